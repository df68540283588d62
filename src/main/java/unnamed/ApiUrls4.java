package unnamed;

/**
 * Adviser service URLs: live rooms, messages, new advisers, opinions, orders and login callbacks.
 * The "_name" placeholders are replaced by the callers.
 */
public class ApiUrls4 {

	/** 热门直播 */
	public static final String HOT_LIVE_CHIP = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/hotchip.jspa";

	/** 直播列表: rank type, start */
	public static final String LIVE_LIST_DETAIL = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/list.jspa?type=%s&start=%s";

	/** 直播历史: room id, count */
	public static final String LIVE_ROOM_HISTORY_LIST = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/history.jspa?roomid=%s&ps=%s";

	/** 消息列表 */
	public static final String MESSAGE_LIST = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/message/list.jspa?userid=_userid&mtype=_mtype&id=_id&ps=_ps&d=_b";

	/** 我的投资组合 */
	public static final String MY_INVEST_GROUP_LIST = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/portfolio/mylist.jspa?pointid=_pointId&ps=_pageSize&d=_direction";

	/** 首页交易动态: page */
	public static final String NEWFIRST_PAGE_TRADE_DYNAMIC = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/portfolio/dynamic.jspa?pn=%s";

	/** 新晋投顾; "?pn=..&ps=.." follows */
	public static final String NEW_ADVISER = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/adviser/newlist.jspa";

	/** 投顾观点 */
	public static final String OPINION_ADVISER = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/view/adviser.jspa?userid=_userid";

	/** 订单页: order type, item id, coupon, app version, pay type, money, number */
	public static final String ORDER = ApiHost.ITOUGU_JRJ_COM_CN + "/order/buy.jspa?type=%s&id=%s&coupon=%s&appver=%s&paytype=%s&money=%s&number=%s";

	/** 长期内参订单页: as ORDER, then the goods type */
	public static final String ORDER_LONGNEICAN = ApiHost.ITOUGU_JRJ_COM_CN + "/order/buy.jspa?type=%s&id=%s&coupon=%s&appver=%s&paytype=%s&money=%s&number=%s&gtype=%s";

	/** 注册渠道回调: user id, channel id */
	public static final String REGIST_CALLBACK = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/account/registCallback.jspa?userid=%s&channel=%s";

	/** 用户身份: user id */
	public static final String USER_IDENTIFY = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/account/identify.jspa?userid=%s";
}
