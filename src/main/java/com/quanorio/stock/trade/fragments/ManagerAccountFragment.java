/*
 * Shows the user's linked broker accounts in a pull-to-refresh list, under a navigation bar whose
 * right button starts broker selection and whose optional left button goes back. onActivityCreated
 * runs initViews, which wires the views and listeners, creates the image loader and presenter,
 * registers a receiver for "action_refresh" broadcasts and asks the presenter for the first load;
 * onShow and refreshAccounts ask it again. setAccounts takes the resulting list, adds a
 * placeholder row when it is empty, flags the last row for the bind button and hands the list to
 * Myadapter. Myadapter renders each row and reads the fragment's imageLoader, and the receiver is
 * unregistered in onDestroy.
 */
package com.quanorio.stock.trade.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.stock.trade.dialogs.BottomDialog;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;
import com.quanorio.stock.trade.service.account.response.AccountListResponse.AccountInfo;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse.Broker;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.R;

import java.util.List;

import unnamed.AccountItemClickListener;
import unnamed.AccountItemLongClickListener;
import unnamed.AccountListPresenter;
import unnamed.AccountRefreshListener;
import unnamed.AccountRefreshReceiver;
import unnamed.AccountStatusUtil;
import unnamed.AccountViewHolder;
import unnamed.BindAccountClickListener;
import unnamed.BindSelectListener;
import unnamed.ImageLoader;
import unnamed.DismissClickListener;
import unnamed.ManagerAccountPresenter;
import unnamed.RelateBrokerClickListener;

/**
 * Fragment-账户管理页面
 */
public class ManagerAccountFragment extends BaseFragment implements View.OnClickListener{

	private TextView titleView, leftButton, rightButton;

	/**
	 * Package-visible because Myadapter downloads broker logos through it; it is created in
	 * initViews, so rows can only be drawn after initViews has run.
	 */
	ImageLoader imageLoader;
	/**
	 * The same list instance the current adapter shows, including any placeholder row added by
	 * setAccounts.
	 */
	private List<AccountInfo> accounts;

	private ListView listView;

	private AccountListPresenter presenter;
	/**
	 * Registered in initViews and unregistered in onDestroy; it stays null if initViews never ran,
	 * and the null check in onDestroy depends on that.
	 */
	private AccountRefreshReceiver accountReceiver;
	
	private SwipeRefreshLayout refreshLayout;

	/**
	 * Read only in initViews, so setLeftVisible or setManageMode must run before onActivityCreated
	 * to affect the back button; later changes are not applied to the view.
	 */
	private boolean leftVisible = false;

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param message
	 * @param cancelText
	 * @param confirmText
	 * @param listener
	 */
	public static void showConfirmDialog(Context context, String message, String cancelText, String confirmText, DialogInterface.OnClickListener listener) {
		// The cancel button dismisses through DismissClickListener and the confirm button runs the
		// caller's listener; the dialog is shown at once and not returned, so the caller cannot
		// dismiss it directly.
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setNegativeButton(cancelText, new DismissClickListener());
		builder.setPositiveButton(confirmText, listener);
		Dialog dialog = builder.create();
		TextView negative = (TextView) dialog.findViewById(R.id.dialog_negative);
		TextView positive = (TextView) dialog.findViewById(R.id.dialog_positive);

		dialog.show();
	}

	/**
	 * 设置列表
	 * 
	 * @param accounts
	 */
	public void setAccounts(List<AccountInfo> accounts) {
		// The caller's list is changed in place, and a null list throws here; an empty input
		// becomes one row with isEmpty true that also carries the bottom-button flag.
		if (accounts.size() == 0) {// 当列表中没有账户时,自动添加"立即关联",否则无法显示"立即关联"
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.setEmpty(true);
			accounts.add(accountInfo);
		}

		/** 代表在最后显示按钮 */
		accounts.get(accounts.size() - 1).setShowBottomBtn(true);
		this.accounts = accounts;
		// A new adapter is built on every call instead of notifying the old one, so the list
		// always shows exactly the list passed last.
		Myadapter mAdapter = new Myadapter(ManagerAccountFragment.this, getActivity(), accounts);
		listView.setAdapter(mAdapter);
	}

	Handler handler = new Handler();
	
