package unnamed;

/**
 * Adviser service URLs of the newer neican pages, coupons and help pages.
 */
public class ApiUrls3 {

	/** 买什么排行 */
	public static final String BUYWHAT_RANK = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/rank/buywhat.jspa";

	/** 优惠券数量: coupon types, status */
	public static final String COUPONS_COUNT = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/coupons/count.jspa?types=%s&status=%s";

	/** 收益帮助 */
	public static final String INCOME_HELP_URL = ApiHost.ITOUGU_JRJ_COM_CN + "/h5/income/help.html";

	/** 我的内参: user id, page size; "&tid=" cursor may follow */
	public static final String MYNEICAN = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/neican/mylist.jspa?userid=%s&ps=%s";

	/** 内参包月优惠: the period follows */
	public static final String NEICANDISCOUNT = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/neican/discount.jspa?period=";

	/** 投顾的内参: adviser id, user id, page size; "&tid=" cursor may follow */
	public static final String TOUGUNEICAN = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/neican/list.jspa?adviserid=%s&userid=%s&ps=%s";
}
