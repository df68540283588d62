/*
 * Shows the logged-in user's account screen, with the mobile number masked, and offers two
 * actions. One swaps this fragment for the add-broker screen. The other clears the stored user
 * info and restarts the trade entry activity. Views are looked up and given listeners in
 * onActivityCreated, so onClick depends on that having run first.
 */
package com.quanorio.stock.trade.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;

public class TradeAccountFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String TAG = TradeAccountFragment.class.getName();
    private TextView navTitle;
    private TextView navLeft;
    private TextView navRight;
    private TextView ylbAccount;
    private TextView fundAccount;
    private LinearLayout loAddFunder;
    private TextView addFunder;
    private TextView anotherAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and its views are bound
        // later from getView() in onActivityCreated.
        return inflater.inflate(R.layout.trade_fragment_tradeaccount, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();

        navTitle = (TextView) (view.findViewById(R.id.nav_title));
        navTitle.setText(app.getString(R.string.nav_title_tradeaccount));

        navLeft = (TextView) (view.findViewById(R.id.nav_left));
        navLeft.setVisibility(View.GONE);
        navRight = (TextView) (view.findViewById(R.id.nav_right));
        navRight.setVisibility(View.GONE);

        navLeft.setOnClickListener(this);

        ylbAccount = (TextView) (view.findViewById(R.id.ylb_account));
        // A logged-in user is required here, since the result of getLoginUser() is used directly;
        // the number is shown only after StringUtils.maskMobile.
        ylbAccount.setText(StringUtils.maskMobile(app.getLoginUser().getMobileno()));
        fundAccount = (TextView) (view.findViewById(R.id.fund_account));

        loAddFunder = (LinearLayout) (view.findViewById(R.id.lo_add_funder));
        addFunder = (TextView) (view.findViewById(R.id.add_funder));
        addFunder.setOnClickListener(this);

        anotherAccount = (TextView) (view.findViewById(R.id.another_account));
        anotherAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatch goes by view id and covers only add_funder and another_account; a click from
        // any other view does nothing.
        if (id == R.id.add_funder) {
        addFunder();
        } else if (id == R.id.another_account) {
        exit();
    }
    }

    private void addFunder() {
        Logger.debug(TAG, "添加券商");
        AddfunderFragment addfunderFragmentNew = new AddfunderFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        // Replacing in R.id.container and adding to the back stack lets Back return to this
        // account screen. commitAllowingStateLoss commits even after state has been saved, but the
        // change is then not kept on restore.
        fragmentTransaction.replace(R.id.container,
                addfunderFragmentNew, "addfunderFragmentNew");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void exit() {
        Logger.debug(TAG, "切换账号");
        //退出登录
        app.clearUserInfo();
        //重新跳转到 交易Activity
        Intent intent = getActivity().getIntent();
        // The activity's own intent is reused where present so its extras carry over, and only its
        // target class is changed; otherwise a fresh intent is built.
        if (intent == null) {
            intent = new Intent(getActivity(), TradeEnterActivity.class);
        } else {
            intent.setClass(getActivity(), TradeEnterActivity.class);
        }
        Activity activity = getActivity();
        // Finishing right after starting removes the current activity, so the trade entry screen
        // starts over with the user info already cleared.
        if (activity != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
