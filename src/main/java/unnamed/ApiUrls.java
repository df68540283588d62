/*
 * Collects the adviser service's URLs as constants, in two groups: portfolio pages, and adviser
 * and live-room pages. Most are format strings: String.format fills each %d with a number and each
 * %s with any value, in the order they appear. GET_LIVE_ROOM_INFO instead carries a _rid
 * placeholder to replace. Extending ApiHost lets the portfolio constants name the host
 * unqualified, while the later ones reach the same host through ApiHost.
 */
package unnamed;

/**
 * The adviser service's URLs (format strings where the callers fill in ids). The hosts come from
 * ApiHost.
 */
public class ApiUrls extends ApiHost {

	// groups (portfolios)
	public static final String GROUP_HOME = ITOUGU_JRJ_COM_CN + "/portfolio/home.jspa";
	/**
	 * The _383 and _390 variants are separate paths that sit alongside the unsuffixed ones.
	 */
	public static final String GROUP_HOME_383 = ITOUGU_JRJ_COM_CN + "/portfolio/home383.jspa";
	public static final String GROUP_SUB_DYNAMIC = ITOUGU_JRJ_COM_CN + "/portfolio/subDynamic.jspa";
	public static final String GROUP_LIST = ITOUGU_JRJ_COM_CN + "/portfolio/list.jspa";
	public static final String NEW_INVESTER_VIP = ITOUGU_JRJ_COM_CN + "/portfolio/newInvesterVip.jspa";
	/**
	 * %d takes an integer type only; String.format throws IllegalFormatConversionException for a
	 * String. For example, String.format(GROUP_DETAIL, 12L) ends in /portfolio/detail/12.jspa.
	 */
	public static final String GROUP_SIMPLE_INFO = ITOUGU_JRJ_COM_CN + "/portfolio/simple/%d.jspa";
	public static final String GROUP_DETAIL = ITOUGU_JRJ_COM_CN + "/portfolio/detail/%d.jspa";
	public static final String GROUP_MATCH_DETAIL_390 = ITOUGU_JRJ_COM_CN + "/portfolio/matchDetail/%d.jspa";
	public static final String PROFIT_TREND = ITOUGU_JRJ_COM_CN + "/portfolio/profitTrend/%d.jspa";
	/**
	 * Two numbers, filled in order: String.format(SET_EVALUATE, 5, 3) ends in
	 * /portfolio/rate/5/3.jspa.
	 */
	public static final String SET_EVALUATE = ITOUGU_JRJ_COM_CN + "/portfolio/rate/%d/%d.jspa";
	public static final String GROUP_SUBSCRIBE = ITOUGU_JRJ_COM_CN + "/portfolio/subscribe/%d.jspa";
	public static final String GROUP_CANCEL_SUBSCRIBE = ITOUGU_JRJ_COM_CN + "/portfolio/unsubscribe/%d.jspa";
	/**
	 * Unlike its neighbours, this one takes %s, so the id may be passed as text.
	 */
	public static final String GROUP_NEWER_SUBSCRIBE = ITOUGU_JRJ_COM_CN + "/portfolio/newerSubscribe/%s.jspa";
	public static final String ADD_FAVORITE = ITOUGU_JRJ_COM_CN + "/portfolio/favorite/add/%d.jspa";
	public static final String CANCEL_FAVORITE = ITOUGU_JRJ_COM_CN + "/portfolio/favorite/cancel/%d.jspa";
	public static final String FAVORITES = ITOUGU_JRJ_COM_CN + "/portfolio/favorites.jspa";
	public static final String MY_GROUPS = ITOUGU_JRJ_COM_CN + "/portfolio/mine.jspa";
	/**
	 * Two numbers in order, as with SET_EVALUATE.
	 */
	public static final String GROUP_ITEM_PUSH_SETUP = ITOUGU_JRJ_COM_CN + "/portfolio/push/%d/%d.jspa";
	public static final String POSITION = ITOUGU_JRJ_COM_CN + "/portfolio/position/%d.jspa";
	public static final String POSITION_390 = ITOUGU_JRJ_COM_CN + "/portfolio/matchPosition/%d.jspa";
	public static final String TRANSFORM_POSITION = ITOUGU_JRJ_COM_CN + "/portfolio/trades/%d.jspa";
	public static final String TRANSFORM_POSITION_390 = ITOUGU_JRJ_COM_CN + "/portfolio/matchTrades/%d.jspa";
	/**
	 * %s here, so the user id is given as text.
	 */
	public static final String PERSONAL_GROUPS = ITOUGU_JRJ_COM_CN + "/portfolio/user/%s.jspa";
	/**
	 * Four values filled in order: arguments "a", "b", "c", "d" give
	 * /portfolio/stockDealers/a/b/c/d.jspa.
	 */
	public static final String GROUP_STOCK_DYNAMICINCOME = ITOUGU_JRJ_COM_CN + "/portfolio/stockDealers/%s/%s/%s/%s.jspa";
	public static final String RANK_HOME = ITOUGU_JRJ_COM_CN + "/portfolio/rank/home.jspa";
	/**
	 * The single %d is a number, the same as in the other numbered paths.
	 */
	public static final String RANK_LIST = ITOUGU_JRJ_COM_CN + "/portfolio/rank/list/%d.jspa";
	public static final String GROUP_MATCH_PROFIT = ITOUGU_JRJ_COM_CN + "/portfolio/match/profit.jspa";
	public static final String GROUP_MATCH_PROFIT_WEEK = ITOUGU_JRJ_COM_CN + "/portfolio/match/profitWeek.jspa";
	public static final String GROUP_COMMUNICATION = ITOUGU_JRJ_COM_CN + "/portfolio/talk/%d.jspa";
	/**
	 * A number first, then any value: the first argument must be an integer type, and the second
	 * is printed through toString.
	 */
	public static final String GROUP_COMMUNICATION_REPLY = ITOUGU_JRJ_COM_CN + "/portfolio/talk/%d/replies/%s.jspa";
	public static final String GROUP_ADD_COMMUNICATION = ITOUGU_JRJ_COM_CN + "/portfolio/talk/%d/add.jspa";
	/**
	 * One number, then two values filled in order.
	 */
	public static final String GROUP_DEL_COMMUNICATION = ITOUGU_JRJ_COM_CN + "/portfolio/talk/%d/delete/%s/%s.jspa";

