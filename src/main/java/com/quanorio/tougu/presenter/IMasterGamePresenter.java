/*
 * Builds the requests behind the master-game ranking lists and the agency detail list. The two
 * ranking methods only construct a request for the given URL and return it, so the caller sends it
 * and handles the result. getMasterAgencyInnerList sends its own request and passes the parsed
 * list to onGetMasterAgencyInnerList, an empty hook that subclasses override.
 */
package com.quanorio.tougu.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.mastergame.MasterGameRankListResult;
import com.quanorio.tougu.net.result.mastergame.MastersAgencyInnerlistResult;
import com.quanorio.tougu.net.result.mastergame.MastersAgencyRanklistResult;
import com.quanorio.tougu.utils.StringUtils;

import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

public class IMasterGamePresenter extends BasePresenter {

	public IMasterGamePresenter(RequestHost requestUi) {
		super(requestUi);
	}

	public static final String MASTER_AGENCY = "master_agency";
	
	public static final int COUNT_PER_PAGE = 20;
	
	//活力排名   近期排名(以周为单位)   昨日排名
	public final static int MASTER_GAME_RANK_POPULAR = 6;
	public final static int MASTER_GAME_RANK_WEEK = 3;
	public final static int MASTER_GAME_RANK_DAY = 4;
	
	public final static int MASTER_GAME_CARD_STARS = 8;
	public final static int MASTER_GAME_CARD_PRIVATE = 1;
	
	/**
	 * 牛人游戏排名的刷新请求
	 * @param url
	 * @return
	 */
    public Request getMasterRankList(String url) {
        // No listener is attached here, so any reaction to the reply comes from however the caller
        // sends this request.
        JsonRequest<MasterGameRankListResult> request = new JsonRequest<MasterGameRankListResult>(0, url, null, MasterGameRankListResult.class);
        return request;
    }
    
    
    /**
     * 牛人的游戏排名的刷新请求
     * @param url
     * @return
     */
    public Request getMasterAgencyRankList(String url) {
        // Same pattern as getMasterRankList, but the reply is parsed as
        // MastersAgencyRanklistResult.
        JsonRequest<MastersAgencyRanklistResult> request = new JsonRequest<MastersAgencyRanklistResult>(0, url, null, MastersAgencyRanklistResult.class);
        return request;
    }
    
    
    /**
     * 牛人游戏详情页面列表刷新
     * @param url
     * @param showLoadDialog
     */
    public void getMasterAgencyInnerList(String url, final boolean showLoadDialog) {
    	// An empty URL sends nothing, and the hook is not called.
    	if(!StringUtils.isEmpty(url)){
        	JsonRequest<MastersAgencyInnerlistResult> request = new JsonRequest<MastersAgencyInnerlistResult>(0, url, null, 
        			new RequestHandlerListener<MastersAgencyInnerlistResult>(getContext()){
                        @Override
                        public void onSuccess(String tag, MastersAgencyInnerlistResult result){
                                onGetMasterAgencyInnerList(result);
                        }

                        @Override
                        public void onStart(Request request) {
                        		super.onStart(request);
                                // The loading indicator is shown and hidden only when
                                // showLoadDialog is true, so both ends stay paired for the same
                                // request.
                                if (showLoadDialog) showLoading(request);
                        }

                        @Override
                        public void onEnd(Request request) {
                        		super.onEnd(request);
                                if (showLoadDialog) hideLoading(request);
                        }
                }, MastersAgencyInnerlistResult.class);

        	send(request);
    	}
    }
	
	/**
	 * Does nothing here; a subclass can override it to receive the parsed list on success.
	 */
	public void onGetMasterAgencyInnerList(MastersAgencyInnerlistResult result) {
		
	}

}
