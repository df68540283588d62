/*
 * Turns broadcasts into screen changes on the trade fragment. A trade-enter intent's numeric type
 * extra picks the child screen, while logout and login intents clear the screen or re-enter
 * trading. It also sets the fragment's isChangedAccount flag, which the fragment reads when it
 * next becomes visible.
 */
package com.quanorio.tougu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.trade.base.EnterTrade;

class TradeFragment$TradeEnterReceiver extends BroadcastReceiver
{

	final TradeFragment this$0;

	TradeFragment$TradeEnterReceiver(TradeFragment fragment)
	{
		super();
		this$0 = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (EnterTrade.ACTION_TRADE_ENTER.equals(intent.getAction())) {
			// A missing type extra yields -1, which falls to the default branch and changes
			// nothing.
			int type = intent.getIntExtra(EnterTrade.BUNDLE_TYPE, -1);
			switch (type) {
			case 1:// 账户
				this$0.addFragmentAccount();
				break;
			case 2:// 开户
				this$0.addFragmentOpen();
				break;
			case 3:// 账户管理
				this$0.addFragmentManagerAccount();
				break;
			case 9:// 图形锁
				this$0.addFragmentImageLock();
				break;
			case 5:// 超时
				this$0.addFragmentTimeOut();
				break;
			case 10:// 注销
				this$0.clearFragment();
				// Trading logout shows the load view, hides the content container and then hides
				// loading with false.
				this$0.loadVg.setVisibility(View.VISIBLE);
				this$0.content.setVisibility(View.GONE);
				this$0.hideLoading(false);
				break;
			case 8:// 服务热点
				final String url = intent.getStringExtra("url");
				final String title = intent.getStringExtra("title");
				this$0.addFragmentServerStop(url, title);
				break;
			case 6:// 二次登陆
				// A non-negative secondary type is stored on the activity's intent as TRADE_TYPE1
				// before re-entry; -1 means the extra was absent, so nothing is stored.
				int type1 = intent.getIntExtra(EnterTrade.BUNDLE_ARGS1, -1);
				if (type1 >= 0 && this$0.getActivity() != null) {
					this$0.getActivity().getIntent().putExtra("TRADE_TYPE1",
							type1);
				}
				this$0.doReEnterTrade();
				break;
			default:
				break;

			}
		} else if ("LOGOUT_ACTION".equals(intent.getAction())) {
			// Clearing alone leaves no screen shown; the flag makes onHiddenChanged call
			// enterTrade when the tab next appears.
			this$0.isChangedAccount = true;
			this$0.clearFragment();
		} else if ("com.quanorio.tougu.logined".equals(intent.getAction())) {
			int type1 = intent.getIntExtra(EnterTrade.BUNDLE_ARGS1, -1);
			if (type1 >= 0 && this$0.getActivity() != null) {
				this$0.getActivity().getIntent().putExtra("TRADE_TYPE1", type1);
			}
			FragmentActivity a = this$0.getActivity();
			if (a != null && ((MainActivity) a).isTabhostTrade()) {
				this$0.doReEnterTrade();
			} else {
				// When the trade tab is not selected, re-entry waits until onHiddenChanged sees
				// the flag on the next show.
				this$0.isChangedAccount = true;
			}
		}
	}
}
