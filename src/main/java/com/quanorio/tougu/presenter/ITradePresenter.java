package com.quanorio.tougu.presenter;

import android.content.Intent;

import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.tougu.fragments.trade.TradeMainFragment;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;

import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.UserManager;

public class ITradePresenter extends BasePresenter {

    public ITradePresenter(RequestHost activity) {
        super(activity);
    }

    /**
     * Sends only a user who is not logged in to the trade home through TradeMainFragment; a
     * logged-in user is not navigated anywhere by this method.
     */
    public void gotoTrade() {

        Intent it = new Intent(getContext(), TradeEnterActivity.class);
        if(!UserManager.getInstance().isLogin()) {
            if(UserManager.getInstance().isLogin() && UserManager.getInstance().getIsNeedComplete().equals("1")) {
                BindMobileActivity.gotoBindMobileActivity(getContext());
             } else {
              TradeMainFragment.gotoTradeHome(getContext());
              }
          }
    }
}
