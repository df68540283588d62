/*
 * Lists the user's fund accounts so one can be picked. In reconnect mode, the default, the pick
 * switches the active account; in open mode, started through startSelect, the pick opens a broker.
 * onCreate reads the extras, then initViews binds the title bar, list, empty view and
 * pull-to-refresh, and creates a SelectAccountHelper that starts loading accounts right away. The
 * public static methods give other classes access to private state and steps: applyAccountList
 * hands a loaded list to applyAccounts, and performSelect runs selectAccount for a given row.
 * selectedIndex starts at -1 and is set either by matching the accountId extra or by a selection.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.stock.trade.service.account.response.AccountListResponse.AccountInfo;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.util.List;

import unnamed.AccountHelper;
import unnamed.AccountItemClickListener;
import unnamed.AccountRefreshListener;
import unnamed.ImageLoader;
import unnamed.EmptyViewClickListener;
import unnamed.SelectAccountAdapter;
import unnamed.SelectAccountHelper;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SelectAccoutActivity extends BaseActivity implements View.OnClickListener {
	// Holds SELECT_TYPE_RECONNECT (0) or SELECT_TYPE_OPEN (1), read from the "select_type" extra;
	// it decides both the title text and what selectAccount does.
	private int selectType;
	// Holds the account id from the "accountId" extra; selectCurrentAccount uses it to preselect
	// the matching row.
	private String accountId;
	private TextView titleView;
	private TextView leftNavView;
	private TextView rightNavView;
	private ListView listView;
	// Created in initViews with the default broker icon, and reachable from outside only through
	// getAccountAdapter.
	private ImageLoader accountAdapter;
	// Holds the last list passed to applyAccounts. selectAccount indexes into it, so it stays null
	// until a list has been applied.
	private List<AccountListResponse.AccountInfo> accountList;
	private View emptyView;
	private AccountHelper accountHelper;

	private SwipeRefreshLayout refreshLayout;

	/**
	 * 选中的账户索引
	 */
	private int selectedIndex;

	// Holds the intent passed in the "target" extra by startSelect; it is null when the screen was
	// opened without one.
	private Intent targetIntent;

	// A value of 1 gives the buy label and the BUY_STOCK broadcast; any other value gives the sell
	// label and the SELL_STOCK broadcast.
	private int tradeTypeId = 1;

	public static AccountHelper getAccountHelper(SelectAccoutActivity ac) {
		return ac.accountHelper;
	}

	public static void performSelect(SelectAccoutActivity ac, int idx) {
		ac.selectAccount(idx);
	}

	public static void applyAccountList(SelectAccoutActivity ac, List list) {
		ac.applyAccounts(list);
	}

	public static int getSelectedIndex(SelectAccoutActivity ac) {
		return ac.selectedIndex;
	}

	public static List getAccountList(SelectAccoutActivity ac) {
		return ac.accountList;
	}

	public static Intent getTargetIntent(SelectAccoutActivity ac) {
		return ac.targetIntent;
	}

	public static SwipeRefreshLayout getRefreshLayout(SelectAccoutActivity ac) {
		return ac.refreshLayout;
	}

	public static ImageLoader getAccountAdapter(SelectAccoutActivity ac) {
		return ac.accountAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_change_account);

		readIntentExtras();

		initViews();

	}

	private void readIntentExtras() {
		accountId = getIntent().getStringExtra("accountId");
		selectType = getIntent().getIntExtra("select_type", SELECT_TYPE_RECONNECT);
		targetIntent = (Intent) getIntent().getParcelableExtra("target");
		// Starting at -1 lets selectCurrentAccount perform its one-time match when the first list
		// arrives.
		selectedIndex = -1;
	}

	private void initViews() {
		// 初始化标题栏
		titleView = (TextView) findViewById(R.id.nav_title);
		// Any other selectType value keeps the title from the layout.
		if (selectType == SELECT_TYPE_RECONNECT) {
			titleView.setText("切换账户");
		} else if (selectType == SELECT_TYPE_OPEN) {
			titleView.setText("选择账户");
		}

		leftNavView = (TextView) findViewById(R.id.nav_left);
		// Clears the left navigation label; its click listener is still attached below and closes
		// the screen.
		leftNavView.setText(null);
		rightNavView = (TextView) findViewById(R.id.nav_right);
		rightNavView.setVisibility(View.GONE);

		leftNavView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list);
		emptyView = findViewById(R.id.trade_changeaccount_ly_empty);
		emptyView.setOnClickListener(new EmptyViewClickListener(this));

		accountAdapter = new ImageLoader(this, getResources().getDrawable(R.drawable.icon_broker_default));

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setOnRefreshListener(new AccountRefreshListener(this));

		prepareViews();
		// 初始化账户列表刷新工具
		initRefreshHelper();
		listView.setOnItemClickListener(new AccountItemClickListener(this));

		TextView tv_name = null;
		// tradeParams is a static field set by TradeActivity.onCreate. While it is null,
		// tradeTypeId keeps its default of 1, and a bundle without "TYPE_ID" also yields 1.
		if (TradeActivity.tradeParams != null) {
			tradeTypeId = TradeActivity.tradeParams.getInt("TYPE_ID", 1);
		}

		tv_name = (TextView) findViewById(R.id.tv_trade);
		tv_name.setOnClickListener(this);
		if (tradeTypeId == 1) {
			tv_name.setText("模拟账户买入");
		} else {
			tv_name.setText("模拟账户卖出");
		}

	}

	@Override
	protected void reload() {
		super.reload();
		// A reload repeats the same account load that initRefreshHelper starts, reporting into
		// refreshLayout.
		accountHelper.loadAccounts(refreshLayout);
	}

	private void initRefreshHelper() {
		accountHelper = new SelectAccountHelper(this, this);
		// Loading starts at creation, so the list fills without a manual pull.
		accountHelper.loadAccounts(refreshLayout);
	}

	private void applyAccounts(List<AccountListResponse.AccountInfo> accountVoList) {
		// The list is stored before the adapter is built, so selectAccount indexes the same list
		// the rows show.
		this.accountList = accountVoList;
		selectCurrentAccount(accountVoList);
		SelectAccountAdapter adapter = new SelectAccountAdapter(this, this, accountVoList);

		listView.setAdapter(adapter);
		// When the adapter has no items, the list shows emptyView instead, and clicks on it go to
		// EmptyViewClickListener.
		listView.setEmptyView(emptyView);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nav_left) {
			finish();
		} else if (id == R.id.tv_trade) {
			// Only broadcasts the buy or sell action; the screen stays open.
			if (tradeTypeId == 1) {
				Intent intent = new Intent("BUY_STOCK");
				sendBroadcast(intent);
			} else {
				Intent intent = new Intent("SELL_STOCK");
				sendBroadcast(intent);
			}
		}

	}

	private void selectCurrentAccount(List<AccountListResponse.AccountInfo> accountVoList) {
		// Preselection happens at most once: it is skipped when an index is already chosen or
		// accountId is empty. For example, accountId "A2" with list ids [A1, A2, A3] sets
		// selectedIndex to 1, while no match leaves it at -1.
		if (selectedIndex >= 0 || StringUtils.isEmpty(accountId)) {
			return;
		}
		int size = accountVoList.size();
		for (int i = 0; i < size; ++i) {
			AccountListResponse.AccountInfo accountInfo = accountVoList.get(i);
			if (accountInfo.getAccountId().equals(accountId)) {
				selectedIndex = i;
				return;
			}
		}
	}

	/**
	 * 选择要使用的账户
	 */
	private void selectAccount(int i) {
		// i must be a valid index into accountList, since both branches read
		// accountList.get(selectedIndex).
		this.selectedIndex = i;
		if (selectType == SELECT_TYPE_RECONNECT) {// 切换账户
			// In reconnect mode, the chosen account's broker, broker type, trade way and fund id
			// are copied onto the logged-in user. The account id is then broadcast with
			// "action_refresh_account", and the screen closes.
			Intent intent = new Intent("action_refresh_account");
			intent.putExtra("accountId", accountList.get(selectedIndex).getAccountId());
			app.getLoginUser().setBroker(accountList.get(selectedIndex).getBrokerId());
			app.getLoginUser().setBrokerType(accountList.get(selectedIndex).getBrokerType());
			app.getLoginUser().setTradeWay(accountList.get(selectedIndex).getTradeWay());
			app.getLoginUser().setFundAccount(accountList.get(selectedIndex).getFundId());
			sendBroadcast(intent);
			finish();
		} else if (selectType == SELECT_TYPE_OPEN) {// 选择账户
			// In open mode, the broker id goes to the helper with true, and this screen stays
			// open.
			accountHelper.selectBroker(accountList.get(selectedIndex).getBrokerId(), true);
		}
	}

	// Possible values of the "select_type" extra; readIntentExtras falls back to RECONNECT when
	// the extra is absent.
	private static final int SELECT_TYPE_RECONNECT = 0;
	private static final int SELECT_TYPE_OPEN = 1;

	// Opens this screen in open mode and carries the caller's intent along as the "target" extra.
	public static void startSelect(Context context, Intent intent) {
		Intent it = new Intent(context, SelectAccoutActivity.class);
		it.putExtra("select_type", SELECT_TYPE_OPEN);
		it.putExtra("target", intent);
		context.startActivity(it);
	}

}
