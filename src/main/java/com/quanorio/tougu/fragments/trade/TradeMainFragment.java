/*
 * Hosts the trade tab, switching one child container among three sections chosen by the shared
 * static index: 1 is live trading (the account view if the logged-in user has a broker, otherwise
 * the guide), 2 is simulated trading and 3 is account opening. Header clicks, the
 * ITGTradeInterface callbacks from child fragments and the broadcasts handled by the inner
 * receiver all set the index and then call updateCurrentFragment, which marks the header and shows
 * the chosen child. Each child is added once under a fixed tag and found again by that tag later.
 * Every switch hides all children in one commit and shows the chosen one in a second. The static
 * goto helpers start MainActivity and broadcast a business type that the registered receiver maps
 * back to an index.
 */
package com.quanorio.tougu.fragments.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.stock.trade.fragments.AccountFragment;
import com.quanorio.stock.trade.fragments.OpenAccountFragment;
import com.quanorio.stock.trade.fragments.TradeGuideFragment;
import com.quanorio.stock.trade.tradeInterface.ITGTradeInterface;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.SimulateTradeWebViewActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.PersonalAccountFragment;

public class TradeMainFragment extends BaseFragment implements ITGTradeInterface {
    /**
     * Static, so every instance shares the selected section and it outlives recreation of this
     * fragment; starts at 1. Only 1, 2 and 3 are handled: any other value leaves every header view
     * unselected and switches no child.
     */
    private static int cuttentIndex = 1;
    private static int currentFragmentIndex = 1;
    /**
     * Points at the most recently created instance, assigned in onCreate.
     */
    public static TradeMainFragment mainFragment;
    PersonalAccountFragment personalTradeAccountFragment;
    TradeGuideFragment tradeEnterFragment;
    OpenAccountFragment openAccountFragment;

    TradeBusinessHandleReceiver tradeBusinessHandleReceiver;

    View rootView;

    View tradeEnter, openAccount, simulatorTradeEnter;

