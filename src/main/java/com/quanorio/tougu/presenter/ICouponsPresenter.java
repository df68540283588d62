/*
 * Classifies coupon items by their comma-separated use-condition string and builds the network
 * requests for coupon data. The static helpers only read the item they are given: getSpecialType
 * combines repeated substring checks from isSupportCurrentType into one STATUS_* code, and
 * getSpecialTypeCount counts the listed conditions. requestCouponsNumber sends its request at once
 * and passes the parsed count to onCouponsNumberRequest, an empty hook for subclasses. The two
 * list methods only build and return requests, so sending them and handling results is left to the
 * caller.
 */
package com.quanorio.tougu.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.coupons.CouponsListResult;
import com.quanorio.tougu.net.result.coupons.CouponsNumberResult;
import com.quanorio.tougu.net.result.coupons.CouponsServiceListResult;
import com.quanorio.tougu.utils.StringUtils;

import unnamed.ApiUrls3;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

public class ICouponsPresenter extends BasePresenter {
	

	public ICouponsPresenter(RequestHost ui) {
		super(ui);
	}

    public final static String BUNDLE_COUPON_DETAIL = "coupon_detail";
    public final static String BUNDLE_COUPON_ID = "portfolio_id";
    public final static String BUNDLE_COUPON_NAME = "coupons_name";

    public final static String COUPONS_SERVICE_NUMBER_ACTION = "COUPONS_SERVICE_NUMBER_ACTION";
    public final static String COUPONS_SERVICE_NUMBER_COUNT = "COUPONS_SERVICE_PORTFOLIO_NUMBER";
    public final static String COUPONS_SERVICE_NUMBER_TYPE = "COUPONS_SERVICE_NUMBER_TYPE";
    public final static String COUPONS_SERVICE_NUMBER_TYPE_PORTFOLIO = "COUPONS_SERVICE_NUMBER_TYPE_PORTFOLIO";
    public final static String COUPONS_SERVICE_NUMBER_TYPE_NEICAN = "COUPONS_SERVICE_NUMBER_TYPE_NEICAN";


    //优惠券状态 1未使用,2已锁定,3已使用,4已过期
    public final static int COUPONS_STATUS_NO_USE = 1;
    public final static int COUPONS_STATUS_LOCKED = 2;
    public final static int COUPONS_STATUS_USED = 3;
    public final static int COUPONS_STATUS_TIMEOUT = 4;


    /**
     * Platform codes; requestCouponsNumber always puts STATUS_USE_WEB into the count URL.
     */
    public final static int STATUS_USE_WEB = 1;
    public final static int STATUS_USE_MOBILE = 2;
    public final static int STATUS_USE_WEB_MOBILE = 3;

    //每页的数目
    public final static int COUNT_PER_PAGE = 20;

    public final static int CONSUME_AMOUNT_LIMIT = 1;

    /**
     * Category codes returned by getSpecialType, which can produce codes 1 through 9 only;
     * STATUS_LI_WU and STATUS_DA_SHANG never come out of it.
     */
    public final static int STATUS_SPECIAL_PORTFOLIO = 1;
    public final static int STATUS_SPECIAL_NEICAN = 2;
    public final static int STATUS_SPECIAL_ALL = 3;
    public final static int STATUS_SPECIAL_PORTFOLIO_AND_ALL_NEICAN = 4;
    public final static int STATUS_SPECIAL_NEICAN_AND_ALL_PORTFOLIO = 5;
    public final static int STATUS_ALL_NEICAN_AND_ALL_PORTFOLIO = 6;
    public final static int STATUS_ALL_NEICAN = 7;
    public final static int STATUS_ALL_PORTFOLIO = 8;
    public final static int STATUS_SPECIAL_NONE = 9;
    public final static int STATUS_LI_WU = 10;
    public final static int STATUS_DA_SHANG = 11;


    /**
     * Tokens that may appear in a coupon's use-condition string, such as "1,4"; getSpecialType
     * looks for them by substring.
     */
    public final static String SPECIAL_PORTFOLIO = "1";
    public final static String SPECIAL_NEICAN = "3";
    public final static String ALL_NEICAN = "4";
    public final static String ALL_PORTFOLIO = "2";
    public final static String LI_WU = "5";
    public final static String DA_SHANG = "6";



    /**
     * Counts the comma-separated entries, so "1,3" gives 2, and a null item or empty condition
     * gives 0; String.split drops trailing empty entries, so "1,3," also gives 2.
     */
    public static int getSpecialTypeCount(CouponsListResult.CouponsListItem item) {
        if (item == null || StringUtils.isEmpty(item.getUseCondition())) return 0;
        String[] types = item.getUseCondition().split(",");
        if (types != null) {
            return types.length;
        }
        return 0;
    }

    /**
     * A plain substring test on the whole raw condition string, not a comparison against its split
     * entries; a null item or empty condition returns false.
     */
    public static boolean isSupportCurrentType(CouponsListResult.CouponsListItem item, String specialType) {
        if (item == null || StringUtils.isEmpty(item.getUseCondition())) return false;
        String useCondition = item.getUseCondition();
        return useCondition.contains(specialType);
    }



