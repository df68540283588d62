/*
 * Endpoint addresses for simulated trading. Each is a base host, a shared path and an action name,
 * joined once when the class initializes. The contest page uses a different host constant.
 */
package unnamed;

/**
 * The simulated-trade (paper trading) service's URLs. Fixed when the class initializes.
 */
public class UrlConstants2 {

    /**
     * The shared prefix ends in "/", so each action name is appended directly, e.g. SIMULATE +
     * "trade".
     */
    private static final String SIMULATE = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/simulate/";

    public static final String GET_ACCOUNT_INFO = SIMULATE + "getAccountInfo";

    public static final String GET_POSITION = SIMULATE + "getPosition";

    public static final String GET_MATCHCOUNT = SIMULATE + "getMatchCount";

    public static final String GET_TRADE_LIMIT = SIMULATE + "getTradeLimit";

    public static final String TRADE = SIMULATE + "trade";

    public static final String GET_CANCEL_ORDERS = SIMULATE + "getCancelOrders";

    public static final String CANCEL_ORDER = SIMULATE + "cancelOrder";

    public static final String GET_CONCLUDES = SIMULATE + "getConcludes";

    /** The simulated-trade contest page (H5). */
    public static final String MATCH_URL = ApiHost.ITOUGU_JRJ_COM_CN + "/simulate/match.html";
}
