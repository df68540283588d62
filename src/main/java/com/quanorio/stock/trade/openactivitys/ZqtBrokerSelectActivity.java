/*
 * Shows the brokers returned by the server, filtered by a screen type read from the launch intent,
 * and starts the flow that type calls for when a row is tapped: open an account, transfer, or
 * bind. Opening or transferring may first detour through the profile or invite-code screens
 * (request code 1), keeping the chosen broker in the pending fields until the POST can be sent.
 * Leaving for the web trade page or a broker app sets awaitingReturn, so the next onResume decides
 * whether to show the broker screen, close, or broadcast a trade-entry event. A receiver
 * registered for this activity's lifetime drives a download progress dialog from broadcasts, and a
 * nested thread copies a bundled APK out of the assets and hands it to the installer.
 */
package com.quanorio.stock.trade.openactivitys;

import com.quanorio.tougu.R;
import com.quanorio.tougu.dialog.CustomDialog;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.stock.trade.BindAccountActivity;
import com.quanorio.stock.trade.BindFriendActivity;
import com.quanorio.stock.trade.CompleteInviteCodeActivity;
import com.quanorio.stock.trade.CompleteUserInfoActivity;
import com.quanorio.stock.trade.MybrokerActivity;
import com.quanorio.stock.trade.WebViewActivity;
import com.quanorio.stock.trade.dialogs.BottomDialog;
import com.quanorio.stock.trade.dialogs.SimpleConfirmDialog;
import com.quanorio.stock.trade.dialogs.TradingDialog;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.BrokerOpenResponse;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.service.account.response.JRJOpenStatusResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.EnterTrade;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BindFooterClickListener;
import unnamed.BrokerListCallback;
import unnamed.LaunchAppConfirmListener;
import unnamed.DownloadAppConfirmListener;
import unnamed.OpenAccountCallback;
import unnamed.BrowserHintConfirmListener;
import unnamed.BrowserHintCancelListener;
import unnamed.BindOptionListener;
import unnamed.BrokerSelectAdapter;
import unnamed.AppVersionUtil;
import unnamed.DownloadCancelListener;
import unnamed.InviteCodeUtil;
import unnamed.ImageLoader;

/**
 * Implements OnClickListener only for the navigation bar; list rows reach handleItemClick instead.
 */
