package unnamed;

/**
 * The search service's URLs: the keyword search (params stype adviser|view|ques, keyword, from,
 * size, days, isphrase, issort), the words searched most and the counter of picked stocks (key
 * such as SH_600519, app version).
 */
public class ApiEndpoint {

	public static final String SEARCH = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/search";

	public static final String HOT_WORDS = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/search/hotwords";

	public static final String SEARCH_COUNTER = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/search/counter?code=%s&ver=%s";
}
