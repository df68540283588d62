package unnamed;

/**
 * Adviser service URLs. The "_name" placeholders are replaced by the callers.
 */
public class ApiUrls {

	/** 投顾排行: the ranking number, then "/?pn=..." follows */
	public static final String ADVISER_RANK = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/adviser/rank";

	/** 直播间信息 */
	public static final String GET_LIVE_ROOM_INFO = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/roominfo.jspa?roomid=_rid";

	/** 组合交流区: group id */
	public static final String GROUP_COMMUNICATION = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/portfolio/communication.jspa?pid=%s";

	/** 人气直播; "?rank=..&offset=..&count=.." follows */
	public static final String HOTEST_LIVE = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/hotest.jspa";

	/** 直播排行: rank type, page, count */
	public static final String LIVE_ROOM_LIST = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/rank.jspa?type=%s&pn=%s&ps=%s";

	/** 直播提醒开关: room id, user id, 1 on or 0 off */
	public static final String LIVE_ROOM_NOTIFY = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/notify.jspa?roomid=%s&userid=%s&notify=%s";

	/** 直播提醒状态: room id, user id */
	public static final String LIVE_ROOM_NOTIFY_INFO = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/notifyinfo.jspa?roomid=%s&userid=%s";

	/** 发现页 */
	public static final String NEWFIRST_PAGE = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/discover/firstpage.jspa";
}
