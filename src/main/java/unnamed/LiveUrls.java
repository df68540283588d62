package unnamed;

/**
 * Live room URLs of the 3.9.0 API.
 */
public class LiveUrls {

	/** 直播室信息: activity id */
	public static final String LIVE_ROOM_390 = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/live/room.jspa?activityid=%s";
}
