/*
 * Hosts the stock screen's two top tabs, a my-stocks tab backed by an OptionalTabFragment and a
 * market tab backed by a NewStockMarket, and swaps them inside R.id.fragment_container by hiding
 * one and showing or adding the other. Both children are looked up in the fragment manager by
 * their class name used as tag, so a my-stocks child restored after recreation is reused instead
 * of being added twice. The title's left edit button is meant to appear only while the my-stocks
 * tab is on top, its inner tab index is 0 and the current local group holds stocks. Tab clicks,
 * the child's tab listener, visibility hints, resume and stock broadcasts all re-evaluate that
 * through the shared showEdit flag.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ManageMyStocksActivity;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import java.util.List;

import unnamed.OptionalTabFragment;
import unnamed.PointLogger;
import unnamed.StockUtils;
import unnamed.UserManager;

public class NewStockFragment extends BaseFragment implements View.OnClickListener {
    private View mRoot;
    private View title;
    private TextView mLeft1;
    private TextView mLeft2;
    private TextView mRight1;
    /**
     * Market child, created anew in each onCreate but not added to the fragment manager until the
     * first switch to the market tab.
     */
    NewStockMarket mSm;
    private TextView mStockText;
    private RelativeLayout mStockRl;
    private TextView mHqText;
    private RelativeLayout mHqRl;
    private ImageView mRight2;

    private Animation mRotateAni;
    int mAniStop = 0;
    BroadcastReceiver mReciver;
    /**
     * Holds the most recently created fragment, assigned in onCreate and returned by getInstance.
     */
    public static NewStockFragment instance;
    OptionalTabFragment mSf;
    boolean mIsLeftCanShow = false;
    private boolean isVisible = true;

    public static NewStockFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than in onCreateView, so the title and tab views exist from
        // onCreate on, and onCreateView hands back this same tree.
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.fragment_stockhangqing, null);
        title = mRoot.findViewById(R.id.title);
        instance = this;

        // The class-name tag matches the one used when adding below and in turnToFragment, so
        // after recreation the manager's restored child is found and reused.
        Fragment restoredSf = getFragmentManager().findFragmentByTag(OptionalTabFragment.class.getName());
        mSf = restoredSf instanceof OptionalTabFragment ? (OptionalTabFragment) restoredSf
                : new OptionalTabFragment();
        // On inner tab 0 the button is first made visible, then updateEdit re-checks the top tab
        // and group list and may hide it again.
        mSf.setTabChangedListener(new OptionalTabFragment.OnTabChangedListener() {
            @Override
            public void tabChanged(int tab) {
                mCurIndex = tab;
                if (mCurIndex == 0) {
                    mLeft1.setVisibility(View.VISIBLE);
                    showEdit = true;
                    updateEdit();
                } else {
                    mLeft1.setVisibility(View.GONE);
                    showEdit = false;
                }
            }
        });
        mSm = new NewStockMarket();
        mSm.setNewStock(this);
        // Only a freshly created child is added; a restored one is already registered in the
        // manager under the same tag.
        if (restoredSf != mSf) {
            fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, mSf, mSf.getClass().getName());
            // Lets the add go through even after the activity has saved its state, at the cost
            // that the change may not be kept in that saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }

        mStockText = (TextView) mRoot.findViewById(R.id.hqstock);
        mHqText = (TextView) mRoot.findViewById(R.id.hqhangqing);
        mStockRl = (RelativeLayout) mRoot.findViewById(R.id.rl_hqstock);
        mHqRl = (RelativeLayout) mRoot.findViewById(R.id.rl_hqhangqing);
        // Starts with the my-stocks tab marked selected, matching nowShowTopTab = 0.
        mStockText.setSelected(true);
        mHqText.setSelected(false);
        // Each tab has both a row and a text view as click targets; onClick handles them in pairs.
        mHqRl.setOnClickListener(this);
        mStockRl.setOnClickListener(this);
        mStockText.setOnClickListener(this);
        mHqText.setOnClickListener(this);

        // All four actions are handled the same way by the receiver below.
        IntentFilter it = new IntentFilter("stock_update");
        it.addAction("stock_delete");
        it.addAction("stock_add");
        it.addAction("stock_success");
        mReciver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The id defaults to 0 when missing. Only a broadcast for the current user's
                // current local group with a non-empty list can turn showEdit on; any other
                // broadcast just reapplies the existing flag.
                long id = intent.getLongExtra("id", 0);
                if (id == LocalStockManagePresent.getDefault().getCurrentLocalGroupId(
                        UserManager.getInstance().getUserId())) {
                    List<MyStockListItem> mCurGroupArr = LocalStockManagePresent.getDefault()
                            .getCurrentGroupStockList(UserManager.getInstance().getUserId());
                    if (mCurGroupArr != null && mCurGroupArr.size() > 0) {
                        showEdit = true;
                    }
                }
                // When the flag is set, updateEdit re-checks the list and the top tab, so a group
                // emptied by stock_delete still ends with the button hidden.
                if (showEdit) {
                    mLeft1.setVisibility(View.VISIBLE);
                    updateEdit();
                } else {
                    mLeft1.setVisibility(View.GONE);
                }
            }
        };
        // Registration depends on mActivity; onDestroy unregisters under the same condition.
        if (mActivity != null) {
            mActivity.registerReceiver(mReciver, it);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is built but hidden and not returned; mRoot from onCreate is what
        // gets displayed.
        View temp = super.onCreateView(inflater, container, savedInstanceState);
        temp.setVisibility(View.GONE);
        // Title buttons are bound only here, so handlers that touch mLeft1 rely on onCreateView
        // having run first.
        mLeft1 = (TextView) mRoot.findViewById(R.id.title_left1);
        mLeft2 = (TextView) mRoot.findViewById(R.id.title_left2);
        mRight1 = (TextView) mRoot.findViewById(R.id.title_right1);
        mRight2 = (ImageView) mRoot.findViewById(R.id.title_right2);
        mRight2.setVisibility(View.GONE);
        mLeft1.setBackgroundResource(R.drawable.edit_selfstock);
        mRight1.setBackgroundResource(R.drawable.top_search_icon);
        mLeft1.setOnClickListener(this);
        mRight1.setOnClickListener(this);
        return mRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // The hint can arrive before onCreate has built the children. The market child gets the
        // hint only once isCreated reports it was created.
        if (mSf != null && mSm != null) {
            mSf.setUserVisibleHint(isVisibleToUser);
            if (mSm.isCreated()) {
                mSm.setUserVisibleHint(isVisibleToUser);
            }
            // With mCurTab at 0, a visible hint shows the edit button only for inner tab 0 and a
            // non-empty group. Hiding here uses INVISIBLE, which keeps the button's space, unlike
            // the GONE used in updateEdit.
            if (isVisibleToUser && mCurTab == 0) {
                List<MyStockListItem> list = LocalStockManagePresent.getDefault()
                        .getCurrentGroupStockList(UserManager.getInstance().getUserId());
                if (mCurIndex == 0 && list != null && list.size() > 0) {
                    mLeft1.setVisibility(View.VISIBLE);
                    showEdit = true;
                } else {
                    mLeft1.setVisibility(View.INVISIBLE);
                    showEdit = false;
                }
            } else {
                mLeft1.setVisibility(View.INVISIBLE);
                showEdit = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private boolean showEdit = true; // 是否有添加本地自选股标记
    private int mCurIndex = 0; // 当前第一个tab的类型，本地自选股还是默认自选股
    private int mCurTab = 0;

    /**
     * Recomputes showEdit and the edit button from three conditions: inner tab index 0, my-stocks
     * top tab, and a non-null, non-empty current group list. For example mCurIndex 0,
     * nowShowTopTab 0 and three stocks give VISIBLE; if any condition fails the result is GONE.
     */
    private void updateEdit() {
        if (mCurIndex != 0) {
            mLeft1.setVisibility(View.GONE);
            showEdit = false;// 隐藏编辑按钮
        } else {
            List<MyStockListItem> mCurGroupArr = LocalStockManagePresent.getDefault().getCurrentGroupStockList(
                                                               UserManager.getInstance().getUserId());
            if (nowShowTopTab == 0 && mCurGroupArr != null && mCurGroupArr.size() != 0) {
                mLeft1.setVisibility(View.VISIBLE);
                showEdit = true;
            } else {
                mLeft1.setVisibility(View.GONE);
                showEdit = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks on return, since the manage and search screens opened from this fragment can
        // change the current group's stocks.
        updateEdit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    AnimationDrawable mAnimation;

    @Override
    public void onClick(View v) {
        // A tab click acts only when it switches away from the other tab, so clicking the tab
        // already on top does nothing.
        switch (v.getId()) {
        case R.id.rl_hqstock:
            if (nowShowTopTab == 1) {
                nowShowTopTab = 0;
                changeFragment(0);
                updateEdit();
            }
            break;
        case R.id.hqstock:
            if (nowShowTopTab == 1) {
                nowShowTopTab = 0;
                changeFragment(0);
                updateEdit();
            }
            break;
        case R.id.rl_hqhangqing:
            if (nowShowTopTab == 0) {
                nowShowTopTab = 1;
                changeFragment(1);
                updateEdit();
            }
            break;
        // Unlike the row click, this path skips updateEdit; changeTab(1) still hides the edit
        // button, but showEdit keeps its old value.
        case R.id.hqhangqing:
            if (nowShowTopTab == 0) {
                nowShowTopTab = 1;
                changeFragment(1);
            }
            break;
        case R.id.title_left1:
            // The edit screen opens only for a non-null, non-empty current group list.
            List<MyStockListItem> list = LocalStockManagePresent.getDefault().getCurrentGroupStockList(UserManager.getInstance().getUserId());
            if (list != null && list.size() != 0) {
                // The edit screen works on the shared list of my stocks: the current group's.
                StockUtils.ListItemToVector(list);
                Intent it = new Intent(mActivity, ManageMyStocksActivity.class);
                startActivity(it);
                // Replaces the default activity transition with a fade in and out.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                PointLogger.getInstance().addPointLog("click_zxg_bj", "0");
            }
            break;
        // The search screen opens whichever top tab is showing.
        case R.id.title_right1:
            StockSearchActivity.goToStockAddActivity(getContext());
            PointLogger.getInstance().addPointLog("click_zxg_ss", "0");
            break;
        case R.id.title_right2: {
            if (nowShowTopTab == 0) {
                if (UserManager.getInstance().isLogin()) {// 已经登录
                }
            } else {
                // On the market tab this turns auto refresh on and asks the market child for a
                // refresh of all its tabs.
                mSm.setAutoRefresh(true);
                mSm.tabRefresh(true);
            }
        }
        // title_right2 falls through to here, and default only breaks.
        default:
            break;
        }
    }

    /**
     * Used only by the initial add in onCreate; turnToFragment builds its own transaction.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration condition in onCreate; Android throws IllegalArgumentException
        // when asked to unregister a receiver that was never registered.
        if (mActivity != null) {
            if (mReciver != null) {
                mActivity.unregisterReceiver(mReciver);
            }
        }
    }

    /**
     * 0 means the my-stocks child is on top and 1 the market child; only onClick changes it, just
     * before calling changeFragment.
     */
    private int nowShowTopTab = 0;

    /**
     * Any value other than 0 selects the market tab.
     */
    private void changeFragment(int i) {
        switch (i) {
        case 0:
            turnToFragment(mSm, mSf, null);
            changeTab(0);
            break;
        default:
            turnToFragment(mSf, mSm, null);
            changeTab(1);
            break;
        }
    }

    /**
     * The passed fragments act as templates: each is looked up by its class-name tag, and an
     * instance already registered under that tag is used instead. A target not yet registered gets
     * the bundle as arguments and is added under its tag; otherwise it is only shown. Every step
     * is inside the try, so any exception is printed and nothing is committed.
     */
    public void turnToFragment(Fragment fromFragment, Fragment toFragment, Bundle bundle) {
        try {
            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String fromFttag = fromFragment.getClass().getName();
            String toFtTag = toFragment.getClass().getName();

            Fragment from = fragmentManager.findFragmentByTag(fromFttag);
            Fragment to = fragmentManager.findFragmentByTag(toFtTag);

            if (to == null) {
                try {
                    toFragment.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                to = toFragment;
            }
            // A non-empty bundle is merged into the arguments the target already holds; a null or
            // empty bundle skips this.
            if (null != bundle && !(bundle.isEmpty())) {
                to.getArguments().putAll(bundle);
            }

            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fragment_container, to, toFtTag);
            } else {
                transaction.hide(from).show(to);
            }
            // Commits even after the activity has saved its state, accepting that the switch may
            // not be kept in that saved state.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the button only when the my-stocks tab is on top and showEdit is set, yet always
     * records mIsLeftCanShow as true; false hides it and clears the flag.
     */
    public void setLeft1Visiable(boolean b) {
        if (b) {
            if (nowShowTopTab == 0 && showEdit) {
                mLeft1.setVisibility(View.VISIBLE);
            }
            mIsLeftCanShow = true;
        } else {
            mLeft1.setVisibility(View.INVISIBLE);
            mIsLeftCanShow = false;
        }
    }

    /**
     * Tab 0 can show the edit button but never hides it here; the list size is read only when
     * showEdit is already true. Any other tab hides the button and lets the market child decide
     * whether search is visible.
     */
    private void changeTab(int tab) {
        switch (tab) {
        case 0:
            mStockText.setSelected(true);
            mHqText.setSelected(false);
            if (showEdit && LocalStockManagePresent.getDefault().getCurrentGroupStockList(
                    UserManager.getInstance().getUserId()).size() > 0) {
                mLeft1.setVisibility(View.VISIBLE);
            }
            break;
        default:
            mLeft1.setVisibility(View.INVISIBLE);
            if (mSm.isNeedShowSearch()) {
                mRight1.setVisibility(View.VISIBLE);
            } else {
                mRight1.setVisibility(View.INVISIBLE);
            }
            mStockText.setSelected(false);
            mHqText.setSelected(true);
            break;
        }
    }

    /**
     * Acts only when the given tab is the one on top; for example hideSearch(1) while the
     * my-stocks tab is showing leaves the search button unchanged.
     */
    public void showSearch(int tab) {
        if (nowShowTopTab == tab) {
            mRight1.setVisibility(View.VISIBLE);
        }
    }

    public void hideSearch(int tab) {
        if (nowShowTopTab == tab) {
            mRight1.setVisibility(View.INVISIBLE);
        }
    }
}
