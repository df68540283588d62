package unnamed;

/**
 * The log tag of the broker account screen.
 */
public final class BrokerTag {

	private BrokerTag() {
	}
}
