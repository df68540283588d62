/*
 * Base fragment for the trade screens, giving each subclass a shared layout and common services.
 * The layout has a pull-to-refresh, a scroll view, a header slot and a content frame; subclasses
 * fill the frame with setContent, or call initCommonViews when they inflate their own layout.
 * Requests sent through submitHttpRequest are recorded so that onDestroyView and
 * cancelAllHttpRequest can cancel them, and the waiting dialog can cancel one request from the
 * back key. A receiver registered in onCreate and unregistered in onDestroy turns interrupt
 * broadcasts into a password screen, a tip dialog or a web page. Helpers read the logged-in user
 * from the application to pick a trade model and build web parameters.
 */
package com.quanorio.stock.trade.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.stock.trade.HengtaiWebActivity;
import com.quanorio.stock.trade.TradePasswordConfirmActivity;
import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.stock.trade.dialogs.InitPasswordConfirmDialog;
import com.quanorio.stock.trade.dialogs.TradingDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpClient;
import com.quanorio.stock.trade.net.reponse.HttpResponse;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.tradeInterface.TradeBridgeInterface;
import com.quanorio.stock.trade.utils.CommenUtils;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.stock.trade.widgets.CustomScrollView;
import com.quanorio.tougu.R;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.trade.base.JRJAppApplication;
import com.quanorio.trade.base.OpenAccountManager;
import unnamed.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment implements TradeBridgeInterface {
	private static final String TAG = "BaseFragment";
	private FrameLayout layoutContainer;
	protected FrameLayout extHeaderContainer;
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected CustomScrollView mRootScrollView;
	protected Dialog dialog;
	/**
	 * Requests sent through submitHttpRequest, created on the first send; done requests are pruned
	 * once it holds more than ten, and it is emptied after cancellation.
	 */
	private List<HttpRequest> requestList;
	/**
	 * Values of the int extra REQUEST_INTERRUPT; HengtaiTokenTimeoutReceiver picks its reaction by
	 * them, and a missing extra reads as 0, which matches none.
	 */
	public static final int INTERRUPT_HENGTAI = 1;
	public static final int INTERRUPT_SERVER_STOP = 2; // 分红期或系统升级
	public static final int INTERRUPT_ZQT_SERVER_STOP = 3; // 指定股票通
	/**
	 * Intent extra keys: the interrupt type, and a string that is read as notice text for
	 * INTERRUPT_SERVER_STOP or as a page URL for INTERRUPT_ZQT_SERVER_STOP.
	 */
	public static final String REQUEST_INTERRUPT = "request_interrupt_br";
	public static final String REQUEST_INTERRUPT_URL = "request_interrupt_br_url";
	public static final int RESULT_OK = -1;

	/**
	 * Actions passed to getTradeModel; each one selects which broker field of the login user
	 * decides the model.
	 */
	public static final int TRADE_ACTION_BUYSELL = 0;
	public static final int TRADE_ACTION_TRANS = 1;
	public static final int TRADE_ACTION_WITHDRAW = 2;
	public static final int TRADE_ACTION_ENTRUST = 3;
	public static final int TRADE_ACTION_BUSINESS = 4;
	public static final int TRADE_ACTION_FUND = 5;

	/**
	 * Models returned by getTradeModel for the broker strings "1" to "4".
	 */
	public static final int TRADE_MODEL_ZHONGXIN = 1;
	public static final int TRADE_MODEL_ZHONGSHAN = 2;
	public static final int TRADE_MODEL_HENGTAI = 3;
	public static final int TRADE_MODEL_PINGAN = 4;
	public JRJAppApplication app;
	View titleRoot;
	InitPasswordConfirmDialog initPasswordConfirmDialog;
	/**
	 * Set by back() and never cleared here; once true, submitHttpRequest neither sends nor records
	 * anything.
	 */
	private boolean isBack = false;
	/**
	 * Held from onAttach to onDetach and returned by getContext, so it is null outside that span.
	 */
	protected Activity mAtivity;
	protected ImageLoader mImageDownloader;

	/**
	 * Load-state views found by initLoadView; showLoading and hideLoading dereference them, so
	 * initLoadView must run first.
	 */
	private TextView loadTv;// 加载等待控件
	private ImageView loadIv;
	private ViewGroup loadVg;
	private HengtaiTokenTimeoutReceiver mHengtaiTokenTimeoutReceiver;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = JRJAppApplication.getInstance();
		mHengtaiTokenTimeoutReceiver = new HengtaiTokenTimeoutReceiver();
		mImageDownloader = new ImageLoader(getActivity(), getResources()
				.getDrawable(R.drawable.icon_broker_default));
		// Listens for the action_hengtai_token_timeout broadcast until onDestroy.
		CommenUtils.registerAppReceiver(getActivity(), mHengtaiTokenTimeoutReceiver,
				new IntentFilter("action_hengtai_token_timeout"));
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.base_fresh_fragment, container,
				false);
		swipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.refresh);
		mRootScrollView = (CustomScrollView) view
				.findViewById(R.id.scrollView1);
		swipeRefreshLayout.setTag(getClass().getName());
		// Pull gestures go to onRefresh, which is empty here and meant to be overridden.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				BaseFragment.this.onRefresh();
			}
		});
		// layoutContainer receives setContent views, and titleRoot is what hideTitle hides; all
		// three are set only by this onCreateView, so subclasses that inflate their own layout
		// leave them null.
		layoutContainer = (FrameLayout) view.findViewById(R.id.basecontainer);
		extHeaderContainer = (FrameLayout) view.findViewById(R.id.base_ext_header);
		titleRoot = view.findViewById(R.id.tradetitle);
		return view;
	}

	/**
	 * A fragment that inflates its own layout (not base_fresh_fragment) takes the common views
	 * it holds: the pull-to-refresh (stopRefresh, isRefresh) and the scroll view.
	 */
	protected void initCommonViews(View view) {
		// Only views of the expected types are taken, so a layout without them, or with those ids
		// on other view types, leaves the fields unchanged.
		View refresh = view.findViewById(R.id.refresh);
		if (refresh instanceof SwipeRefreshLayout) {
			swipeRefreshLayout = (SwipeRefreshLayout) refresh;
		}
		View scroll = view.findViewById(R.id.scrollView1);
		if (scroll instanceof CustomScrollView) {
			mRootScrollView = (CustomScrollView) scroll;
		}
	}

	/** The fragment is shown again (a host's tab or page comes back to it). */
	protected void onShow() {
	}

	/** Loads the fragment's content again. */
	protected void reload() {
		// Default reload only clears the refresh indicator; subclasses add the loading.
		stopRefresh();
	}

	/** Leaves the fragment: the previous fragment of the stack, else the screen closes. */
	public void goBack() {
		if (getActivity() == null) {
			return;
		}
		// Pops one stack entry when there is one; otherwise there is no earlier fragment and the
		// whole activity finishes.
		if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			getActivity().finish();
		}
	}

	protected void hideTitle() {
		titleRoot.setVisibility(View.GONE);
	}

	protected void refreshAvalable(boolean ava) {

	}

	protected void onRefresh() {
	}

	/**
	 * 刷新页面
	 */
	public void update() {
		// Public entry for hosts; runs the same hook as a pull to refresh.
		this.onRefresh();
	}

	protected void stopRefresh() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.stopRefresh();
		}
	}

	protected boolean isRefresh() {
		if (swipeRefreshLayout != null) {
			return swipeRefreshLayout.isRefreshing();
		}
		return false;
	}

	protected void setContent(View contentView) {
		// Needs this class's onCreateView to have run, because layoutContainer is set only there.
		layoutContainer.addView(contentView);
	}

	protected void setContent(int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated with no parent, so the layout_* attributes of the file's root are not applied
		// when it is added.
		setContent(inflater.inflate(layoutId, null));
	}

	public void onDestroy() {
		super.onDestroy();
		// Unregisters only while an activity is still reachable.
		if (mHengtaiTokenTimeoutReceiver != null) {
			if (getActivity() != null)
				getActivity().unregisterReceiver(mHengtaiTokenTimeoutReceiver);
		}
	}

	public void onStart() {
		super.onStart();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mAtivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mAtivity = null;
	}

	/**
	 * 关闭软键盘
	 */

	protected void hideSoftInput() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		// The keyboard is hidden through the focused view's window token, so with no focused view
		// there is nothing to hide.
		if (activity.getCurrentFocus() == null) {
			return;
		}
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 返回上一界面
	 */
	protected void back() {
		this.hideSoftInput();
		// The flag is set before the back press so that requests issued while the fragment closes
		// are not sent.
		isBack = true;
		getActivity().onBackPressed();
	}

	protected void replaceFragment(int contentResId, Fragment fragment,
			final String tag, boolean isNeedBack) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(contentResId, fragment, tag);
		// With isNeedBack the replaced fragment returns on back; otherwise a non-empty stack has
		// its top entry popped and a new entry added, so with two entries two remain, and an empty
		// stack gets no entry.
		if (isNeedBack)
			fragmentTransaction.addToBackStack(null);
		else {
			if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
				fragmentTransaction.addToBackStack(null);
			}
		}
		// Commits even after the activity saved its state, where commit() would throw; the change
		// may then be missing after a restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 系统标准toast信息
	 */
	protected void makeToast(String msg) {
		app.makeToast(msg);
	}

	/**
	 * 获取「Processing」对话框，返回键可取消请求
	 */
	public ProgressDialog getProcessingView(HttpRequest req) {
		return getProcessingView(req, null);
	}

	/**
	 * 
	 * 获取「Processing」对话框
	 */
	public ProgressDialog getProcessingView(final HttpRequest req,
			DialogInterface.OnKeyListener listener) {
		return getProcessingView(req, listener, null);
	}

	/**
	 * 获取「Processing」对话框，未指定监听且有请求时，返回键取消请求
	 */
	public ProgressDialog getProcessingView(final HttpRequest req,
			DialogInterface.OnKeyListener listener, String message) {
		FragmentActivity activity = getActivity();
		Logger.info(TAG, activity + "");
		// Returns null when detached, which is why callers check the result before show().
		if (activity == null) {
			return null;
		}
		final TradingDialog tradingDialog = new TradingDialog(activity, message);
		// A given listener wins; with neither listener nor request, setOnKeyListener gets null and
		// the dialog keeps its default key handling.
		if (listener != null || req == null) {
			tradingDialog.setOnKeyListener(listener);
		} else {
			tradingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
					// Only the back key's release cancels the request and closes the dialog;
					// returning true consumes it, and other keys return false so the dialog
					// handles them.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_UP) {
						// 如果取消请求
						cancelHttpRequest(req);
						tradingDialog.dismiss();
						return true;
					} else {
						return false;
					}
				}
			});
		}
		return tradingDialog;
	}

	/**
	 * 通信回发之后统一处理
	 */
	public boolean processHttpResponse(HttpResponse response) {
		// A null response means no reply at all; only status 200 counts as success, and any other
		// code shows the server's message and returns false.
		if (response == null) {
			makeToast("网络故障，或服务异常！！！");
			return false;
		} else {
			// 先根据错误码进行处理
			if (response.getStatusCode() == 200) {
				return true;
			} else {
				makeToast(response.getResponseMsg());
				return false;
			}
		}
	}

	public void processTimeout() {
		this.processTimeout(true);
	}

	public void processTimeout(boolean retry) {
		if (getActivity() != null)
			CommenUtils.goToTimeOut();
	}

	/*******************************
	 * 等待动画框
	 *******************************/
	public void showWaiting() {
		// The dialog is built once with no request, so its back key cancels nothing, and later
		// calls reuse it.
		if (dialog == null) {
			dialog = getProcessingView(null);
		}
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * 显示等待动画框
	 */
	public void showWaiting(String message) {
		if (dialog == null) {
			dialog = getProcessingView(null);
		}
		if (dialog != null) {
			((TradingDialog) dialog).show(message);
		}
	}

	/**
	 * 关闭等待动画框
	 */
	public void closeWating() {
		// Dismisses only a dialog that is showing.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/*******************************
	 * 页面父框架LoadView
	 *******************************/

	/**
	 * 初始化加载等待控件
	 */
	public void initLoadView(View contentView) {
		// 初始化页面检测控件
		loadVg = (ViewGroup) contentView.findViewById(R.id.load);
		// contentView must hold views with the ids load, load_img and load_text.
		loadIv = (ImageView) contentView.findViewById(R.id.load_img);
		loadTv = (TextView) contentView.findViewById(R.id.load_text);

	}

	/**
	 * 显示加载框
	 */
	public void showLoading(View contentView) {
		// Hides the content, shows the load area with a frame animation, and makes a tap on the
		// area call onLoad.
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
			loadVg.setVisibility(View.VISIBLE);
			loadIv.setBackgroundResource(R.anim.frame_loading);
			loadTv.setText("加载中...");
			loadVg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseFragment.this.onLoad();
				}
			});
			final AnimationDrawable anim = (AnimationDrawable) loadIv.getBackground();
			// start() is posted to the view's queue so it runs after this call, once the view is
			// attached, rather than at once.
			loadIv.post(new Runnable() {
				@Override
				public void run() {
					anim.start();
				}
			});
		}

	}

	// 处理加载相关逻辑
	public void hideLoading(View contentView, boolean show) {
		if (contentView != null) {
			// show=true means loading succeeded; false swaps in the no-network icon and text and
			// keeps the area clickable, so the tap listener from showLoading calls onLoad to
			// retry.
			if (show) {
				loadVg.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
			} else {
				loadIv.setBackgroundResource(R.drawable.icon_nonet);
				loadTv.setText("网络连接异常，请点击屏幕重试");
				loadVg.setClickable(true);
			}
		}
	}

	protected void onLoad() {

	}

	/*******************************
	 * 等待动画框 end
	 *******************************/

	/**
	 * 异步请求
	 */
	public void submitHttpRequest(HttpRequest request) {
		// Nothing is sent after back().
		if (!isBack) {
			if (requestList == null) {
				requestList = new ArrayList<HttpRequest>();
			}
			// 请求过多时清理已完成的请求
			if (requestList.size() > 10) {
				// Done requests are gathered first and removed afterwards, since removing while
				// iterating the list would throw ConcurrentModificationException; for example 11
				// entries with 4 done leave 7, and then the new request makes 8.
				List<HttpRequest> tempts = new ArrayList<HttpRequest>();
				for (HttpRequest ht : requestList) {
					if (ht.isDone()) {
						tempts.add(ht);
					}
				}
				for (HttpRequest r : tempts) {
					requestList.remove(r);
				}
				tempts.clear();
			}
			// The request is recorded after it is sent so that later cancellation can reach it.
			HttpClient.getDefaultHttpClient(app).execute(request, app);
			requestList.add(request);
		}
	}

	/**
	 * 取消异步请求
	 */
	public void cancelHttpRequest(HttpRequest request) {
		// Cancels through the client only and leaves requestList unchanged.
		HttpClient.getDefaultHttpClient(app).cancelRequest(app, request);
	}

	/**
	 * 取消全部请求
	 */
	public void cancelAllHttpRequest() {
		if (requestList != null) {
			for (HttpRequest ht : requestList) {
				cancelHttpRequest(ht);
			}
			requestList.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Same as cancelAllHttpRequest, run when the view is destroyed so that callbacks don't
		// reach views that are gone.
		if (requestList != null) {

			for (HttpRequest ht : requestList) {
				cancelHttpRequest(ht);
			}
			requestList.clear();
		}
	}

	/**
	 * 居中显示的toast
	 */
	protected void showCustomToast(Context context, String message) {
		LayoutInflater factory = LayoutInflater.from(context);
		View view_toast = factory.inflate(
				R.layout.trade_dialog_entrust_submit, null);
		// An empty message keeps the layout's own text.
		if (!StringUtils.isEmpty(message)) {
			((TextView) view_toast.findViewById(R.id.message))
					.setText(message);
		}
		// A toast with a custom view, centred on the screen, for a short duration.
		Toast centerToast = new Toast(context);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		centerToast.setDuration(Toast.LENGTH_SHORT);
		centerToast.setView(view_toast);
		centerToast.show();
	}

	/**
	 * 根据操作获取交易模式
	 */
	public	int getTradeModel(int action) {
		// broker stays null for an unknown action and so falls to the default; for example
		// TRADE_ACTION_ENTRUST with getEntrust() "3" gives TRADE_MODEL_HENGTAI, and action 9 gives
		// TRADE_MODEL_ZHONGXIN.
		String broker = null;
		switch (action) {
		case BaseFragment.TRADE_ACTION_BUYSELL:
			broker = app.getLoginUser().getBuysell();
			break;
		case BaseFragment.TRADE_ACTION_TRANS:
			broker = app.getLoginUser().getTransfer();
			break;
		case BaseFragment.TRADE_ACTION_WITHDRAW:
			broker = app.getLoginUser().getWithdraw();
			break;
		case BaseFragment.TRADE_ACTION_ENTRUST:
			broker = app.getLoginUser().getEntrust();
			break;
		case BaseFragment.TRADE_ACTION_BUSINESS:
			broker = app.getLoginUser().getBusiness();
			break;
		case BaseFragment.TRADE_ACTION_FUND:
			broker = app.getLoginUser().getFund();
			break;
		}
		if ("1".equals(broker)) {
			return BaseFragment.TRADE_MODEL_ZHONGXIN;
		} else if ("2".equals(broker)) {
			return BaseFragment.TRADE_MODEL_ZHONGSHAN;
		} else if ("3".equals(broker)) {
			return BaseFragment.TRADE_MODEL_HENGTAI;
		} else if ("4".equals(broker)) {
			return BaseFragment.TRADE_MODEL_PINGAN;
		} else {
			// 默认
			return BaseFragment.TRADE_MODEL_ZHONGXIN;
		}
	}

	public String getHengtaiWebUrl() {
		return app.getLoginUser().getHengtaiWebUrl();
	}

	public Map<String, String> getHengTaiWebParamBase() {
		// Base parameters for the web page, read from the login user and device status;
		// stockAccount is filled from the same fund account value as fundAccount.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", app.getLoginUser().getUserId());
		params.put("fundAccount", app.getLoginUser().getFundAccount());
		params.put("brokerId", app.getLoginUser().getBroker());
		params.put("stockAccount", app.getLoginUser().getFundAccount());
		params.put("devid",
				DeviceStatus.getInstance(JRJAppApplication.getInstance()).getDevid());
		params.put("paltid",
				DeviceStatus.getInstance(JRJAppApplication.getInstance()).getPaltid());
		params.put("mobile", JRJAppApplication.getInstance().getLoginUser()
				.getMobileno());
		Logger.error(TAG, "getHengTaiWebParamBase->params->" + params);
		return params;
	}

	public class HengtaiTokenTimeoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getIntExtra(REQUEST_INTERRUPT, 0);
			if (type == INTERRUPT_HENGTAI) {
				Map<String, String> params = getHengTaiWebParamBase();
				// Added to the base parameters before they are serialized to JSON for the web
				// page.
				params.put("demand", "INITPWD");
				if (JRJAppApplication.getInstance().isNativePasswordType()) {
					// On the native path, only a fragment visible to the user that isn't an
					// AccountFragment opens the password screen.
					if (BaseFragment.this.getUserVisibleHint()
							&& !(BaseFragment.this instanceof AccountFragment)) {
						TradePasswordConfirmActivity.gotoTradePasswordConfirmNative();// 原生密码输入
					}
				} else {
					HengtaiWebActivity.gotoHengtaiWebTOKENTIME(context, getHengtaiWebUrl(),
							JSONUtils.toJsonString(params));
				}

			} else if (type == INTERRUPT_SERVER_STOP) {
				String notice = intent.getStringExtra(REQUEST_INTERRUPT_URL);
				showTipDialog(notice);
			} else if (type == INTERRUPT_ZQT_SERVER_STOP) {
				String url = intent.getStringExtra(REQUEST_INTERRUPT_URL);
				// An empty URL opens nothing.
				if (!StringUtils.isEmpty(url)) {
					JRJAppApplication.getInstance().gotoWebViewActivity(context,
							"交易", url);
				}
			}
		}
	}

	@Override
	public void showTipDialog(String message) {
		JRJAppApplication.getInstance().showTipDialog(message);
	}

	@Override
	public Context getContext() {
		// Returns the field set by onAttach, so it is null after onDetach.
		return mAtivity;
	}

	public void addPoint(String val) {
		// 新增日志
		JRJAppApplication.getInstance().getTradeLogUpdate().addLog(val, "0");
	}

	public boolean isSupportMarketOrder (){
		// A user with no broker id gets false; otherwise OrderTypeConfig decides per broker.
		if(StringUtils.isEmpty(app.getLoginUser().getBroker())){
			return false;
		}
		return OrderTypeConfig.getInstance().isSupportMarket(app.getLoginUser().getBroker());
	}

	public void actionOpenStep1(BrokerlistResponse.Broker broker, int index) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(OpenAccountManager.BROKER_ID, broker.getBrokerId());
		// The inviter code is sent empty.
		params.put(OpenAccountManager.INVITER_CODE, "");

		// getInstance runs before the static handler, with the same context.
		OpenAccountManager.getInstance(getContext());
		OpenAccountManager.OpenAccountFuncHandle(getContext(), params);
	}

}
