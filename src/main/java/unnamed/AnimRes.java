package unnamed;

/**
 * Another name of AppResourceIds.AnimId.
 */
public final class AnimRes extends AppResourceIds.AnimId {
}