	// advisers and live rooms
	/** 投顾排行: the ranking number, then "/?pn=..." follows */
	public static final String ADVISER_RANK = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/adviser/rank";

	/** 直播间信息 */
	public static final String GET_LIVE_ROOM_INFO = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/roominfo.jspa?roomid=_rid";

	/** 人气直播; "?rank=..&offset=..&count=.." follows */
	public static final String HOTEST_LIVE = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/hotest.jspa";

	/** 直播排行: rank type, page, count */
	public static final String LIVE_ROOM_LIST = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/rank.jspa?type=%s&pn=%s&ps=%s";

	/** 直播观点: room id, count; "&day=yyyyMMdd" of a past day may follow */
	public static final String LIVE_ROOM_OPINION = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/opinions.jspa?roomid=%s&ps=%s";

	/** 网友互动: room id, count; "&day=yyyyMMdd" of a past day may follow */
	public static final String LIVE_ROOM_TALK = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/talks.jspa?roomid=%s&ps=%s";

	/** 发言: roomid, userid, content posted */
	public static final String LIVE_ROOM_TALK_ADD = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/talk/add.jspa";

	/** 直播历史某日: room id, day yyyyMMdd */
	public static final String LIVE_ROOM_HISTORY_CONTENT = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/historycontent.jspa?roomid=%s&day=%s";

	/** 直播提醒开关: room id, user id, 1 on or 0 off */
	public static final String LIVE_ROOM_NOTIFY = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/notify.jspa?roomid=%s&userid=%s&notify=%s";

	/** 直播提醒状态: room id, user id */
	public static final String LIVE_ROOM_NOTIFY_INFO = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/notifyinfo.jspa?roomid=%s&userid=%s";

	/** 发现页 */
	public static final String NEWFIRST_PAGE = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/discover/firstpage.jspa";
}
