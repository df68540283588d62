package unnamed;

/**
 * A row of the mine page; the logged-out page only keeps places for them.
 */
public class MineItemBar {
}
