/*
 * Presenter that adds or removes a group as a favorite. Both methods put groupId into a URL
 * template with String.format and send a request without a parameter map. FavoritePresenter$1 and
 * FavoritePresenter$2 route results to onDataAdd or onDataCancel and then to onGetDataEnd. Those
 * three hooks have empty bodies here, for a subclass to override.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.BaseResult;

import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;

public class FavoritePresenter extends BasePresenter {

	public FavoritePresenter(RequestHost view) {
		super(view);
	}

	public void onDataAdd(BaseResult bean) {

	}

	public void onDataCancel(BaseResult bean) {

	}
	
	public void onGetDataEnd(){
		
	}

	/**
	 * groupId travels only inside the formatted URL, and no reference to the request is kept, so
	 * nothing here can cancel it.
	 */
	public void addFavorite(boolean isShowLoading, int groupId) {
		JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(
				0, String.format(GroupUrls.ADD_FAVORITE,
						groupId), new FavoritePresenter$1(this,
						getContext(), isShowLoading), BaseResult.class);
		send(request);
	}

	public void cancelFavorite(boolean isShowLoading, int groupId) {
		JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(
				0, String.format(GroupUrls.CANCEL_FAVORITE,
						groupId), new FavoritePresenter$2(this,
						getContext(), isShowLoading), BaseResult.class);
		send(request);
	}

}
