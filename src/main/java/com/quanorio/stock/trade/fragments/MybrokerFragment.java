/*
 * Shows the status screen for one brokerage account and starts the open, transfer, web or
 * broker-app flows that follow from it. refreshAccount takes an account and calls
 * showBrokerHeader, which resets every shared view, and then lets one state method per account
 * type choose texts, visibility and button listeners. Public methods expose account refresh,
 * request submission, the browser and install dialogs, and launching of a web page or a broker
 * app. Leaving for a web page or an app sets pendingRefresh, which onResume consumes once. A
 * broadcast receiver registered in onActivityCreated updates the download dialog until onDestroy
 * unregisters it.
 */
package com.quanorio.stock.trade.fragments;

import android.app.Activity;
import com.quanorio.tougu.R;
import com.quanorio.tougu.dialog.CustomDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.stock.trade.CompleteInviteCodeActivity;
import com.quanorio.stock.trade.WebViewActivity;
import com.quanorio.stock.trade.dialogs.SimpleConfirmDialog;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;
import com.quanorio.stock.trade.service.account.response.BrokerOpenResponse;
import com.quanorio.stock.trade.utils.DateUtils;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.EnterTrade;

import java.util.HashMap;
import java.util.Map;

import unnamed.BrokerTag;
import unnamed.BrokerPresenterImpl;
import unnamed.ReopenClickListener;
import unnamed.RefreshAccountClickListener;
import unnamed.DeleteRecordClickListener;
import unnamed.OpenCallback;
import unnamed.SubmitCallback;
import unnamed.BrowserHintConfirmListener;
import unnamed.BrowserHintCancelListener;
import unnamed.InstallConfirmListener;
import unnamed.DownloadAppConfirmListener;
import unnamed.SetDefaultClickListener;
import unnamed.AgreeClickListener;
import unnamed.RejectClickListener;
import unnamed.UnbindClickListener;
import unnamed.BindClickListener;
import unnamed.RetryOpenClickListener;
import unnamed.AppLogger;
import unnamed.BrokerPresenter;
import unnamed.AccountTypeUtil;
import unnamed.AppVersionUtil;
import unnamed.InviteCodeUtil;
import unnamed.ImageLoader;

public class MybrokerFragment extends BaseFragment implements View.OnClickListener {
	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;

	private TextView realNameText;
	private TextView fundAccountText;
	private TextView fundAccountShText;
	private TextView fundAccountSzText;
	private View accountLayout;
	
	private TextView primaryButton;
	private TextView secondaryButton;
	
	private View primaryButtonLayout;
	private View secondaryButtonLayout;
	private View linearLayout;
	private TextView tipText;
	private TextView helpText;
	
	private View funderRequestLayout;
	private TextView funderRequestLabel;
	private TextView funderAcceptButton;
	private TextView funderRejectButton;
	private View funderRequestDivider;
	private TextView openAddress;
	private View scrollView;

	private ImageView brokerIcon;
	private TextView brokerName;
	private TextView stateText;
	private TextView timeText;

	private ImageLoader imageLoader;
	private AccountListResponse.AccountInfo accountInfo;
	/**
	 * Read from the hosting activity's intent with default 1. showTransferSuccess maps 1 to an
	 * enabled bind button, -1 to a disabled one and -2 to a hidden button row, and any other value
	 * keeps the header's enabled state.
	 */
	private int bindFlag;
	/**
	 * Assigned by applyAccountState before its switch, because showApplySubmitted reads it to tell
	 * type 2 from type 10.
	 */
	private int accountType;
	/**
	 * Passed to the presenter in initPresenter and reload, and to requestAccount on refresh. Set
	 * it through the setter before onActivityCreated, or the presenter only sees the new value at
	 * the next reload.
	 */
	private String accountCode;
	private String fundCode;
	private String branchCode;
	private BrokerPresenter presenter;
	/**
	 * Hold the arguments of checkInviteThenOpen while the invite code screen runs, so
	 * onActivityResult can send the same request afterwards.
	 */
	private String pendingBrokerId;
	private String pendingBrokerName;
	private int pendingAccountType;
	