public class ZqtBrokerSelectActivity extends ZqtUserStatusActivity implements
		View.OnClickListener {
	private final static String TAG = ZqtBrokerSelectActivity.class.getName();
	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;
	private ListView brokerListView;
	private BrokerSelectAdapter adapter;

	/**
	 * The adapter holds this same list object, so it is only ever changed in place and never
	 * reassigned.
	 */
	private List<BrokerlistResponse.Broker> brokers = new ArrayList<BrokerlistResponse.Broker>();
	/**
	 * Read from the "bundle_tyep" extra, or -1 when absent; 1 to 5 pick the flow, and any other
	 * value filters every broker out and ignores taps.
	 */
	private int selectType;
	private String intentBrokerId;
	private String intentBrokerName;
	/**
	 * The pending trio keeps the tapped broker while the profile or invite-code screen runs;
	 * onActivityResult reads it back for request code 1.
	 */
	private String pendingBrokerId;
	private String pendingBrokerName;
	private int pendingAccountType;
	/**
	 * Set after leaving for the web page or a broker app, so onResume can tell a return from an
	 * ordinary resume; selectBroker and onResume clear it.
	 */
	private boolean awaitingReturn = false;
	private boolean openMybrokerOnResume = false;

	private HttpGet brokerListRequest;

	private HttpPost openAccountRequest;

	private String mybrokerId;

	private ImageLoader iconLoader;

	private DialogUpdateReceiver dialogUpdateReceiver;
	
	/**
	 * Package-private so that DialogUpdateReceiver can create, update and dismiss it.
	 */
	ProgressDialog downloadDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_zqt_borker_select);
		initViews();
		iconLoader = new ImageLoader(this,getResources().getDrawable(R.drawable.icon_broker_default));
		dialogUpdateReceiver = new DialogUpdateReceiver(this);
		// The action string must match whatever sends the progress broadcasts; the receiver stays
		// registered until onDestroy.
		IntentFilter downLoadFilter = new IntentFilter("update_dialog_download");
		registerReceiver(dialogUpdateReceiver, downLoadFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialogUpdateReceiver != null) {
			unregisterReceiver(dialogUpdateReceiver);
		}
	}

	private void initViews() {
		navTitle = (TextView) findViewById(R.id.nav_title);
		navTitle.setText("选择券商");

		navLeft = (TextView) findViewById(R.id.nav_left);
		// Clears the label only; the view still gets the click listener below and closes the
		// screen.
		navLeft.setText(null);

		navRight = (TextView) findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);

		navLeft.setOnClickListener(this);
		brokerListView = (ListView) findViewById(R.id.broker_select_list);
		
		// The key must match the one startBrokerSelect writes.
		selectType = getIntent().getIntExtra("bundle_tyep", -1);
		intentBrokerId = getIntent().getStringExtra("brokerId");
		intentBrokerName = getIntent().getStringExtra("brokerName");
		// Bind types (3, 4, 5) get a footer with its own bind link; the others get an empty 10 dp
		// spacer. Footers are added before setAdapter, which older list views require.
		if(selectType== 3 || selectType== 4 || selectType== 5){
			View footerview = LayoutInflater.from(this).inflate(R.layout.trade_zqt_trans_item_footer, null);
			View fastbroker = footerview.findViewById(R.id.trade_open_main_tv_bind);
			fastbroker.setOnClickListener(new BindFooterClickListener(this));
			brokerListView.addFooterView(footerview);
		} else{
			View footerview = new View(this);
			footerview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AppInfo.dip2px(this, 10)));
			brokerListView.addFooterView(footerview);
		}
		
	
		adapter = new BrokerSelectAdapter(this, this, brokers);
		brokerListView.setAdapter(adapter);
		// The broker list is fetched each time the screen is created.
		initUserStatus();
		requestBrokerList();
	}

	@Override
	protected void reloadBrokers() {
		super.reloadBrokers();
		// Refetches the list; the result goes through setBrokers again, which refilters it.
		requestBrokerList();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs only on a return from the web page or a broker app. The broker screen opens first
		// if setMybrokerId asked for it; then a user who is bound, has a trade account or is
		// opened closes this screen, and any other user triggers the trade-entry broadcast with
		// type 6.
		if (awaitingReturn) {
			awaitingReturn = false;
			if (openMybrokerOnResume && !StringUtils.isBlank(mybrokerId)) {
				Intent i = new Intent(this, MybrokerActivity.class);
				i.putExtra("brokerid", mybrokerId);
				startActivity(i);
				openMybrokerOnResume = false;
				mybrokerId = null;
			}

			LoginedUser user = jrjApp.getLoginUser();
			if (user.isBound() || user.hasTradeAccount() || user.isOpened()) {
				finish();
			} else {
				Intent intent = new Intent(
						EnterTrade.ACTION_TRADE_ENTER);
				intent.putExtra(EnterTrade.BUNDLE_TYPE, 6);
				sendBroadcast(intent);
			}
			// Runs in both branches, even after finish().
			jrjApp.getLoginUser().setOpeningAccount(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nav_left) {
			finish();
		} else if (id == R.id.zqt_tv_commit) {
		}
	}

	@Override
	public void logTradeFunction(String function) {
		// The log action and extra key must match the receiver that records clicks.
		Intent intent = new Intent("com.quanorio.tougu.log.ADD");// 传递日志
		intent.putExtra("trade_function_click", function);
		sendBroadcast(intent);
	}
	
	/*
	 * 列表子项
	 */
	public void handleItemClick(int position) {
		// The bound check also filters out the footer: with 3 brokers the footer sits at position
		// 3, which fails position < size.
		if (selectType > 0 && position >= 0 && position < brokers.size()) {
			BrokerlistResponse.Broker broker = brokers.get(position);
			switch (selectType) {
			case 1:// 开户
				// A broker id of "ABC" logs "click_jy_kh_ABC"; an empty id logs nothing here.
				if (!StringUtils.isEmpty(broker.getBrokerId())) {
					logTradeFunction(String.format("click_jy_kh_%s",
							broker.getBrokerId()));
				}
				selectBroker(broker, 1);
				break;
			case 2:// 转户
				selectBroker(broker, 2);
				break;
			case 3:// 绑定
				showBindOptions(broker);
				break;
			case 4:// 绑定已有
				startBindAccount(broker);
				break;
			case 5:// 绑定好友
				startBindFriend(broker);
				break;
			default:
				break;
			}
		}
	}

	private void requestBrokerList() {
		// The user id and session id go into the GET url; the POST in requestOpenAccount sends
		// them in its body instead.
		brokerListRequest = new HttpGet(HttpConfig.getFormatGetUrl(
				"/sapi/v2/account/brokerlist/available", jrjApp.getLoginUser()
						.getUserId(), jrjApp.getLoginUser().getSessionId()));
		brokerListRequest.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
				"application/json"));

		brokerListRequest.setHttpResponseListener(new BrokerListCallback(this));
		submitHttpRequest(brokerListRequest);
	}

	
	/** The brokers the server offers, of them those this screen's type shows. */
	public void setBrokers(List<BrokerlistResponse.Broker> all) {
		// Filling the existing list keeps the adapter's reference valid; the auto-selection runs
		// after the refresh, so it sees only the filtered brokers.
		brokers.clear();
		brokers.addAll(filterBrokers(all));
		adapter.notifyDataSetChanged();
		selectMatchingBroker();
	}

	/** After the account opening starts: coming back opens the broker's account screen. */
	public void setMybrokerId(String brokerId) {
		mybrokerId = brokerId;
		openMybrokerOnResume = true;
	}

	private void selectMatchingBroker() {
		// Auto-selection needs type 1 and both intent extras non-blank, although only the id is
		// compared; every broker with a matching id is passed to selectBroker.
		if (!StringUtils.isBlank(intentBrokerId)
				&& !StringUtils.isBlank(intentBrokerName)
				&& selectType == 1) {
			for (BrokerlistResponse.Broker broker : brokers) {
				if (intentBrokerId.equals(broker.getBrokerId())) {
					selectBroker(broker, 1);
				}
			}
		}
	}
	
	public void openWebTrade(String url, String seq) {
		// The sequence is appended as a query string, so url "u" and seq "a=1" give "u?a=1".
		url = url + "?" + seq;
		WebViewActivity.start(this, "交易", url);
		// Set after the web screen is started, so the resume on the way back runs the return
		// logic.
		awaitingReturn = true;
	}

	public void promptUpdate(String brokerId, String brokerName,
			String appPackage, String appVersion, String updateHint,
			int accountType, BrokerOpenResponse.IntentData intent, Map<String, String> extra) {
		// Stays left when one of the three fixed hints is used. It becomes centred when the
		// server's updateHint is kept.
		int messageGravity = Gravity.LEFT;
		if (this != null) {
			// An installed, usable app gets the server's hint and a confirm that launches it;
			// otherwise the hint is replaced for the three known broker ids and the confirm
			// downloads instead.
			if (isAppAvailable(this, appPackage, appVersion)) {
				SimpleConfirmDialog d = new SimpleConfirmDialog(this);
				d.setMsg(updateHint);
				d.setConfirmText("确认");
				d.setConfirmListener(new LaunchAppConfirmListener(this, appPackage, appVersion, intent, extra));
				d.show();
			} else {
				// accountType 1 picks the account-opening wording, any other value the transfer
				// wording.
				if (accountType == 1) {
					if ("ZXZQ".equals(brokerId)) {
						updateHint = "开户需下载并安装“中信手机开户”客户端。";
					} else if ("ZSZQ".equals(brokerId)) {
						updateHint = "开户需下载并安装“中山证券开户”客户端。";
					} else if ("HTZQ".equals(brokerId)) {
						updateHint = "开户需下载并安装恒泰证券-“掌上开户”客户端。";
					} else {
						messageGravity = Gravity.CENTER;
					}
				} else {
					if ("ZXZQ".equals(brokerId)) {
						updateHint = "转户需下载并安装“中信手机开户”客户端。";
					} else if ("ZSZQ".equals(brokerId)) {
						updateHint = "转户需下载并安装“中山证券开户”客户端。";
					} else if ("HTZQ".equals(brokerId)) {
						updateHint = "转户需下载并安装恒泰证券-“掌上开户”客户端。";
					} else {
						messageGravity = Gravity.CENTER;
					}
				}
				// A result of 1 replaces whichever hint was chosen with an out-of-date message
				// naming brokerName and changes the button text; the gravity picked above stays as
				// it was.
				int temp = AppVersionUtil.isNewVersion(this, appPackage,
						appVersion);
				if (temp == 1) {
					updateHint = "您的“" + brokerName + "”客户端版本过旧，请立即升级";
				}
				SimpleConfirmDialog d = new SimpleConfirmDialog(this);
				d.setMsg(updateHint);
				d.setConfirmText("立刻下载");
				if (temp == 1) {
					d.setConfirmText("立刻升级");
				}
				// Gravity is applied only to this download dialog, never to the launch dialog
				// above.
				d.setMessageGravity(messageGravity);
				d.setConfirmListener(new DownloadAppConfirmListener(this,brokerId,appVersion));
				d.show();
			}
		}
	}

	private boolean isAppAvailable(Context context, String appPackage,
			String appVersion) {
		// Availability is whatever AppVersionUtil reports for this package and version.
		return AppVersionUtil.isAvilableVersion(context, appPackage,
				appVersion);
	}

	private void requestOpenAccount(String brokerId, String brokerName,
			int accountType) {
		openAccountRequest = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/account/broker/open/common"));
		openAccountRequest.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
				"application/json"));

		// The body carries the user id, session id, passport id, broker id and account type as
		// JSON.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", jrjApp.getLoginUser().getUserId());
		map.put("sessionId", jrjApp.getLoginUser().getSessionId());
		map.put("passportId", AppInfo.jrjUserSSoid);
		map.put("brokerId", brokerId);
		map.put("accountType", accountType);
		openAccountRequest.setPostData(JSONUtils.toJsonString(map));
		// The listener gets the broker id, name and type, since the response alone may not carry
		// them back.
		openAccountRequest.setHttpResponseListener(new OpenAccountCallback(this, brokerId,
				brokerName, accountType));
		submitHttpRequest(openAccountRequest);
	}

	public void showBrowserHint(final String url) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("推荐使用UC浏览器或QQ浏览器进行开户");
		builder.setPositiveButton("确定", new BrowserHintConfirmListener(this, url));
		builder.setNegativeButton("取消", new BrowserHintCancelListener(this));
		Dialog dialog = builder.create();
		// Touching outside does not close it; one of the two buttons must be pressed.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from openBrokerAccount's profile or invite-code detour; RESULT_OK
		// resumes with the saved pending broker. Any other result drops it.
		if (1 == requestCode) {
			if (resultCode == RESULT_OK) {
				requestOpenAccount(pendingBrokerId, pendingBrokerName,
						pendingAccountType);
			}
		} else if (2 == requestCode) {
			// Request code 2 comes from startBindAccount; a successful bind closes this screen.
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	/**选择券商*/
	private void selectBroker(BrokerlistResponse.Broker broker,
			int accountType) {
		// Clears any return still waiting from an earlier flow so that it cannot fire on the next
		// resume.
		openMybrokerOnResume = false;
		awaitingReturn = false;

		if (broker != null) {

			openBrokerAccount(broker, accountType);
		}
	}

	/**开启开户页面**/
	private void openBrokerAccount(BrokerlistResponse.Broker broker,
			int accountType) {
		// 维护信息，判断是否维护
		String brokerMaintenance = broker.getMaintenance();
		// Non-empty maintenance text is shown and the flow stops there, with no open request and
		// no log.
		if (!StringUtils.isEmpty(brokerMaintenance)) {
			showNotice(brokerMaintenance);
		} else {
			// Three routes: profile complete with invite code needed, the invite-code screen;
			// profile complete without it, the POST goes out now; profile incomplete, the profile
			// screen. Both detours save the pending broker first.
			if (jrjApp.getLoginUser().isUserInfoComplete()) {
				if (InviteCodeUtil.isInviteShow(this, jrjApp.getLoginUser())) {
					pendingBrokerId = broker.getBrokerId();
					pendingBrokerName = broker.getBrokerName();
					pendingAccountType = accountType;

					Intent intent = new Intent(this,
							CompleteInviteCodeActivity.class);
					startActivityForResult(intent, 1);
				} else {
					requestOpenAccount(broker.getBrokerId(),
							broker.getBrokerName(), accountType);
				}
			} else {
				pendingBrokerId = broker.getBrokerId();
				pendingBrokerName = broker.getBrokerName();
				pendingAccountType = accountType;
				Intent intent = new Intent(this,
						CompleteUserInfoActivity.class);// 完善用户信息
				startActivityForResult(intent, 1);
			}
			// The opening log is sent on every route once the detour or request has started.
			if (accountType == 1) {
				Intent intent = new Intent("com.quanorio.tougu.log.ADD");
				intent.putExtra("trade_function_click", "click_jy_kaihu");
				sendBroadcast(intent);
			}
		}
	}

	/**显示绑定情况*/
	private void showBindOptions(final BrokerlistResponse.Broker broker) {
		BottomDialog dialog = new BottomDialog(this);
		dialog.setFirstOption(R.string.bind_select1);
		dialog.setSecondOption(R.string.bind_select2);
		// Brokers that cannot bind the user's own account show only the second option.
		if(!broker.isCanBindSelf())dialog.hideFirstOption();
		dialog.setOnOptionSelectedListener(new BindOptionListener(this, broker));
		dialog.show();
		Intent intent = new Intent("com.quanorio.tougu.log.ADD");
		intent.putExtra("trade_function_click", "click_jy_guanlian");
		sendBroadcast(intent);
	}
	
	/**开启绑定账户页面*/
	public void startBindAccount(BrokerlistResponse.Broker broker) {
		Intent intent = new Intent(this, BindAccountActivity.class);
		// The whole Broker object travels as the extra, so Broker must be Serializable or
		// Parcelable for this call to compile.
		intent.putExtra("BROKER_ID", broker);
		// Flag "7" gets a toast saying the broker is already bound, and no screen is started.
		if("7".equals(broker.getSelfBindFlag())){
			makeToast("您已绑定此券商，无需重复绑定");
		}else{
			if (jrjApp.getLoginUser().isUserInfoComplete()) {
				// The invite-code screen receives the bind intent under "intent" and is started
				// with request code 2 in its place, so a successful result still closes this
				// screen.
				if (InviteCodeUtil.isInviteShow(this, jrjApp.getLoginUser())) {
					Intent intentInvite = new Intent(this,
							CompleteInviteCodeActivity.class);
					intentInvite.putExtra("intent", intent);
					intent = intentInvite;
				}
				startActivityForResult(intent, 2);
			} else {
				// This route uses startActivity, so no result comes back and this screen stays
				// open.
				Intent intentUser = new Intent(this, CompleteUserInfoActivity.class);
				intentUser.putExtra("intent", intent);
				startActivity(intentUser);
			}
		}
	}

	/**开启绑定好友账户页面**/
	public void startBindFriend(BrokerlistResponse.Broker broker) {
		// Same wrapping as startBindAccount, but every route uses startActivity, so this screen
		// never closes on its own result.
		if (jrjApp.getLoginUser().isUserInfoComplete()) {
			if (InviteCodeUtil.isInviteShow(this, jrjApp.getLoginUser())) {
				Intent intentBindFirend = new Intent(this,BindFriendActivity.class);
				intentBindFirend.putExtra("broker", broker.getBrokerId());
				Intent intent = new Intent(this, CompleteInviteCodeActivity.class);
				intent.putExtra("intent", intentBindFirend);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, BindFriendActivity.class);
				intent.putExtra("broker", broker.getBrokerId());
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, BindFriendActivity.class);
			intent.putExtra("broker", broker.getBrokerId());
			Intent intentUser = new Intent(this, CompleteUserInfoActivity.class);
			intentUser.putExtra("intent", intent);
			startActivity(intentUser);
		}
	}

	public void launchBrokerApp(final String appPackage,
			BrokerOpenResponse.IntentData intentData, Map<String, String> extra) {
		String action = null;
		String className = null;
		String category = null;
		String uriData = null;
		String uriType = null;
		if (intentData != null) {
			action = intentData.getAction();
			className = intentData.getComponentName();
			category = intentData.getCategory();
			uriData = intentData.getUriData();
			uriType = intentData.getType();
		}

		// A MAIN action is treated as no action, so an explicit class or the package's launch
		// intent is used instead.
		if ("android.intent.action.MAIN".equals(action)) {
			action = null;
		}

		Intent intent = new Intent();
		// Precedence is action, then explicit class name, then the package's default launch
		// intent.
		if (StringUtils.isBlank(action)) {
			if (StringUtils.isBlank(className)) {
				intent = getPackageManager().getLaunchIntentForPackage(
						appPackage);
			} else {
				intent.setClassName(appPackage, className);
			}
		} else {
			intent.setAction(action);
		}

		if (!StringUtils.isBlank(category)) {
			intent.addCategory(category);
		}

		if (!StringUtils.isBlank(uriData)) {
			intent.setData(Uri.parse(uriData));
		}

		// setDataAndType keeps the data set just above; setting only the type would clear it.
		if (!StringUtils.isBlank(uriType)) {
			intent.setDataAndType(intent.getData(), uriType);
		}

		// Entries whose key or value is blank are skipped.
		if (extra != null) {
			for (Map.Entry<String, String> entry : extra.entrySet()) {
				String key = entry.getKey();
				String val = entry.getValue();

				if (!StringUtils.isBlank(key) && !StringUtils.isBlank(val)) {
					intent.putExtra(key, val);
				}
			}
		}

		startActivity(intent);
		// Set after the app is started, so returning to this screen runs the onResume logic.
		awaitingReturn = true;
	}

	private List<BrokerlistResponse.Broker> filterBrokers(
			List<BrokerlistResponse.Broker> rs) {
		List<BrokerlistResponse.Broker> list = new ArrayList<BrokerlistResponse.Broker>();
		// Types 1 and 2 keep brokers with open "1"; 3 keeps bind "1"; 4 also needs self-binding; 5
		// also needs bindOther "1". Order is preserved, and any other type yields an empty list.
		for (BrokerlistResponse.Broker broker : rs) {
			boolean add = false;
			switch (selectType) {
			case 1:
				if ("1".equals(broker.getOpen())) {
					add = true;
				}
				break;
			case 2:
				if ("1".equals(broker.getOpen())) {
					add = true;
				}
				break;
			case 3:
				if ("1".equals(broker.getBind())) {
					add = true;
				}
				break;
			case 4:
				if ("1".equals(broker.getBind()) && broker.isCanBindSelf()) {
					add = true;
				}
				break;
			case 5:
				if ("1".equals(broker.getBind()) && "1".equals(broker.getBindOther())) {
					add = true;
				}
				break;
			default:
				break;
			}

			if (add) {
				list.add(broker);
			}
		}
		return list;
	}

	/**
	 * 开启券商列表，bType 为列表类型（1 开户，2 转户，3、4、5 绑定）
	 */
	/** The user's open status at the broker: "1" when the account opening there is done. */
	@Override
	protected void doChange(JRJOpenStatusResponse.OpenStatus status, Map<String, Object> map) {
		// A null status leaves the stored user status unchanged.
		if (status != null) {
			jrjApp.getLoginUser().setStatus(status.getStatus());
		}
	}

	@Override
	protected void doError() {
	}

	/**
	 * The type is stored under the same key initViews reads back.
	 */
	public static void startBrokerSelect(Context context, int bType) {
		Intent i = new Intent(context, ZqtBrokerSelectActivity.class);
		i.putExtra("bundle_tyep", bType);
		context.startActivity(i);
	}

	/**
	 * Copies the bundled APK asset into destDir in 1 KB chunks. If any exception occurs, nothing is
	 * started; loadingDialog is dismissed and a toast says the copy failed.
	 */
	static class ApkCopyThread extends Thread
	{

		/**
		 * The three fields must be set before start(), since run() dereferences them and the
		 * no-argument constructor leaves them null.
		 */
		String destDir;
		TradingDialog loadingDialog;
		ZqtBrokerSelectActivity activity;

		@Override
		public void run()
		{
			AssetManager assetManager = activity.getAssets();
			InputStream inputStream = null;
			OutputStream outputStream = null;
			boolean copied = false;
			// InstallRunnable rebuilds this same path, so the two must stay in step.
			String target = (new StringBuilder(String.valueOf(destDir))).append("/").append("EQAndroid_CC_qianhai").append(".apk").toString();
			try
			{
				inputStream = 
					assetManager.open("EQAndroid_CC_qianhai.apk");
				outputStream = 
					new FileOutputStream(target);
				byte buffer[] = new byte[1024];
				// Copies in 1 KB chunks until read returns -1 at the end of the asset.
				do
				{
					int i = inputStream.read(buffer);
					if(i == -1)
						break;
					outputStream.write(buffer, 0, i);
				} while(true);
				// The streams are closed before copied is set, so a flush or close error still
				// counts as a failed copy; the second close in finally then does nothing.
				inputStream.close();
				outputStream.flush();
				outputStream.close();
				copied = true;
				// Both the dialog and the install intent are handled on the UI thread; finally
				// still runs after this return.
				activity.runOnUiThread(new InstallRunnable(this));
				return;
			}
			catch(Exception exception)
			{
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						activity.makeToast("安装包复制失败，请稍后重试");
					}
				});
			}
			finally
			{
				closeQuietly(inputStream);
				closeQuietly(outputStream);
				// A partial file is deleted only if the output stream was opened and the copy did
				// not complete.
				if(!copied && outputStream != null)
					new File(target).delete();
			}
		}

		private static void closeQuietly(Closeable closeable)
		{
			if(closeable == null)
				return;
			try
			{
				closeable.close();
			}
			catch(IOException ignored) { }
		}

		ApkCopyThread()
		{
		}

		static class InstallRunnable
			implements Runnable
		{

			final ApkCopyThread task;

			InstallRunnable(ApkCopyThread task)
			{
				this.task = task;
			}

			@Override
			public void run()
			{
				// A VIEW intent on the file with the package-archive MIME type hands the APK to
				// the system installer.
				task.loadingDialog.dismiss();
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(new File((new StringBuilder(String.valueOf(task.destDir))).append("/").append("EQAndroid_CC_qianhai").append(".apk").toString())), "application/vnd.android.package-archive");
				task.activity.startActivity(intent);
			}
		}
	}

	// 接收下载进度的广播
	public static class DialogUpdateReceiver extends BroadcastReceiver {

		public final ZqtBrokerSelectActivity activity;

		public DialogUpdateReceiver( final ZqtBrokerSelectActivity activity){
			this.activity = activity;
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("update_dialog_download")) {
				// A missing or non-positive type is ignored. 1 creates and shows a new dialog, 2
				// updates its progress, and 3 dismisses it.
				int type = intent.getIntExtra("update_dialog_type", -1);
				if (type <= 0)
				{
					return;
				}
				switch (type) {
				case 1:					
					activity.downloadDialog = new ProgressDialog(activity);
					activity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					activity.downloadDialog.setCancelable(true);
					activity.downloadDialog.setCanceledOnTouchOutside(false);
					if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB){
						// A null format hides the count text; the method exists only from
						// Honeycomb on, hence the version check.
						activity.downloadDialog.setProgressNumberFormat(null);
					}
					activity.downloadDialog.setTitle("正在下载，请稍后");
					activity.downloadDialog.setOnCancelListener(new DownloadCancelListener(this));
					activity.downloadDialog.show();
					break;
				case 2:
					if (activity.downloadDialog != null) {
						// With no progress extra, the dialog's current value is reused, so the bar
						// stays where it was.
						int progres = intent.getIntExtra("update_dialog_progress", activity.downloadDialog.getProgress());
						activity.downloadDialog.setProgress(progres);
					}
						break;
				case 3:
					if (activity.downloadDialog != null) {
						// The field still points at the dismissed dialog, so a later type 2
						// broadcast updates a dialog that is no longer shown.
						activity.downloadDialog.dismiss(); 
					}
					break;
				default:
					break;
				}	
			}
		}
	}

}
