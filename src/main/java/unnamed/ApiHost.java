package unnamed;

/**
 * The hosts the adviser service's URLs are built on.
 */
public class ApiHost {

	public static final String ITOUGU_JRJ_COM_CN = "http://app.advisor.example";

	public static final String MAPI_ITOUGU_JRJ_COM_CN = "http://mapi.advisor.example";
}
