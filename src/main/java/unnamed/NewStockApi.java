/*
 * Holds four endpoint URLs for new-stock features, each fixed at class load by appending a path to
 * the Host value inherited from ApiBase.
 */
package unnamed;

public class NewStockApi extends ApiBase {

	/**
	 * 新股提醒日历-日期bar
	 */
	public static final String NEWSTOCK_CALENDER_DATE = NewStockApi.Host
			+ "/wireless/newstock/getCalendar.jspa";

	/**
	 * 新股提醒日历-item
	 */
	public static final String NEWSTOCK_CALENDER_ITEMS = NewStockApi.Host
			+ "/wireless/newstock/getCalendarDetail.jspa";

	// 新股详情
	public static final String NEWSTOCK_DETAIL = NewStockApi.Host
			+ "/wireless/newstock/getDetail.jspa";

	/**
	 * 新股大盘走势
	 */
	public static final String MARKETSHOW = NewStockApi.Host
			+ "/wireless/newstock/getPerformance.jspa";

}
