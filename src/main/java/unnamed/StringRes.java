package unnamed;

/**
 * Another name of AppResourceIds.StringId.
 */
public final class StringRes extends AppResourceIds.StringId {
}
