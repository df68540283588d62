package unnamed;

/**
 * The host that the new-stock (IPO) URLs are built on.
 */
public class ApiBase {

	public static final String Host = ApiHost.ITOUGU_JRJ_COM_CN;
}
