package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.BaseResult;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.GroupUrls;
import unnamed.HttpRequest2;

public class FavoritePresenter extends BasePresenter {

	public FavoritePresenter(BaseView view) {
		super(view);
	}

	public void onDataAdd(BaseResult bean) {

	}

	public void onDataCancel(BaseResult bean) {

	}
	
	public void onGetDataEnd(){
		
	}

	public void addFavorite(boolean isShowLoading, int groupId) {
		HttpRequest2<BaseResult> request = new HttpRequest2<BaseResult>(
				0, String.format(GroupUrls.ADD_FAVORITE,
						groupId), new FavoritePresenter$1(this,
						getContext(), isShowLoading), BaseResult.class);
		send(request);
	}

	public void cancelFavorite(boolean isShowLoading, int groupId) {
		HttpRequest2<BaseResult> request = new HttpRequest2<BaseResult>(
				0, String.format(GroupUrls.CANCEL_FAVORITE,
						groupId), new FavoritePresenter$2(this,
						getContext(), isShowLoading), BaseResult.class);
		send(request);
	}

}