	/**
	 * Log tag taken from the class name of BrokerTag, not from this class.
	 */
	private static final String TAG = BrokerTag.class.getName();
	
	private DialogUpdateReceiver updateReceiver;
	/**
	 * Package-private so DialogUpdateReceiver can create, update and dismiss it; null until the
	 * first type 1 broadcast.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * Set when the user leaves for a web page or a broker app; onResume clears it and acts on it
	 * once.
	 */
	private boolean pendingRefresh = false;
	/**
	 * Holds only the most recent request, because each submit replaces it.
	 */
	private HttpPost request = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.trade_fragment_mybroker, container,
				false);
		initCommonViews(v);
		return v;
	}
	
	@Override
	protected void reload() {
		super.reload();
		// Binds again with the current codes, so codes set after the first bind take effect here.
		// The presenter must already exist, and it is only created in onActivityCreated.
		presenter.bind(accountCode, fundCode, scrollView);
	}
	
	public void setAccountCode(String accountCode){
		this.accountCode = accountCode;
	}
	
	public void setFundCode(String fundcode){
		this.fundCode = fundcode;
	}
	
	public void setBranchCode(String branchCode){
		this.branchCode = branchCode;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View parentView = getView();
		navTitle = (TextView) parentView.findViewById(R.id.nav_title);
		navTitle.setText(app.getString(R.string.nav_title_mybroker));
		navLeft = (TextView) parentView.findViewById(R.id.nav_left);
		navLeft.setText(null);
		navRight = (TextView) parentView.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		navLeft.setOnClickListener(this);
		
		bindFlag = getActivity().getIntent().getIntExtra("bind_flag", 1);
		
		realNameText = (TextView) parentView.findViewById(R.id.real_name);
		fundAccountText = (TextView) parentView.findViewById(R.id.fund_account);
		fundAccountShText = (TextView) parentView
				.findViewById(R.id.fund_account_sh);
		fundAccountSzText = (TextView) parentView
				.findViewById(R.id.fund_account_sz);
		openAddress = (TextView)parentView.findViewById(R.id.open_address);
		
		accountLayout = parentView.findViewById(R.id.mybroker_ly_account);
		primaryButton = (TextView) parentView.findViewById(R.id.btn01);
		secondaryButton = (TextView) parentView.findViewById(R.id.btn02);
		
		linearLayout = parentView.findViewById(R.id.LinearLayout01);
		tipText = (TextView) parentView.findViewById(R.id.TextView01);
		helpText = (TextView) parentView.findViewById(R.id.help);
		
		funderRequestLayout = parentView.findViewById(R.id.my_funder_request);
		funderRequestLabel = (TextView) parentView.findViewById(R.id.my_funder_request_lable);
		funderAcceptButton = (TextView) parentView.findViewById(R.id.my_funder_request_btn1);
		funderRejectButton = (TextView) parentView.findViewById(R.id.my_funder_request_btn2);
		funderRequestDivider = parentView.findViewById(R.id.my_funder_request_divider);
		primaryButtonLayout=parentView.findViewById(R.id.btn_ly_01);
		secondaryButtonLayout=parentView.findViewById(R.id.btn_ly_02);
		scrollView = parentView.findViewById(R.id.scrollView1);

		brokerIcon = (ImageView) parentView.findViewById(R.id.broker_icon);
		brokerName = (TextView) parentView.findViewById(R.id.broker_name);
		stateText = (TextView) parentView.findViewById(R.id.state);
		timeText = (TextView) parentView.findViewById(R.id.time);

		imageLoader = new ImageLoader(getActivity(), getResources().getDrawable(R.drawable.icon_broker_default));
		
		// Registered on the activity, so onDestroy must unregister it from that same activity. The
		// filter matches only the action the receiver checks.
		updateReceiver = new DialogUpdateReceiver(this);
		getActivity().registerReceiver(
				updateReceiver,
				new IntentFilter("update_dialog_download"));
		
		// Runs last because the presenter binds to scrollView, which is looked up above.
		initPresenter();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// getActivity() is null once the fragment is detached, and then unregistering is skipped.
		if (updateReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(updateReceiver);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before acting, so a later resume with no new launch does nothing.
		if(pendingRefresh){
			pendingRefresh = false;
			LoginedUser loginUser = app.getLoginUser();
			// A trade login or a trade account sends the user back; otherwise a trade-entry
			// broadcast with type 6 is sent.
			if(loginUser.isTradeLogin() || loginUser.hasTradeAccount() || loginUser.hasTradeAccount()) {
				goBack();
			} else {
				Intent intent = new Intent(EnterTrade.ACTION_TRADE_ENTER);
				intent.putExtra(EnterTrade.BUNDLE_TYPE, 6);
				getActivity().sendBroadcast(intent);
			}
			// Runs in both branches and marks the user as opening an account.
			app.getLoginUser().setOpeningAccount(true);
		}
	}

	private void initPresenter() {
		presenter = new BrokerPresenterImpl(this, this);
		presenter.bind(accountCode,fundCode, scrollView);
	}

	public BrokerPresenter getPresenter() {
		return presenter;
	}

	/**
	 * Entry point for a loaded account, which delegates to applyAccountState.
	 */
	public void refreshAccount(AccountListResponse.AccountInfo account) {
		applyAccountState(account);
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		// Only the back button is handled here; the two action buttons get their listeners from
		// each state method.
		if (vid == R.id.nav_left) {
			goBack();
		} else if (vid == R.id.btn01) {
			
		} else if (vid == R.id.btn02) {
			
		}
	}
	
	private void applyAccountState(AccountListResponse.AccountInfo accountInfo) {
		// Runs first because it restores every view that the state methods hide or disable, so
		// each state starts from the same baseline. For example, status 102 hides the accept
		// button, and the next call makes it visible again before any state runs.
		showBrokerHeader(accountInfo);
		AppLogger.info(TAG,"type:"+AccountTypeUtil.getAccountType(accountInfo));
		// Stored before the switch because showApplySubmitted reads the field. Types 2 and 10
		// share one method, and an unknown type leaves only the header's layout.
		accountType = AccountTypeUtil.getAccountType(accountInfo);
		
		switch (accountType) {
		case 0:
			this.showBoundState(accountInfo);
			break;
		case 1:
			this.showTransferSuccess(accountInfo);
			break;
		case 2:
		case 10:
			this.showApplySubmitted(accountInfo);
			break;
		case 3:
			this.showOpeningPending(accountInfo);
			break;
		case 4:
			this.showBoundNoAction(accountInfo);
			break;
		case 5:
			this.showPendingVerify(accountInfo);
			break;
		case 6:
			this.showBindRejected(accountInfo);
			break;
		case 7:
			this.showUnboundByOther(accountInfo);
			break;
		case 8:
			this.showOpeningRetry(accountInfo);
			break;
		case 9:
			this.showOpenFailed(accountInfo);
			break;
		default:
			break;
		}
	}
	
	private void showBrokerHeader(AccountListResponse.AccountInfo accountInfo) {
		imageLoader.download(accountInfo.getBrokerLogo(), brokerIcon);
		brokerName.setText(accountInfo.getBrokerName());
		// The creation time goes through DateUtils with the two patterns shown, and a fixed suffix
		// is added.
		timeText.setText(DateUtils.format(DateUtils.parser(accountInfo.getCtime(), "yyyy年MM月dd日"), "yyyy-MM-dd")+"添加");
		// Resets the funder row, account block, both button rows and the help text so nothing from
		// a previous account or state remains.
		funderRequestLayout.setVisibility(View.GONE);
		funderAcceptButton.setVisibility(View.VISIBLE);
		funderRejectButton.setVisibility(View.VISIBLE);
		funderRequestDivider.setVisibility(View.VISIBLE);
		accountLayout.setVisibility(View.VISIBLE);
		secondaryButtonLayout.setVisibility(View.VISIBLE);
		primaryButtonLayout.setVisibility(View.VISIBLE);
		primaryButton.setEnabled(true);
		secondaryButton.setEnabled(true);
		helpText.setVisibility(View.GONE);
	}
	
	/**
	 * Only the three optional fields are guarded. An empty Sh or Sz stock account or branch name
	 * leaves that view's earlier text in place.
	 */
	private void fillAccountDetails(AccountListResponse.AccountInfo accountInfo) {
		realNameText.setText(accountInfo.getRealName());
		fundAccountText.setText(accountInfo.getFundId());

		if (!StringUtils.isEmpty(accountInfo.getShStockAccount())) {
			fundAccountShText.setText(accountInfo.getShStockAccount());
		}
		if (!StringUtils.isEmpty(accountInfo.getSzStockAccount())) {
			fundAccountSzText.setText(accountInfo.getSzStockAccount());
		}
		if(!StringUtils.isEmpty(accountInfo.getBranchName())){
			openAddress.setText(accountInfo.getBranchName());
		}
	}

	/**
	 * Type 0 shows the account details and the set-default button with no second row. Statuses
	 * other than 101 and 102 leave the funder row hidden by the header.
	 */
	private void showBoundState(AccountListResponse.AccountInfo accountInfo) {
		primaryButton.setText(R.string.account_detail_default_set);
		stateText.setText("已绑定");
		fillAccountDetails(accountInfo);
		primaryButton.setOnClickListener(new SetDefaultClickListener(this));
		secondaryButtonLayout.setVisibility(View.GONE);
		
		// 101: a friend's bind request waits for an answer; 102: the account is bound with a friend
		if (accountInfo.getStatus() == 101) {
			funderRequestLayout.setVisibility(View.VISIBLE);
			funderRequestLabel.setText(getString(R.string.account_detail_tip_request2, accountInfo.getFriendName()));
			funderAcceptButton.setText("同意");
			funderAcceptButton.setOnClickListener(new AgreeClickListener(this));
			funderRejectButton.setText("拒绝");
			funderRejectButton.setOnClickListener(new RejectClickListener(this));
		} else if (accountInfo.getStatus() == 102){
			// Only the reject button remains, relabelled and wired to unbind. The accept button
			// and divider come back on the next showBrokerHeader.
			funderRequestLayout.setVisibility(View.VISIBLE);
			funderRequestLabel.setText(getString(R.string.account_detail_tip_request1, accountInfo.getFriendName()));
			funderAcceptButton.setVisibility(View.GONE);
			funderRequestDivider.setVisibility(View.GONE);
			funderRejectButton.setText("解除绑定");
			funderRejectButton.setOnClickListener(new UnbindClickListener(this));
		}
	}

	/**
	 * Type 1: isOpenType chooses the open or transfer wording. The tip takes the completion time
	 * and the broker name, and the main button becomes bind.
	 */
	private void showTransferSuccess(AccountListResponse.AccountInfo accountInfo) {
		if (AccountTypeUtil.isOpenType(accountInfo)) {
			stateText.setText("开户成功");
		} else {
			stateText.setText("转户成功");
		}
		accountLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(getString(R.string.account_detail_tip_checked, accountInfo.getCompleteTime(), accountInfo.getBrokerName()));
		
		primaryButton.setText(R.string.account_detail_bind);
		primaryButton.setOnClickListener(new BindClickListener(this, accountInfo));
		
		if(bindFlag == 1){
			primaryButton.setEnabled(true);
		} else if(bindFlag == -1){
			primaryButton.setEnabled(false); 
		} else if(bindFlag == -2){
			primaryButtonLayout.setVisibility(View.GONE);
		}
		// The second button row is hidden whatever bindFlag is.
		secondaryButtonLayout.setVisibility(View.GONE);
	}

	
	/**
	 * Type 9. Help text appears only for the three broker ids listed; for any other id it stays
	 * hidden from the header reset.
	 */
	private void showOpenFailed(AccountListResponse.AccountInfo accountInfo) {
		if("ZXZQ".equals(accountInfo.getBrokerId())){
			helpText.setVisibility(View.VISIBLE);
			helpText.setText(R.string.account_detail_help_zx);
		} else if("ZSZQ".equals(accountInfo.getBrokerId())){
			helpText.setVisibility(View.VISIBLE);
			helpText.setText(R.string.account_detail_help_zs);
		} else if("HTZQ".equals(accountInfo.getBrokerId())){
			helpText.setVisibility(View.VISIBLE);
			helpText.setText(R.string.account_detail_help_ht);
		}
		
		if (AccountTypeUtil.isOpenType(accountInfo)) {
			stateText.setText("开户失败");
			primaryButton.setText("重新开户");
		} else {
			stateText.setText("转户失败");
			primaryButton.setText("重新转户");
		}
		// Only this state recolours stateText, and showBrokerHeader does not reset the colour.
		stateText.setTextColor(getResources().getColor(R.color.font_de3031));
		accountLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(getString(R.string.account_detail_tip_check_failed, accountInfo.getBrokerName()));
		primaryButton.setOnClickListener(new RetryOpenClickListener(this, accountInfo));
		// A value of "-1" in either the open or the transfer field disables the retry button.
		if("-1".equals(accountInfo.getOpen())||"-1".equals(accountInfo.getTransfer())){
			primaryButton.setEnabled(false);
		}
		secondaryButtonLayout.setVisibility(View.GONE);
	}

	/**
	 * Types 2 and 10 share this layout. Type 2 shows a submitted message worded by isOpenType, and
	 * type 10 shows a checking message with the completion time and broker name. Both hide the
	 * account block and both buttons.
	 */
	private void showApplySubmitted(AccountListResponse.AccountInfo accountInfo) {
		if (accountType == 2) {
			stateText.setText(AccountTypeUtil.getOpenOrTransStr(accountInfo) + "申请提交成功");
			if (AccountTypeUtil.isOpenType(accountInfo)) {
				tipText.setText("您的开户申请已成功提交，将在一个工作日内短信通知您开户结果");
			}else{
				tipText.setText("您的转户申请已成功提交");
			}
		} else {
			stateText.setText("审核中");
			tipText.setText(getString(R.string.account_detail_tip_checking, accountInfo.getCompleteTime(), accountInfo.getBrokerName()));
		}
		accountLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		primaryButtonLayout.setVisibility(View.GONE);
		secondaryButtonLayout.setVisibility(View.GONE);
	}

	/**
	 * Type 3: refresh on the main button and reopen on the second, with the same broker-specific
	 * help as showOpenFailed. Reopen is disabled by the same "-1" rule.
	 */
	private void showOpeningPending(AccountListResponse.AccountInfo accountInfo) {
		stateText.setText("开户申请中");
		primaryButton.setText(R.string.account_detail_refresh);
		tipText.setVisibility(View.VISIBLE);
		accountLayout.setVisibility(View.GONE);
		if("ZXZQ".equals(accountInfo.getBrokerId())){
			helpText.setVisibility(View.VISIBLE);
			helpText.setText(R.string.account_detail_help_zx);
		} else if("ZSZQ".equals(accountInfo.getBrokerId())){
			helpText.setVisibility(View.VISIBLE);
			helpText.setText(R.string.account_detail_help_zs);
		} else if("HTZQ".equals(accountInfo.getBrokerId())){
			helpText.setVisibility(View.VISIBLE);
			helpText.setText(R.string.account_detail_help_ht);
		}
		tipText.setText(getString(R.string.account_detail_tip_opening2, accountInfo.getBrokerName()));
		primaryButton.setOnClickListener(new RefreshAccountClickListener(this));
		
		secondaryButton.setText(R.string.account_detail_reopen);
		secondaryButton.setOnClickListener(new ReopenClickListener(this, accountInfo));
		if("-1".equals(accountInfo.getOpen())||"-1".equals(accountInfo.getTransfer())){
			secondaryButton.setEnabled(false);
		}
	}

	/**
	 * Type 8 differs from type 3 in its tip, its second button label and its retry listener in
	 * place of reopen, and it shows no help text.
	 */
	private void showOpeningRetry(AccountListResponse.AccountInfo accountInfo) {
		stateText.setText("开户申请中");
		primaryButton.setText(R.string.account_detail_refresh);
		accountLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(getString(R.string.account_detail_tip_opening3, accountInfo.getBrokerName()));
		primaryButton.setOnClickListener(new RefreshAccountClickListener(this));
		
		secondaryButton.setText(R.string.account_detail_reopen1);
		secondaryButton.setOnClickListener(new RetryOpenClickListener(this, accountInfo));
		if("-1".equals(accountInfo.getOpen())||"-1".equals(accountInfo.getTransfer())){
			secondaryButton.setEnabled(false);
		}
	}
	
	/**
	 * Type 4 fills only the real name, so the other account fields keep whatever text the views
	 * already had.
	 */
	private void showBoundNoAction(AccountListResponse.AccountInfo accountInfo) {
		stateText.setText("已绑定");
		primaryButton.setText(R.string.account_detail_default_set);
		realNameText.setText(accountInfo.getRealName());
		primaryButton.setOnClickListener(new SetDefaultClickListener(this));
		secondaryButtonLayout.setVisibility(View.GONE);
	}

	/**
	 * Type 5 hides both button rows, leaving only a tip with the account's real name.
	 */
	private void showPendingVerify(AccountListResponse.AccountInfo accountInfo) {
		stateText.setText("等待验证");
		accountLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(getString(R.string.account_detail_tip_other_check, accountInfo.getRealName()));
		primaryButtonLayout.setVisibility(View.GONE);
		secondaryButtonLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Types 6 and 7 hide the main row and offer delete on the second row, which the header left
	 * visible.
	 */
	private void showBindRejected(AccountListResponse.AccountInfo accountInfo) {
		stateText.setText("绑定申请被拒绝");
		accountLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(getString(R.string.account_detail_tip_other_refused, accountInfo.getRealName()));
		primaryButtonLayout.setVisibility(View.GONE);
		secondaryButton.setText(R.string.account_detail_delete);
		secondaryButton.setOnClickListener(new DeleteRecordClickListener(this));
	}
	
	private void showUnboundByOther(AccountListResponse.AccountInfo accountInfo) {
		stateText.setText("对方解除绑定");
		accountLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(getString(R.string.account_detail_tip_other_unbind, accountInfo.getRealName()));
		primaryButtonLayout.setVisibility(View.GONE);
		secondaryButton.setText(R.string.account_detail_delete);
		secondaryButton.setOnClickListener(new DeleteRecordClickListener(this));
	}

	/**
	 * Asks the presenter to reload the account for the current accountCode.
	 */
	public void requestAccountRefresh() {
		presenter.requestAccount(accountCode);
	}

	/**
	 * Sends the open request directly, skipping the verification and invite checks in
	 * checkInviteThenOpen.
	 */
	public void startOpenRequest(String brokerId, String brokerName, int accountType) {
		submitOpenRequest(brokerId, brokerName, accountType);
	}
	
	/**
	 * Does nothing for unverified users. When the invite screen must be shown, the arguments are
	 * saved and the request waits for onActivityResult with request code 1; otherwise the transfer
	 * request goes out at once.
	 */
	public void checkInviteThenOpen(String brokerId, String brokerName, int accountType) {
		if(app.getLoginUser().isVerified()){
			if(InviteCodeUtil.isInviteShow(getActivity(), app.getLoginUser())){
				pendingBrokerId=brokerId;
				pendingBrokerName=brokerName;
				pendingAccountType=accountType;
				Intent intent=new Intent(getActivity(),
						CompleteInviteCodeActivity.class);
				startActivityForResult(intent, 1);
				return;
			}
			submitTransferRequest(brokerId,brokerName,accountType);
		}
	}
	
	/**
	 * Posts a JSON body with the user, session, broker, account type and passport ids to the
	 * common open endpoint; OpenCallback receives the reply.
	 */
	private void submitOpenRequest(String brokerId,String brokerName,int accountType){

		request = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/account/broker/open/common"));
		request.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		Map<String,Object> data = new HashMap<String,Object>();
		data.put("userId", app.getLoginUser().getUserId());
		data.put("sessionId", app.getLoginUser().getSessionId());
		data.put("brokerId", brokerId);
		data.put("accountType", accountType);
		data.put("passportId", AppInfo.jrjUserSSoid);
		
		request.setPostData(JSONUtils.toJsonString(data));
		OpenCallback cb = new OpenCallback(this, brokerId, brokerName, accountType);
		request.setHttpResponseListener(cb);
		submitHttpRequest(request);
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the invite screen resends the saved request; any other result
		// drops it.
		if (1 == requestCode
				&& Activity.RESULT_OK == resultCode) {
			submitTransferRequest(pendingBrokerId, pendingBrokerName,
					pendingAccountType);
		}
	}
	
	/**
	 * Same endpoint and body as submitOpenRequest; only the handler differs, SubmitCallback in
	 * place of OpenCallback.
	 */
	private void submitTransferRequest(String brokerId,String brokerName,int accountType){

		request = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/account/broker/open/common"));
		request.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		Map<String,Object> data = new HashMap<String,Object>();
		data.put("userId", app.getLoginUser().getUserId());
		data.put("sessionId", app.getLoginUser().getSessionId());
		data.put("brokerId", brokerId);
		data.put("accountType", accountType);
		data.put("passportId", AppInfo.jrjUserSSoid);
		
		request.setPostData(JSONUtils.toJsonString(data));
		SubmitCallback cb = new SubmitCallback(this, brokerId, brokerName, accountType);
		request.setHttpResponseListener(cb);
		submitHttpRequest(request);
	
	}
	
	public void showBrowserHintDialog(String url) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("推荐使用UC浏览器或QQ浏览器进行开户");
		builder.setPositiveButton("确定", new BrowserHintConfirmListener(getActivity(), url));
		builder.setNegativeButton("取消", new BrowserHintCancelListener(getActivity()));
		Dialog d = builder.create();
		// The dialog cannot be closed by touching outside it; the confirm listener receives the
		// url to open.
		d.setCanceledOnTouchOutside(false);
		d.show();
	}
	
	public void openWebTrade(String url,String title) {
		if (getActivity() != null) {
			// The title becomes the raw query string: url "page" with title "a=1" gives
			// "page?a=1". Nothing happens without an activity.
			String loadUrl = url + "?" + title;
			WebViewActivity.start(getActivity(), "交易", loadUrl);
			
			pendingRefresh=true;
		}
	}

	public void showInstallDialog(String brokerId, String brokerName, String appId,
			String version, String hint, int type, BrokerOpenResponse.IntentData intentData, Map<String,String> params) {
		// gravity of the dialog message
		int dialogType = Gravity.LEFT;
		if (getActivity() != null) {
			// When a usable version of the broker app is present, a confirm dialog with the
			// caller's hint hands over to InstallConfirmListener; otherwise a download dialog is
			// built.
			if (isBrokerAppAvailable(getActivity(), appId, version)) {
				SimpleConfirmDialog dd=new SimpleConfirmDialog(getActivity());
				dd.setMsg(hint);
				dd.setConfirmText("确认");
				dd.setConfirmListener(new InstallConfirmListener(this, appId, version, intentData, params));
				dd.show();
			} else {
				// Type 1 and all other types pick different broker-specific hints for the three
				// known ids, shown left-aligned. An unknown id keeps the caller's hint and centres
				// it.
				if(type==1){
					if("ZXZQ".equals(brokerId)){
						hint = "开户需下载并安装“中信手机开户”客户端。";
					} else if("ZSZQ".equals(brokerId)){
						hint = "开户需下载并安装“中山证券开户”客户端。";
					} else if("HTZQ".equals(brokerId)){
						hint = "开户需下载并安装恒泰证券-“掌上开户”客户端。";
					} else {
						dialogType = Gravity.CENTER;
					}
				} else {
					if("ZXZQ".equals(brokerId)){
						hint = "转户需下载并安装“中信手机开户”客户端。";
					} else if("ZSZQ".equals(brokerId)){
						hint = "转户需下载并安装“中山证券开户”客户端。";
					} else if("HTZQ".equals(brokerId)){
						hint = "转户需下载并安装恒泰证券-“掌上开户”客户端。";
					} else {
						dialogType = Gravity.CENTER;
					}
				}
				
				// A result of 1 from isNewVersion replaces the hint with an upgrade message naming
				// the broker. The same check runs again below to switch the button text.
				if(AppVersionUtil.isNewVersion(getActivity(), appId, version) == 1){
					hint = "您的“" + brokerName + "”客户端版本过旧，请立即升级";
				}
				SimpleConfirmDialog dds=new SimpleConfirmDialog(getActivity());
				dds.setMsg(hint);
				dds.setConfirmText("立刻下载");
				if(AppVersionUtil.isNewVersion(getActivity(), appId, version) == 1){
					dds.setConfirmText("立刻升级");
				}
				dds.setMessageGravity(dialogType);
				// The download listener gets brokerId and version, not appId.
				dds.setConfirmListener(new DownloadAppConfirmListener(getActivity(), brokerId, version));
				dds.show();
			}

		}
	}
	
	private boolean isBrokerAppAvailable(Context context, String appId,
			String version) {
		return AppVersionUtil.isAvilableVersion(context, appId, version);
	}
	
	/**
	 * Builds an intent from the IntentData fields, adds params as string extras, starts it, and
	 * sets pendingRefresh so onResume acts on return.
	 */
	public void launchBrokerApp(String appId, BrokerOpenResponse.IntentData intentData, Map<String,String> params) {
		String action = null;
		String component = null;
		String category = null;
		String data = null;
		String type = null;
		if(intentData != null){
			action = intentData.getAction();
			component = intentData.getComponentName();
			category = intentData.getCategory();
			data = intentData.getUriData();
			type = intentData.getType();
		}
		
		// A MAIN action counts as no action, so the launch falls through to the package launch
		// intent or an explicit component.
		if("android.intent.action.MAIN".equals(action)){
			action = null;
		}
		
		Intent intent = new Intent();
		
		// With no action and no component, the package manager's launch intent for appId replaces
		// the empty intent. With a component, the intent targets that class inside package appId.
		if(StringUtils.isBlank(action)){
			if(StringUtils.isBlank(component)){
				intent = getActivity().getPackageManager().getLaunchIntentForPackage(appId);
			}else{
				intent.setClassName(appId, component);
			}
		}else{
			intent.setAction(action);
		}
		
		if(!StringUtils.isBlank(category)){
			intent.addCategory(category);
		}
		
		if(!StringUtils.isBlank(data)){
			intent.setData(Uri.parse(data));
		}
		
		if(!StringUtils.isBlank(type)){
			// setDataAndType keeps the data set above, because Intent.setType on its own clears
			// it.
			intent.setDataAndType(intent.getData(), type);
		}
		
		if(params != null){
			for(Map.Entry<String, String> p : params.entrySet()){
				String k = p.getKey();
				String v = p.getValue();
				// Entries with a blank key or value are skipped.
				if(!StringUtils.isBlank(k) && !StringUtils.isBlank(v)){
					intent.putExtra(k, v);
				}
			}
		}
		
		startActivity(intent);
		// Set after startActivity so that returning to this screen triggers the handling in
		// onResume.
		pendingRefresh=true;

	}
	
}
