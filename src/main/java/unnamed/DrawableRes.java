package unnamed;

/**
 * Another name of AppResourceIds.DrawableId.
 */
public final class DrawableRes extends AppResourceIds.DrawableId {
}
