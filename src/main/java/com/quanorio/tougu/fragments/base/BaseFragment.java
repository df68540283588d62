/*
 * Gives screen fragments a shared frame and plumbing: onCreateView inflates activity_base and
 * finds the title, content and load views, subclasses stack their own views into content, and
 * onLoad is reached once through the lazy-load path or again from a tap on the load view. Requests
 * go through send, which records them so onDestroy can cancel any still listed, while dialogs go
 * to a BaseActivity host and the loading indicator lives in this view. Refresh times persist per
 * key in a private preferences file, and navigation helpers start login or hand asking to
 * IAskListPresenter.
 */
package com.quanorio.tougu.fragments.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.net.NetManager;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.presenter.IAskListPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.ImageLoader;
import unnamed.RequestHost;

/**
 * The base of the app's fragments: a title bar above the content set with setContent, requests
 * sent through NetManager and cancelled with the fragment, and the host's dialogs and toasts.
 */
public class BaseFragment extends Fragment implements RequestHost, View.OnClickListener, AppNavigator {

	/**
	 * Request code of the login that comes before asking; the ask continues once logged in.
	 */
	public static final int GO_TO_ASK_STOCK = 1001;

	/**
	 * Set in onAttach, so it is null before attachment; the rest of this class reaches the
	 * activity through getActivity instead.
	 */
	public Activity mActivity;
	public View rootView;
	public ViewGroup titleWhole;
	public View titleLeft1Ly;
	public TextView titleLeft1;
	public TextView titleLeft2;
	public TextView titleCenter;
	public TextView titleCenter2;
	public TextView titleRight1;
	public TextView titleRight2;
	public ImageView maskImageView;
	public ImageView headImageView;
	public RelativeLayout headLayout;
	public ViewGroup content;
	public ViewGroup loadVg;
	public ImageView loadIv;
	public TextView loadTv;
	private View loadingProgress;
	public ImageLoader imageLoader;