	/** 初始化presenter */
	private void initPresenter() {
	    // Must run before any loadAccounts call; initViews creates it just before its first load.
	    this.presenter = new ManagerAccountPresenter(this, this);
	}
	
	/** 展示弹窗 */
	public void showBottomDialog() {
		BottomDialog bottomDialog = new BottomDialog(getActivity());
		bottomDialog.setFirstOption(R.string.bind_select1);
		bottomDialog.setSecondOption(R.string.bind_select2);
		// The two options come from string resources, and the chosen one is handled by
		// BindSelectListener, which is given this fragment.
		bottomDialog.setOnOptionSelectedListener(new BindSelectListener(this));
		bottomDialog.show();
	}
	
	/**
	 * 界面刷新方法
	 */
	public void refreshAccounts() {
		// Unlike onShow and the first load in initViews, this passes false as the second argument
		// to loadAccounts.
		presenter.loadAccounts(listView, false);
	}

	/**
	 * 初始化界面相关(点击监听,获取数据)
	 * @param view 根view
	 */
	private void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.nav_title);
		titleView.setText("账号管理");
		leftButton = (TextView) view.findViewById(R.id.nav_left);
        leftButton.setText(null);
		rightButton = (TextView) view.findViewById(R.id.nav_right);
		rightButton.setOnClickListener(this);
		rightButton.setText("开户");
		leftButton.setOnClickListener(this);
		if (leftVisible) {
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}
		
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
		// Pull-to-refresh, item taps and item long presses each go to their own listener class,
		// each given this fragment.
		refreshLayout.setOnRefreshListener(new AccountRefreshListener(this));
		listView = (ListView) view.findViewById(R.id.list);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new AccountItemClickListener(this));
		listView.setOnItemLongClickListener(new AccountItemLongClickListener(this));
		
		imageLoader = new ImageLoader(this.getActivity(), getResources().getDrawable(R.drawable.icon_broker_default));
		initCommonViews(view);

		/** 初始化present */
		initPresenter();
		// The presenter must exist before the loadAccounts call below; the receiver is registered
		// on the activity and hears "action_refresh" broadcasts until onDestroy.
		accountReceiver = new AccountRefreshReceiver(this, null);
		getActivity().registerReceiver(accountReceiver, new IntentFilter("action_refresh"));
		presenter.loadAccounts(listView, true);
	}

	/**
	 * 设置左侧按钮是否显示
	 * @param setLeftVisible
	 */
	/** Managing the accounts from another screen: the back button shows. */
	public void setManageMode(boolean manage) {
		setLeftVisible(manage);
	}

	public void setLeftVisible(Boolean setLeftVisible){
		this.leftVisible = setLeftVisible;
	}

	@Override
	protected void onShow() {
		super.onShow();
		// Uses presenter, which exists only after initViews has run in onActivityCreated.
		presenter.loadAccounts(listView, true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the layout inflated in onCreateView, which is where initViews looks up
		// every view.
		View view = getView();
		initViews(view);
		
	}

	@Override
	public void onClick(View v) {
		// nav_left exists only as the back button; nav_right opens broker selection from the
		// hosting activity.
		int id = v.getId();
		if (id == R.id.nav_left) {// 返回键
			goBack();
		} else if (id == R.id.nav_right) {// 开户
			ZqtBrokerSelectActivity.startBrokerSelect(this.getActivity(), 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.trade_change_account, parent, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (accountReceiver != null) {
			getActivity().unregisterReceiver(accountReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Renders the AccountInfo rows given by setAccounts; it holds the fragment to reach its
	 * imageLoader and passes itself to the view holder and to the row click listeners.
	 */
	public static class Myadapter extends BaseAdapter {

		public final ManagerAccountFragment fragment;

		LayoutInflater inflater = null;
		List<AccountInfo> accounts;
		private Context context;

		public Myadapter(ManagerAccountFragment fragment, Context context, List<AccountInfo> accounts) {
			super();
			this.fragment = fragment;
			this.accounts = accounts;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return accounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated and its subviews cached in an AccountViewHolder tag only when
			// convertView is null; later rows reuse the tag. A recycled row keeps the state of the
			// account it last showed, so every branch below sets each view's visibility both ways.
			AccountViewHolder holder = null;
			if (convertView == null) {
				holder = new AccountViewHolder(this, null);
				convertView = inflater.inflate(R.layout.trade_item_manager, null);
				holder.brokerIcon = (ImageView) convertView.findViewById(R.id.broker_icon);
				holder.brokerName = (TextView) convertView.findViewById(R.id.borker_name);
				holder.brokerLabel = (TextView) convertView.findViewById(R.id.borker_lable);
				holder.rightArrow = (ImageView) convertView.findViewById(R.id.img_right);
				holder.newIcon = (ImageView) convertView.findViewById(R.id.img_new);
				holder.labelText = (TextView) convertView.findViewById(R.id.trade_item_manager_tv_lable);
				holder.bindText = (TextView) convertView.findViewById(R.id.trade_item_manager_tv_bind);
				holder.emptyText = (TextView) convertView.findViewById(R.id.trade_item_manager_tv_empty);
				holder.rightText = (TextView) convertView.findViewById(R.id.trade_item_borker_text_right);
				holder.accountLayout = convertView.findViewById(R.id.trade_item_manager_ly_account);
				holder.divider = convertView.findViewById(R.id.trade_item_manager_divider);
				convertView.setTag(holder);
			} else {
				holder = (AccountViewHolder) convertView.getTag();
			}
			final AccountInfo info = (AccountInfo) getItem(position);
			/** 显示券商的头像 */
			if (!StringUtils.isEmpty(info.getBrokerLogo())) {
				fragment.imageLoader.download(info.getBrokerLogo(), holder.brokerIcon);
			} else {
				holder.brokerIcon.setImageDrawable(null);
			}
			/** 设置券商名称 */
			holder.brokerName.setText(info.getBrokerName());
			/** 显示账户的状态 */
			holder.brokerLabel.setText(AccountStatusUtil.getStrByAccountStatus(info));
			/** 是否显示红点 */
			if (AccountStatusUtil.isHaveNewRequest(info)) {
				holder.newIcon.setVisibility(View.VISIBLE);
			} else {
				holder.newIcon.setVisibility(View.GONE);
			}
			/** 空账户时隐藏账户信息部分 */
			if (info.isEmpty()) {
				holder.accountLayout.setVisibility(View.GONE);
			} else {
				holder.accountLayout.setVisibility(View.VISIBLE);
			}
			/** 设置顶部文字 */
			if (!StringUtils.isBlank(info.getLableStr())) {
				holder.labelText.setVisibility(View.VISIBLE);
				holder.labelText.setText(info.getLableStr());
			} else {
				holder.labelText.setVisibility(View.GONE);
			}
			/** 设置底部说明内容 */
			if (!StringUtils.isBlank(info.getEmptyStr())) {
				holder.emptyText.setVisibility(View.VISIBLE);
				holder.emptyText.setText(info.getEmptyStr());
			} else {
				holder.emptyText.setVisibility(View.GONE);
			}

			/** 设置底部按钮,添加账户 */
			if (info.isShowBottomBtn()) {
				holder.bindText.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.VISIBLE);
				holder.bindText.setOnClickListener(new BindAccountClickListener(this));
			} else {
				holder.divider.setVisibility(View.GONE);
				holder.bindText.setVisibility(View.GONE);
			}

			/** 关联按钮状态 */
			if (AccountStatusUtil.isCheckedAccount(info) && !info.isBindButtonHiden()) {
				holder.rightText.setVisibility(View.VISIBLE);
				holder.rightArrow.setVisibility(View.GONE);
				holder.rightText.setText("立即关联");
				// If neither flag is set, the button is enabled, as on a newly inflated view.
				if (info.isBindButtonDisable()) {
					holder.rightText.setEnabled(false);
				} else {
					holder.rightText.setEnabled(true);
				}
				// 将账户信息放入Broker传递
				final Broker broker = new Broker();
				broker.setBrokerId(info.getBrokerId());
				broker.setTradeWay(info.getTradeWay());
				broker.setBrokerName(info.getBrokerName());
				broker.setBrokerLogo(info.getBrokerLogo());
				broker.setzQTProtocol(info.getzQTProtocol());
				broker.setzXZQProtocol(info.getzXZQProtocol());
				holder.rightText.setOnClickListener(new RelateBrokerClickListener(this, broker));

			} else {
				holder.rightText.setVisibility(View.GONE);
				holder.rightArrow.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

	}
}
