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
     * Sends a user who is not logged in to the trade home through TradeMainFragment, a logged-in
     * user who must still complete the account info to binding a mobile, and any other logged-in
     * user to the trade entry.
     */
    public void gotoTrade() {

        Intent it = new Intent(getContext(), TradeEnterActivity.class);
        if(!UserManager.getInstance().isLogin()) {
            TradeMainFragment.gotoTradeHome(getContext());
        } else if(UserManager.getInstance().getIsNeedComplete().equals("1")) {
            BindMobileActivity.gotoBindMobileActivity(getContext());
        } else {
            getContext().startActivity(it);
        }
    }
}