    /**
     * 获取优惠券类型
     * @param item
     * @return
     */
    public static int getSpecialType(CouponsListResult.CouponsListItem item) {
        // Also the result for an empty condition or one holding none of the four tested tokens,
        // e.g. "5".
        int type = STATUS_SPECIAL_NONE;
        if (item == null || StringUtils.isEmpty(item.getUseCondition())) return type;
        String[] types = item.getUseCondition().split(",");
        // Order matters: the two-token combinations are tested first, so "1,3" yields
        // STATUS_SPECIAL_ALL before any single-category branch below is reached.
        if (isSupportCurrentType(item, SPECIAL_PORTFOLIO)
                && isSupportCurrentType(item, SPECIAL_NEICAN)) {
            type = STATUS_SPECIAL_ALL;
        } else if (isSupportCurrentType(item, SPECIAL_PORTFOLIO)
                && isSupportCurrentType(item, ALL_NEICAN)) {
            type = STATUS_SPECIAL_PORTFOLIO_AND_ALL_NEICAN;
        } else if (isSupportCurrentType(item, SPECIAL_NEICAN)
                && isSupportCurrentType(item, ALL_PORTFOLIO)) {
            type = STATUS_SPECIAL_NEICAN_AND_ALL_PORTFOLIO;
        }else if (isSupportCurrentType(item, ALL_PORTFOLIO) && isSupportCurrentType(item, ALL_NEICAN)) {
            type = STATUS_ALL_NEICAN_AND_ALL_PORTFOLIO;
        } else if (isSupportCurrentType(item, SPECIAL_PORTFOLIO)
                && !isSupportCurrentType(item, SPECIAL_NEICAN)
                && !isSupportCurrentType(item, ALL_NEICAN)
                ) {
            // E.g. "1,2" fails every pair check because it holds neither "3" nor "4", then lands
            // here.
            type = STATUS_SPECIAL_PORTFOLIO;
        } else if (isSupportCurrentType(item, SPECIAL_NEICAN)
                && !isSupportCurrentType(item, ALL_PORTFOLIO)
                && !isSupportCurrentType(item, SPECIAL_PORTFOLIO)
                ) {
            type = STATUS_SPECIAL_NEICAN;
        } else if (isSupportCurrentType(item, ALL_NEICAN)
                && !isSupportCurrentType(item, ALL_PORTFOLIO)
                && !isSupportCurrentType(item, SPECIAL_PORTFOLIO)
                ) {
            type = STATUS_ALL_NEICAN;
        } else if (isSupportCurrentType(item, ALL_PORTFOLIO)
                && !isSupportCurrentType(item, SPECIAL_NEICAN)
                && !isSupportCurrentType(item, ALL_NEICAN)
                ) {
            // Reached by "2" alone, and also by "2,5", because "5" is never tested.
            type = STATUS_ALL_PORTFOLIO;
        }

        return type;
    }

	/**
	 * Fills the count URL template with the given type string and STATUS_USE_WEB, then sends it
	 * immediately. An input StringUtils.isEmpty accepts sends nothing. The count only reaches
	 * callers through onCouponsNumberRequest.
	 */
	public void requestCouponsNumber(String specialTypes) {
		if (!StringUtils.isEmpty(specialTypes)) {
			String url = String.format(ApiUrls3.COUPONS_COUNT, specialTypes, STATUS_USE_WEB);
            JsonRequest<CouponsNumberResult> request = new JsonRequest<CouponsNumberResult>(0, url, null, new RequestHandlerListener<CouponsNumberResult>(getContext()){

                @Override
                public void onSuccess(String tag, CouponsNumberResult result) {
                    onCouponsNumberRequest(result);
                }

                @Override
                public void onStart(Request request) {
                    super.onStart(request);
                }

                @Override
                public void onEnd(Request request) {
                    super.onEnd(request);
                }
            }, CouponsNumberResult.class);
            send(request);
		}
	}
	
	/**
	 * Does nothing here; a subclass can override it to receive the parsed count on success.
	 */
	public void onCouponsNumberRequest(CouponsNumberResult result) {

	}

    /**
     * 刷新我的投顾券列表的请求
     * @param url
     * @return
     */
    public Request getMyCoupons(String url) {
        // Only constructs the request, with no listener attached; the caller sends it and reads
        // the CouponsListResult.
        JsonRequest<CouponsListResult> request = new JsonRequest<CouponsListResult>(0, url, null, CouponsListResult.class);
        return request;
    }

    /**
     * 刷新我的服务券列表的请求
     * @param url
     * @return
     */
    public Request getMyCouponsService(String url) {
        // Same as getMyCoupons, but the reply is parsed as CouponsServiceListResult.
        JsonRequest<CouponsServiceListResult> request = new JsonRequest<CouponsServiceListResult>(0, url, null, CouponsServiceListResult.class);
        return request;
    }

}
