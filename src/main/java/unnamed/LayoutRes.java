package unnamed;

/**
 * Another name of AppResourceIds.LayoutId.
 */
public final class LayoutRes extends AppResourceIds.LayoutId {
}