	/**
	 * Obtained in onCreate; send, cancel and onDestroy use it, so they must not run before
	 * onCreate.
	 */
	private NetManager netManager;
	/**
	 * Holds every request passed to send until cancel removes it or onDestroy cancels and clears
	 * the lot.
	 */
	private final List<Request<?>> requests = new ArrayList<Request<?>>();
	/**
	 * Set and read only through the two accessors below; nothing in this class changes it by
	 * itself.
	 */
	private boolean currentFragmentInfront;
	/**
	 * Becomes true on the first lazy load and is not reset in this class, so onLoadLazy runs at
	 * most once per fragment instance.
	 */
	private boolean lazyLoaded;
	protected boolean keyboardShowed;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netManager = NetManager.init(getActivity());
		imageLoader = new ImageLoader(getActivity());
	}

	/**
	 * Builds the base frame: the title bar, the content area filled by setContent and the
	 * load-failure view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching here as well would add it twice.
		rootView = inflater.inflate(R.layout.activity_base, container, false);
		titleWhole = (ViewGroup) rootView.findViewById(R.id.title_whole);
		titleLeft1Ly = rootView.findViewById(R.id.title_left1_ly);
		titleLeft1 = (TextView) rootView.findViewById(R.id.title_left1);
		titleLeft2 = (TextView) rootView.findViewById(R.id.title_left2);
		titleCenter = (TextView) rootView.findViewById(R.id.title_center);
		titleCenter2 = (TextView) rootView.findViewById(R.id.title_center2);
		titleRight1 = (TextView) rootView.findViewById(R.id.title_right1);
		titleRight2 = (TextView) rootView.findViewById(R.id.title_right2);
		maskImageView = (ImageView) rootView.findViewById(R.id.image_mask);
		headImageView = (ImageView) rootView.findViewById(R.id.image_head);
		headLayout = (RelativeLayout) rootView.findViewById(R.id.headLayout);
		content = (ViewGroup) rootView.findViewById(R.id.content);
		loadVg = (ViewGroup) rootView.findViewById(R.id.load);
		loadIv = (ImageView) rootView.findViewById(R.id.load_img);
		loadTv = (TextView) rootView.findViewById(R.id.load_text);
		loadingProgress = rootView.findViewById(R.id.loading_progress);
		titleLeft1.setOnClickListener(this);
		titleRight1.setOnClickListener(this);
		titleRight2.setOnClickListener(this);
		// A tap on the load-failure view retries by calling onLoad directly, outside the once-only
		// lazy guard.
		loadVg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoad();
			}
		});
		return rootView;
	}

	public void setContent(int layoutResID) {
		setContent(LayoutInflater.from(getActivity()).inflate(layoutResID, content, false));
	}

	/**
	 * Adds the view to the content area, above what is there (a list's placeholder views are
	 * stacked over the list this way).
	 */
	public void setContent(View view) {
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Loads the fragment's data: first when it is shown (see onLoadLazy), again when the user taps
	 * the load-failure view.
	 */
	protected void onLoad() {
	}

	/**
	 * Hides the load-failure view and shows the content again.
	 */
	public void resetLoadingSuccess() {
		// loadVg is null until onCreateView has run, so a call before that does nothing.
		if (loadVg != null) {
			loadVg.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}
	}

	public Bundle getExtra() {
		return getActivity().getIntent().getExtras();
	}

	public void setResult(int resultCode, Intent data) {
		getActivity().setResult(resultCode, data);
	}

	public int getScreenW() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenH() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public void showAlert(String msg) {
		if (getActivity() != null) {
			new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("确定", null).show();
		}
	}

	/**
	 * Shows the soft keyboard for the view; keyboardShowed tells whether it came up.
	 */
	public void showSoftInput(View view) {
		if (getActivity() != null) {
			view.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// showSoftInput returns whether the keyboard request was taken, and that result is
			// kept; flags 0 asks for no extra behaviour.
			keyboardShowed = imm.showSoftInput(view, 0);
		}
	}

	public void hideSoftInput() {
		// The focused view supplies the window token the keyboard is hidden from; with nothing
		// focused, nothing happens.
		if (getActivity() != null && getActivity().getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left title button closes the activity; clicks on the right title buttons reach
		// here too and are left for overriding subclasses, as MineFragment does with its own
		// button.
		if (v.getId() == R.id.title_left1) {
			finish();
		}
	}

	public void finish() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	public void setTitle(String title) {
		if (titleCenter != null) {
			titleCenter.setText(title);
		}
	}

	public void hideTitle() {
		if (titleWhole != null) {
			titleWhole.setVisibility(View.GONE);
		}
	}

	public void showTitle() {
		if (titleWhole != null) {
			titleWhole.setVisibility(View.VISIBLE);
		}
	}

	public void hideBack() {
		if (titleLeft1 != null) {
			titleLeft1.setVisibility(View.INVISIBLE);
		}
	}

	public TextView getTitleRight1() {
		return titleRight1;
	}

	public TextView getTitleRight2() {
		return titleRight2;
	}

	public boolean isCurrentFragmentInfront() {
		return currentFragmentInfront;
	}

	public void setCurrentFragmentInfront(boolean infront) {
		this.currentFragmentInfront = infront;
	}

	@Override
	public Context getContext() {
		// Returns the activity, so it is null whenever the fragment is detached; RequestHost users
		// such as request listeners get this context.
		return getActivity();
	}

	@Override
	public void send(Request<?> request) {
		// A null request is ignored; otherwise it is recorded before it goes out, so that
		// onDestroy can cancel it.
		if (request == null) {
			return;
		}
		requests.add(request);
		netManager.send(request);
	}

	@Override
	public void cancel(Request<?> request) {
		if (request == null) {
			return;
		}
		requests.remove(request);
		netManager.cancel(request);
	}

	private BaseActivity host() {
		// Dialog calls go to the activity only when it is a BaseActivity; any other host, or none,
		// makes them no-ops.
		return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
	}

	@Override
	public void showToast(String msg) {
		if (getActivity() != null && msg != null) {
			android.widget.Toast.makeText(getActivity(), msg, android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	public void showToast(int resId) {
		if (getActivity() != null) {
			showToast(getString(resId));
		}
	}

	/**
	 * Called once, when the fragment is first shown to the user (a pager's page when it is
	 * selected): loads the fragment's data through onLoad.
	 */
	public void onLoadLazy() {
		onLoad();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A fragment already visible when its activity is created loads now; one not yet visible
		// waits for setUserVisibleHint.
		if (getUserVisibleHint()) {
			loadLazyOnce();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A pager may set the hint before the view exists; that case is left to onActivityCreated,
		// which checks the hint again.
		if (isVisibleToUser && getView() != null) {
			loadLazyOnce();
		}
	}

	private void loadLazyOnce() {
		if (!lazyLoaded) {
			lazyLoaded = true;
			onLoadLazy();
		}
	}

	@Override
	public void showDialog(Request<Object> request) {
		if (host() != null) {
			host().showDialog(request);
		}
	}

	@Override
	public void showDialog(Request<Object> request, String msg) {
		if (host() != null) {
			host().showDialog(request, msg);
		}
	}

	@Override
	public void hideDialog(Request<Object> request) {
		if (host() != null) {
			host().hideDialog(request);
		}
	}

	/**
	 * Shows the loading indicator over the content.
	 */
	@Override
	public void showLoading(Request<Object> request) {
		// The indicator is this fragment's own loading_progress view, shown whichever request
		// asks.
		if (loadingProgress != null) {
			loadingProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading(Request<Object> request) {
		if (loadingProgress != null) {
			loadingProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the loading indicator; after a success the content shows again in place of the
	 * load-failure view.
	 */
	public void hideLoading(boolean isSuccess) {
		// The cast to Request<Object> picks the overload above instead of calling this method
		// again.
		hideLoading((Request<Object>) null);
		if (isSuccess) {
			resetLoadingSuccess();
		}
	}

	@Override
	public void onDestroy() {
		// Walks a copy of the recorded requests and cancels each through NetManager, then empties
		// the list.
		for (Request<?> request : new ArrayList<Request<?>>(requests)) {
			netManager.cancel(request);
		}
		requests.clear();
		super.onDestroy();
	}

	@Override
	public long getRefreshTime(String key) {
		// Times are milliseconds since the epoch stored under the given key in the private
		// refresh_time preferences; a key never saved reads 0.
		return getActivity().getSharedPreferences("refresh_time", Context.MODE_PRIVATE).getLong(key, 0);
	}

	@Override
	public String getRefreshTimeStr(String type) {
		long time = getRefreshTime(type);
		// 0 counts as never refreshed and gives an empty string; any other time is formatted as
		// month-day hour:minute in the device's default time zone.
		return time == 0 ? "" : new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(time));
	}

	@Override
	public void saveRefreshTime(String type) {
		// commit writes synchronously on the calling thread, and the value getRefreshTime later
		// reads back is the wall-clock time of this save.
		getActivity().getSharedPreferences("refresh_time", Context.MODE_PRIVATE).edit().putLong(type, System.currentTimeMillis()).commit();
	}

	@Override
	public void goToAskStockActivity(Context context) {
		// A new IAskListPresenter is made for each call, bound to this fragment as its host; the
		// three overloads differ only in what they pass on.
		new IAskListPresenter(this).goToAskStockActivity(context);
	}

	@Override
	public void goToAskStockActivity(Context context, int from, String title, String content, String imgUrl, String sourceTitle) {
		new IAskListPresenter(this).goToAskStockActivity(context, from, title, content, imgUrl, sourceTitle);
	}

	@Override
	public void goToAskStockActivity(Context context, int from, String title, String content) {
		new IAskListPresenter(this).goToAskStockActivity(context, from, title, content);
	}

	@Override
	public void gotoLogin() {
		// Opens NewLoginActivity in login mode with startActivity, so no result comes back to this
		// fragment.
		Intent intent = new Intent(getActivity(), NewLoginActivity.class);
		intent.putExtra(NewLoginActivity.KEY_TYPE, NewLoginActivity.TYPE_LOGIN);
		startActivity(intent);
	}

	@Override
	public void openUpdateDialog(Context context, String updateUrl) {
	}
}
