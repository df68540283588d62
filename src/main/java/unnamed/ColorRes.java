package unnamed;

/**
 * Another name of AppResourceIds.ColorId.
 */
public final class ColorRes extends AppResourceIds.ColorId {
}
