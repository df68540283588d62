package unnamed;

/**
 * Another name of AppResourceIds.ViewId.
 */
public final class IdRes extends AppResourceIds.ViewId {
}