    /**
     * Holds the children this instance added itself; it starts empty for each new instance, which
     * is why hideAll also searches by tag.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainFragment = this;
        // The open-account and guide children get this fragment as their callback so they can
        // request section changes; the personal account child gets none.
        openAccountFragment = new OpenAccountFragment();
        openAccountFragment.setiTGTradeInterface(this);
        tradeEnterFragment = new TradeGuideFragment();
        tradeEnterFragment.setiTGTradeInterface(this);
        personalTradeAccountFragment = new PersonalAccountFragment();
    }

    public static int getCuttentIndex() {
        return cuttentIndex;
    }

    public static void setCuttentIndex(int cuttentIndex) {
        TradeMainFragment.cuttentIndex = cuttentIndex;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is shown again while on live trading and the user is logged in, the app
        // jumps straight to the default broker account.
        if (!hidden && cuttentIndex == 1) {
            if (JRJAppApplication.getInstance().appCheckLogin()) {
                TradeEnterActivity.gotoDefaultBrokerAccount();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_trade_main, null);
        initView(rootView);
        // Must run after initView, because exchangeTitleIndicator calls setSelected on the three
        // header views.
        updateCurrentFragment();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; it listens for business-handle requests,
        // logout, login success and trade login.
        tradeBusinessHandleReceiver = new TradeBusinessHandleReceiver();
        IntentFilter tradeBusinessHandleFilter = new IntentFilter("ACTION_BUSINESS_HANDLE");
        tradeBusinessHandleFilter.addAction("LOGOUT_ACTION");
        tradeBusinessHandleFilter.addAction("ACTION_LOGIN_SUCCESS");
        tradeBusinessHandleFilter.addAction(TradeEnterActivity.ACTION_TRADE_LOGIN);
        if (getActivity() != null) {
            getActivity().registerReceiver(tradeBusinessHandleReceiver, tradeBusinessHandleFilter);
        }
    }

    private void initView(View rootView) {
        tradeEnter = rootView.findViewById(R.id.trade_enter);
        openAccount = rootView.findViewById(R.id.trade_openaccount);
        simulatorTradeEnter = rootView.findViewById(R.id.trade_simulator_enter);

        // Clicks on the three header views are routed to onClick below, which maps each view id to
        // a section index.
        tradeEnter.setOnClickListener(this);
        simulatorTradeEnter.setOnClickListener(this);
        openAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.trade_enter:
                setIndex(1);
                updateCurrentFragment();
                break;
            case R.id.trade_simulator_enter:
                // 模拟交易需要登录
                if (UserManager.getInstance().isLogin()) {
                    setIndex(2);
                    updateCurrentFragment();
                } else {
                    SimulateTradeWebViewActivity.gotoWebViewActivity(getContext());
                }
                break;
            case R.id.trade_openaccount:
                setIndex(3);
                updateCurrentFragment();
                break;
        }

    }

    private void updateCurrentFragment() {
        // The header is updated first, so the selection matches the index even if no child switch
        // follows.
        exchangeTitleIndicator();
        switch (cuttentIndex) {
            case 1:
                // The account-or-guide choice is made again on every call, and each call also logs
                // one point event, so a user who gains a broker sees the account view the next
                // time section 1 is rebuilt.
                if (JRJAppApplication.getInstance().getLoginUser().isHaveBroker()) {
                    //打点记录
                    PointLogger.getInstance().addPointLog("math_jy_zhy", "0");
                    accountFragment();
                } else {
                    //打点记录
                    PointLogger.getInstance().addPointLog("math_jy_jyydy", "0");
                    doTradeEnter();
                }
                break;
            case 2:
                doSimulatTrade();
                break;
            case 3:
                doOpenAccount();
                break;
        }
    }

    private void exchangeTitleIndicator() {
        tradeEnter.setSelected(false);
        simulatorTradeEnter.setSelected(false);
        openAccount.setSelected(false);
        switch (cuttentIndex) {
            case 1:
                tradeEnter.setSelected(true);
                break;
            case 2:
                simulatorTradeEnter.setSelected(true);
                break;
            case 3:
                openAccount.setSelected(true);
                break;
        }
    }

    private void setIndex(int index) {
        cuttentIndex = index;
    }

    private void doSimulatTrade() {

        // Trace for a logged-in tap on simulate: the index becomes 2, the header marks the
        // simulator view, and the first time the tag lookup fails, so the others are hidden and
        // the personal account fragment is added.
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment2 = fragmentManager.findFragmentByTag("tradeSimulateFragment");
        if (fragment2 == null) {
            // hideAll commits its hide before this add is committed; transactions run in commit
            // order, so the new child is added after the hide and stays visible.
            hideAll();
            FragmentTransaction ft3 = fragmentManager.beginTransaction();
            ft3.add(R.id.trade_container, personalTradeAccountFragment, "tradeSimulateFragment");
            ft3.addToBackStack("tradeSimulateFragment");
            ft3.commitAllowingStateLoss();
            // Runs the queued hide and add at once, so a later findFragmentByTag call already sees
            // the child and does not add it a second time.
            fragmentManager.executePendingTransactions();
            // hideAll hides the fragments recorded in this list and those found by their tags.
            fragments.add(personalTradeAccountFragment);
        } else {
            hideAll();
            // After the child manager restores the child, the found instance differs from the one
            // made in onCreate, so the field is rebound to it.
            personalTradeAccountFragment = (PersonalAccountFragment) fragment2;
            showFragment(fragment2);

        }

    }

    private void doOpenAccount() {

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("tradeOpenAccountFragment");
        if (fragment == null) {
            hideAll();
            FragmentTransaction ft3 = fragmentManager.beginTransaction();
            ft3.add(R.id.trade_container, openAccountFragment, "tradeOpenAccountFragment");
            ft3.addToBackStack("tradeOpenAccountFragment");
            ft3.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            fragments.add(openAccountFragment);
        } else {
            hideAll();
            openAccountFragment = (OpenAccountFragment) fragment;
            // A restored instance lacks the callback set in onCreate, so it is set again before
            // showing.
            openAccountFragment.setiTGTradeInterface(this);
            showFragment(fragment);

        }

    }

    private void doTradeEnter() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("tradeEnterFragment");
        if (fragment == null) {
            hideAll();
            FragmentTransaction ft3 = fragmentManager.beginTransaction();
            ft3.add(R.id.trade_container, tradeEnterFragment, "tradeEnterFragment");
            ft3.addToBackStack("tradeEnterFragment");
            ft3.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            fragments.add(tradeEnterFragment);
        } else {
            hideAll();
            tradeEnterFragment = (TradeGuideFragment) fragment;
            tradeEnterFragment.setiTGTradeInterface(this);
            showFragment(fragment);
        }

    }

    private void accountFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("accountFragment");
        if (fragment == null) {
            hideAll();
            FragmentTransaction ft3 = fragmentManager.beginTransaction();
            // Unlike the other children, the account fragment is created only the first time it is
            // needed and is not kept in a field.
            AccountFragment accountFragment = new AccountFragment();
            accountFragment.setiTGTradeInterface(this);
            ft3.add(R.id.trade_container, accountFragment, "accountFragment");
            ft3.addToBackStack("accountFragment");
            ft3.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            fragments.add(accountFragment);
        } else {
            hideAll();
            ((AccountFragment) fragment).refresh();
            showFragment(fragment);

        }
    }

    /**
     * Returns to live trading, where updateCurrentFragment decides between the account view and
     * the guide.
     */
    private void defaultAccountFratment() {
        cuttentIndex = 1;
        updateCurrentFragment();
    }

