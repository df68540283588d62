/*
 * Hosts the trading tab and keeps one child screen at a time in the content container: unlogin,
 * trade entry, account, open, account manager, timeout, server stop or image lock. The type field
 * records the screen on show, so each addFragment method does nothing when asked for that same
 * screen, and curFragment holds it for removal or refresh. Most switches come from
 * TradeEnterReceiver broadcasts, while onLoad and onHiddenChanged call enterTrade to choose
 * between the login prompt and trade entry.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.quanorio.stock.trade.utils.CommenUtils;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.EnterTrade;
import com.quanorio.trade.base.JRJAppApplication;

import java.lang.reflect.Field;

import unnamed.AccountFragment;
import unnamed.AccountManagerFragment;
import unnamed.ImageLockFragment;
import unnamed.OpenAccountFragment;
import unnamed.ServerStopFragment;
import unnamed.TimeOutFragment;
import unnamed.TradeApi;
import unnamed.UnLoginFragment;
import unnamed.UserServer;

public class TradeFragment extends BaseFragment{

	/**
	 * Code of the child screen on show: 1 account, 2 open, 3 manager, 5 timeout, 7 trade entry, 8
	 * server stop, 9 image lock, 11 unlogin, -1 none.
	 */
	private int type = -1;// 标示 当前Fragment

	/**
	 * Set by the receiver when the account changed while the tab was not in view; onHiddenChanged
	 * consumes it by re-running enterTrade and clearing it.
	 */
	boolean isChangedAccount = false;

	private Fragment curFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return (ViewGroup) super.onCreateView(inflater, container,
				savedInstanceState);
	}

	/**
	 * Runs once views are bound; registers the receiver for trade-enter, logout and login
	 * broadcasts and keeps it so onDestroy can unregister it.
	 */
	void viewsInjectComplete() {
		setTitle("\u4ea4\u6613");
		hideBack();
		mTradeEnterReceiver = new TradeFragment$TradeEnterReceiver(this);
		IntentFilter filter = new IntentFilter(EnterTrade.ACTION_TRADE_ENTER);
		filter.addAction("LOGOUT_ACTION");
		filter.addAction("com.quanorio.tougu.logined");
		CommenUtils.registerAppReceiver(getActivity(), mTradeEnterReceiver, filter);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// On becoming visible, a pending account change or a server-stop screen restarts
			// entry, and an account screen only refreshes; any other screen stays as it is.
			if (isChangedAccount) {
				enterTrade();
				isChangedAccount = false;
			} else if (type == 8) {// 服务热点
				enterTrade();
			} else if (type == 1
					&& curFragment instanceof AccountFragment) {
				((AccountFragment) curFragment).refresh();
			}

			AppInfo.isTradeEnter = true;

		} else {
			AppInfo.isTradeEnter = false;
			hideSoftInput();
		}

	}

	private void enterTrade() {
		// A user who is not logged in, or whose getIsNeedComplete is "1", gets the unlogin screen;
		// anyone else gets trade entry with loading and title shown.
		if (!UserServer.getInstance().isLogin()
				|| UserServer.getInstance().getIsNeedComplete().equals("1")) {
			addFragmentUnLogin();

		} else {
			addFragmentTradeEnter();
			showLoading(null);
			showTitle();
		}
	}

	void emptyAddClick() {

	}

	private TradeFragment$TradeEnterReceiver mTradeEnterReceiver;

	/**
	 * 隐藏键盘
	 */
	@Override
	public void hideSoftInput() {
		Activity a = getActivity();
		// Returns early with no host activity or no focused view, because the keyboard is hidden
		// through the focused view's window token.
		if (a == null || a.getCurrentFocus() == null) {
			return;
		}
		// 将键盘隐藏掉
		View view = a.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) a
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTradeEnterReceiver != null) {

			getActivity().unregisterReceiver(mTradeEnterReceiver);

		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		enterTrade();
	}

	/**
	 * 切换界面
	 */

	private void addFragmentUnLogin() {
		// Each addFragment method skips a screen already on show, posts the hide-title-and-loading
		// task, replaces the container's child, then records type and fragment.
		// commitAllowingStateLoss lets the switch go ahead even after the activity has saved its
		// state, but the change is not kept in that saved state.
		if (type != 11) {
			baseAddFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			UnLoginFragment uf = new UnLoginFragment();
			ft.replace(R.id.content, uf);
			ft.commitAllowingStateLoss();
			type = 11;
			curFragment = uf;
		}
	}

	final void addFragmentAccount() {
		if (type != 1) {
			baseAddFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			AccountFragment af = new AccountFragment();
			ft.replace(R.id.content, af);
			ft.commitAllowingStateLoss();
			type = 1;
			curFragment = af;
			final FragmentActivity a = getActivity();
			// The account guide appears only when the host is MainActivity and its trade tab is
			// selected.
			if (a instanceof MainActivity && ((MainActivity) a).isTabhostTrade()) {
				((MainActivity) a).accountGuideView();
			}
		}
	}

	final void addFragmentOpen() {
		if (type != 2) {
			baseAddFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			OpenAccountFragment af = new OpenAccountFragment();
			ft.replace(R.id.content, af);
			ft.commitAllowingStateLoss();
			type = 2;
			curFragment = af;
		}
	}

	final void addFragmentManagerAccount() {
		if (type != 3) {
			baseAddFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			AccountManagerFragment af = new AccountManagerFragment();
			ft.replace(R.id.content, af);
			ft.commitAllowingStateLoss();
			type = 3;
			curFragment = af;
		}
	}

	final void addFragmentTimeOut() {
		if (type != 5) {
			baseAddFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			TimeOutFragment af = new TimeOutFragment();
			ft.replace(R.id.content, af);
			ft.commitAllowingStateLoss();
			type = 5;
			curFragment = af;
		}
	}

	final void addFragmentTradeEnter() {
		// Unlike the other screens, trade entry posts no hide task, so the loading and title shown
		// by its callers stay visible.
		if (type != 7) {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			TradeApi af = new TradeApi();
			ft.replace(R.id.content, af);
			ft.commitAllowingStateLoss();
			type = 7;
			curFragment = af;
		}
	}

	final void addFragmentServerStop(String url, String title) {
		if (type != 8) {
			baseAddFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ServerStopFragment af = new ServerStopFragment();
			// Url and title come from broadcast extras and are null when those extras are absent.
			af.setUrl(url);
			af.setTitle(title);
			ft.replace(R.id.content, af);
			ft.commitAllowingStateLoss();
			type = 8;
			curFragment = af;
		}
	}

	final void addFragmentImageLock() {
		if (type != 9) {
			baseAddFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ImageLockFragment af = new ImageLockFragment();
			ft.replace(R.id.content, af);
			ft.commitAllowingStateLoss();
			type = 9;
			curFragment = af;
		}
	}

	final void clearFragment() {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// With no current screen nothing is committed, yet type still resets to -1 so the next
		// addFragment call of any kind goes ahead.
		if (this.curFragment != null) {
			ft.remove(this.curFragment);
			ft.commitAllowingStateLoss();
			this.curFragment = null;
		}

		this.type = -1;

		showTitle();
		resetLoadingSuccess();

	}

	final void doReEnterTrade() {
		if (getActivity() != null) {
			((JRJAppApplication) getActivity().getApplication())
					.finishAllTradeActivity();
			if (UserServer.getInstance().isLogin()
					&& !UserServer.getInstance().getIsNeedComplete().equals("1")) {
				handler.post(new TradeFragment$1(this));
			}
		}
	}

	/**
	 * Created along with the fragment, so its tasks run on the looper of the thread that built it.
	 */
	private Handler handler = new Handler();

	private void baseAddFragment() {
		// The hide runs later on the handler's looper, after the calling method has returned.
		handler.post(new TradeFragment$2(this));
	}

	public boolean isAccountCurFragment() {
		// True only while the account screen, type 1, is on show.
		if (type == 1) {
			return true;
		}
		return false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the base Fragment's private mChildFragmentManager field by reflection; if the
			// field cannot be found or set, the error is rethrown unchecked.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
