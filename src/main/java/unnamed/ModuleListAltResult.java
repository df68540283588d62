/*
 * Subclass of ModuleListResult that adds nothing, so it has exactly the same fields and accessors.
 */
package unnamed;

public class ModuleListAltResult extends ModuleListResult {
}
