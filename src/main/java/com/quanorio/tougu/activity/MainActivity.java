package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.FoundFragmentsNew;
import com.quanorio.tougu.fragments.NewStockFragment;
import com.quanorio.tougu.fragments.trade.TradeMainFragment;
import com.quanorio.tougu.fragments.user.MineFragment;
import com.quanorio.tougu.module.userinfo.activity.UpdateNickNameActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupHomeFragment;
import unnamed.HuanxinManager;
import unnamed.MessageDispatcher;
import unnamed.UserManager;

/**
 * The launcher screen: a bottom bar of tabs, each showing the root fragment of a part of the app.
 * Extras choose the tab to show (find_trade, buy_financial: trade; findPortfolio: portfolios).
 */
public class MainActivity extends BaseActivity {

	/**
	 * The keys of the tabs that extras select.
	 */
	static final String TAB_TRADE = "trade";
	static final String TAB_PORTFOLIO = "portfolio";

	private static final String GUIDE_PREFS = "main_guide";

	private static class Tab {
		final String key;
		final String title;
		final Class<? extends Fragment> fragment;

		Tab(String key, String title, Class<? extends Fragment> fragment) {
			this.key = key;
			this.title = title;
			this.fragment = fragment;
		}
	}

	private final List<Tab> tabs = new ArrayList<Tab>();
	private final List<TextView> tabViews = new ArrayList<TextView>();
	private int currentTab = -1;
	private View guideView;

	/**
	 * The tabs in bar order; TAB_TRADE and TAB_PORTFOLIO are the keys that the extras select.
	 */
	private void addTabs() {
		tabs.add(new Tab("mystock", "自选", NewStockFragment.class));
		tabs.add(new Tab("discover", "发现", FoundFragmentsNew.class));
		tabs.add(new Tab(TAB_PORTFOLIO, "组合", GroupHomeFragment.class));
		tabs.add(new Tab(TAB_TRADE, "交易", TradeMainFragment.class));
		tabs.add(new Tab("mine", getString(R.string.mine_title), MineFragment.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		hideTitle();
		addTabs();
		LinearLayout bar = (LinearLayout) findViewById(R.id.main_tabs);
		for (int i = 0; i < tabs.size(); i++) {
			final int index = i;
			TextView tv = new TextView(this);
			tv.setText(tabs.get(i).title);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			bar.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			tabViews.add(tv);
		}
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("current_tab", -1);
			if (currentTab >= 0) {
				tabViews.get(currentTab).setSelected(true);
			}
		}
		if (!handleIntent(getIntent()) && currentTab < 0 && !tabs.isEmpty()) {
			selectTab(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("current_tab", currentTab);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * The mine tab's nick name edit, started from here, returns the name saved: the session keeps
	 * it and the tab shows it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == UpdateNickNameActivity.REQUESTCODE && resultCode == RESULT_OK) {
			UserManager.getInstance().setUserName(data.getStringExtra(UpdateNickNameActivity.RETURNNICKNAME));
			UserManager.saveUserInfo(this, UserManager.getInstance());
			((TextView) findViewById(R.id.mine_username)).setText(UserManager.getInstance().getUserName());
		}
	}

	/**
	 * Shows the tab the intent's extras ask for; false when they ask for none.
	 */
	private boolean handleIntent(Intent intent) {
		if (intent == null) {
			return false;
		}
		if (intent.getIntExtra("find_trade", 0) == 1 || intent.getIntExtra("buy_financial", 0) == 1) {
			return selectTab(TAB_TRADE);
		} else if (intent.getIntExtra("findPortfolio", 0) == 1) {
			return selectTab(TAB_PORTFOLIO);
		}
		// The push (pushflag, xgflag with customcontent) and IM (type "huanxin") extras are routed
		// here by the parts that own those messages.
		if (intent.getIntExtra("xgflag", 0) == 1 || intent.getIntExtra("pushflag", 0) == 1) {
			// a tapped push notification: the screen its message names
			MessageDispatcher.DealMessage(this, intent.getStringExtra("customcontent"));
		}
		if ("huanxin".equals(intent.getStringExtra("type"))) {
			// an IM notification: the chat with the adviser service
			HuanxinManager.getInstance(this).toChatWithTougu(this, UserManager.getInstance(), true);
		}
		return false;
	}

	private boolean selectTab(String key) {
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).key.equals(key)) {
				selectTab(i);
				return true;
			}
		}
		return false;
	}

	private void selectTab(int index) {
		if (index == currentTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			Fragment old = getSupportFragmentManager().findFragmentByTag(tabs.get(currentTab).key);
			if (old != null) {
				ft.hide(old);
			}
			tabViews.get(currentTab).setSelected(false);
		}
		Tab tab = tabs.get(index);
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tab.key);
		if (fragment == null) {
			fragment = Fragment.instantiate(this, tab.fragment.getName());
			ft.add(R.id.main_content, fragment, tab.key);
		} else {
			ft.show(fragment);
		}
		ft.commitAllowingStateLoss();
		tabViews.get(index).setSelected(true);
		currentTab = index;
	}

	public boolean isTabhostTrade() {
		return currentTab >= 0 && TAB_TRADE.equals(tabs.get(currentTab).key);
	}

	/**
	 * Shows, once, the guide over the trade account page; a tap hides it.
	 */
	public void accountGuideView() {
		final SharedPreferences prefs = getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE);
		if (guideView != null || prefs.getBoolean("guide_trade_account", false)) {
			return;
		}
		ImageView guide = new ImageView(this);
		guide.setScaleType(ImageView.ScaleType.FIT_XY);
		guide.setImageResource(R.drawable.guide_trade_account);
		guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) v.getParent()).removeView(v);
				guideView = null;
			}
		});
		((FrameLayout) getWindow().getDecorView()).addView(guide, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		guideView = guide;
		prefs.edit().putBoolean("guide_trade_account", true).commit();
	}

	/**
	 * Opens an app link (aitougu://tougu...): brings the main screen forward with the link as its
	 * data.
	 */
	public static void dealBrowserIntent(Context context, Intent intent) {
		Intent main = new Intent(context, MainActivity.class);
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (intent != null && intent.getData() != null) {
			main.setData(intent.getData());
		}
		context.startActivity(main);
	}
}