    /**
     * Hides every recorded or tagged fragment, including the one about to be shown. showFragment must follow
     * in a separate commit.
     */
    private void hideAll() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Iterator<Fragment> iter = fragments.iterator();
        while (iter.hasNext()) {
            ft.hide(iter.next());
        }
        // Tag lookup also covers children the manager restored after recreation, since they are
        // absent from the new instance's list.
        String[] tags = {"tradeSimulateFragment", "tradeOpenAccountFragment", "tradeEnterFragment", "accountFragment"};
        for (String tag : tags) {
            Fragment tagged = fragmentManager.findFragmentByTag(tag);
            if (tagged != null) {
                ft.hide(tagged);
            }
        }
        ft.commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Committed after hideAll's commit, so the show runs after the hide and the chosen child
        // ends up visible.
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check on the receiver keeps unregisterReceiver from running when
        // onActivityCreated never created it.
        if (getActivity() != null && tradeBusinessHandleReceiver != null) {
            getActivity().unregisterReceiver(tradeBusinessHandleReceiver);
        }
    }

    @Override
    public void exchangeFragment(int index) {
        cuttentIndex = index;
        updateCurrentFragment();
    }

    @Override
    public void gotoAccountFragment(int accountType, String producers_No) {
        cuttentIndex = 1;
        // Sets the priority-access flag on the login user before section 1 is rebuilt, which then
        // picks the account view or the guide from isHaveBroker.
        JRJAppApplication.getInstance().getLoginUser().setPriorityAccessAccount(true);
        updateCurrentFragment();

    }

    @Override
    public void onTradeExit() {
        // Leaving trading returns to section 1, and the open-account list is refreshed in the
        // background.
        exchangeFragment(1);
        if (openAccountFragment != null) {
            openAccountFragment.backgroudRefresh();
        }
    }

    private static void gotoTradeTab(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            // The extra find_trade=1 travels with the intent that starts MainActivity.
            intent.putExtra("find_trade", 1);
            intent.setClass(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    public static void gotoSimulate(Context context) {
        gotoTradeTab(context);
        // The static index is set before the broadcast. If no instance is registered yet, the next
        // onCreateView still opens section 2; if one is, the receiver maps type 8 to section 2.
        setCuttentIndex(2);
        handleBusiness(8);
    }

    public static void gotoTradeHome(Context context) {
        gotoTradeTab(context);
        setCuttentIndex(1);
        handleBusiness(7);
    }

    public static void gotoOpenAccountList(Context context) {
        gotoTradeTab(context);
        // Here the broadcast goes out before the index is set. The receiver maps type 6 to section
        // 3, and the index set after it is also 3.
        handleBusiness(6);
        setCuttentIndex(3);
    }


    //发送业务处理广播
    private static void handleBusiness(int businessHandleType) {
        // With no application instance, nothing is broadcast, and only the static index set by the
        // caller takes effect.
        if (MyApplication.getInstance() != null) {
            Intent intent = new Intent();
            intent.setAction("ACTION_BUSINESS_HANDLE");
            intent.putExtra("BUSINESS_HANDLE_TYPE", businessHandleType);
            MyApplication.getInstance().sendBroadcast(intent);
        }
    }

    class TradeBusinessHandleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("ACTION_BUSINESS_HANDLE")) {
                int businessType = intent.getIntExtra("BUSINESS_HANDLE_TYPE", -1);
                // Maps business type to section: 7 to 1, 6 to 3, 8 to 2 and 0 to the default
                // live-trading section; any other value, including the missing-extra default of
                // -1, does nothing. Each handled type first clears the app's other activities and
                // brings the trade tab forward, when attached to an activity.
                switch (businessType) {
                    case 7:
                        if (getActivity() != null) {
                            MyApplication.clearTouguOtherActivity(getActivity());
                            gotoTradeTab(getActivity());
                        }
                        exchangeFragment(1);
                        break;
                    case 6:
                        if (getActivity() != null) {
                            MyApplication.clearTouguOtherActivity(getActivity());
                            gotoTradeTab(getActivity());
                        }
                        exchangeFragment(3);
                        break;
                    case 8:
                        if (getActivity() != null) {
                            MyApplication.clearTouguOtherActivity(getActivity());
                            gotoTradeTab(getActivity());
                        }
                        exchangeFragment(2);
                        break;
                    case 0:
                        if (getActivity() != null) {
                            MyApplication.clearTouguOtherActivity(getActivity());
                            gotoTradeTab(getActivity());
                        }
                        defaultAccountFratment();
                        break;
                }
            } else if (intent != null && intent.getAction().equals(TradeEnterActivity.ACTION_TRADE_LOGIN)) {
                if (openAccountFragment != null) {
                    openAccountFragment.backgroudRefresh();
                }
            } else if (intent != null && intent.getAction().equals("LOGOUT_ACTION")) {
                if (openAccountFragment != null) {
                    openAccountFragment.backgroudRefresh();
                }
                exchangeFragment(1);
            } else if (intent != null && intent.getAction().equals("ACTION_LOGIN_SUCCESS")) {
                // Acts only when this fragment is flagged visible to the user; setUserVisibleHint
                // above just passes the flag through to the superclass.
                if (getUserVisibleHint()) {
                    TradeEnterActivity.gotoDefaultBrokerAccount();
                }
            }
        }

    }
}
