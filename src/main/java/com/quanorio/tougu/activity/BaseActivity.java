/*
 * Gives every screen a shared frame: ensureFrame inflates activity_base once and keeps its title
 * bar, content area and load views, and both setContentView overloads put the screen's own view
 * into that content area instead of replacing the window. Requests go through send, which records
 * them so that onDestroy can cancel each one still listed. The progress dialog is counted per
 * showDialog call and closes only when hideDialog brings the count back to zero. After creation,
 * onPostCreate calls onLoad, which subclasses override for their first load and which a tap on the
 * load view repeats.
 */
package com.quanorio.tougu.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.net.NetManager;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.presenter.IAskListPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.RequestHost;

/**
 * The base of the app's screens: a title bar above the content, requests sent through NetManager
 * and cancelled with the screen, a loading dialog, toasts and the refresh times of lists.
 */
public class BaseActivity extends FragmentActivity implements RequestHost, View.OnClickListener, AppNavigator {

	public TextView titleLeft1;
	public TextView titleLeft2;
	public TextView titleCenter;
	public TextView titleCenter2;
	public TextView titleRight1;
	public TextView titleRight2;
	public ViewGroup titleWhole;
	public View headBottomLine;
	public ViewGroup content;
	public ViewGroup loadVg;
	public ImageView loadIv;
	public TextView loadTv;
	private View loadingProgress;
	public int activityWid;
	public int activityHei;

	/**
	 * Set in onCreate, so send and cancel work only after super.onCreate has run.
	 */
	private NetManager netManager;
	/**
	 * Requests sent through this screen; an entry leaves the list only through cancel or
	 * onDestroy.
	 */
	private final List<Request<?>> requests = new ArrayList<Request<?>>();
	private ProgressDialog progressDialog;
	/**
	 * showDialog calls not yet matched by hideDialog: two requests showing the dialog raise it to
	 * 2, the first hideDialog drops it to 1 and the dialog stays, the second drops it to 0 and
	 * dismisses it.
	 */
	private int dialogCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netManager = NetManager.init(this);
		activityWid = getScreenW();
		activityHei = getScreenH();
		// the title bar and content area are there for screens that fill them without a layout
		ensureFrame();
	}

	/**
	 * The layout goes into the content area of the base frame, below the title bar.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// ensureFrame returns at once once content exists, so the frame is inflated only once;
		// removeAllViews then replaces whatever content a previous call added.
		ensureFrame();
		content.removeAllViews();
		// With attachToRoot true the layout is added to content and sized by content's layout
		// params.
		LayoutInflater.from(this).inflate(layoutResID, content, true);
	}

	@Override
	public void setContentView(View view) {
		ensureFrame();
		content.removeAllViews();
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * content doubles as the flag that the frame is built, because every field below is assigned
	 * in the same pass.
	 */
	private void ensureFrame() {
		if (content != null) {
			return;
		}
		View frame = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
		// The superclass method is needed here: this class's overload would call ensureFrame again
		// while content is still null and recurse.
		super.setContentView(frame);
		titleWhole = (ViewGroup) frame.findViewById(R.id.title_whole);
		titleLeft1 = (TextView) frame.findViewById(R.id.title_left1);
		titleLeft2 = (TextView) frame.findViewById(R.id.title_left2);
		titleCenter = (TextView) frame.findViewById(R.id.title_center);
		titleCenter2 = (TextView) frame.findViewById(R.id.title_center2);
		titleRight1 = (TextView) frame.findViewById(R.id.title_right1);
		titleRight2 = (TextView) frame.findViewById(R.id.title_right2);
		headBottomLine = frame.findViewById(R.id.title_bottom_line);
		content = (ViewGroup) frame.findViewById(R.id.content);
		loadVg = (ViewGroup) frame.findViewById(R.id.load);
		loadIv = (ImageView) frame.findViewById(R.id.load_img);
		loadTv = (TextView) frame.findViewById(R.id.load_text);
		loadingProgress = frame.findViewById(R.id.loading_progress);
		// Only these three title views get a listener, and the base onClick acts only on
		// title_left1, so the right buttons do something only where a subclass overrides onClick.
		titleLeft1.setOnClickListener(this);
		titleRight1.setOnClickListener(this);
		titleRight2.setOnClickListener(this);
		loadVg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoad();
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the whole of onCreate, subclasses included, so their views exist when onLoad
		// starts.
		onLoad();
	}

	/**
	 * The first load, once the screen is created; called again when the user taps the
	 * load-failure view.
	 */
	protected void onLoad() {
	}

	/**
	 * Hides the load-failure view and shows the content again.
	 */
	public void resetLoadingSuccess() {
		// loadVg is null only before the frame is built; content is assigned in the same pass, so
		// it is non-null here too.
		if (loadVg != null) {
			loadVg.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}
	}

	public View getHeadBottomLine() {
		return headBottomLine;
	}

	public int getScreenW() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenH() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public void setTitle2(String title) {
		if (titleCenter2 != null) {
			titleCenter2.setText(title);
			titleCenter2.setVisibility(View.VISIBLE);
		}
	}

	public void showAlert(String msg) {
		if (!isFinishing()) {
			// A null listener on the button makes it just close the alert.
			new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left1) {
			// The keyboard is hidden before finish so it does not stay on screen over the previous
			// screen.
			hideSoftInput();
			finish();
		}
	}

	public Context getContext() {
		return this;
	}

	public void setTitle(String title) {
		// Before the frame exists the title is dropped rather than stored.
		if (titleCenter != null) {
			titleCenter.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		// Routes the framework's resource-id title into the custom title bar.
		setTitle(getString(titleId));
	}

	public TextView getTitleTv() {
		return titleCenter;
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

	public void hideSoftInput() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	@Override
	public void send(Request<?> request) {
		// A null request is ignored, so nothing null enters the list.
		if (request == null) {
			return;
		}
		// Recorded before it is handed on, so onDestroy can cancel it even if it is still running.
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

	@Override
	public void showToast(String msg) {
		if (msg != null && !isFinishing()) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	@Override
	public void showDialog(Request<Object> request) {
		showDialog(request, "加载中...");
	}

	@Override
	public void showDialog(Request<Object> request, String msg) {
		// A finishing screen gets no dialog and the count is left unchanged.
		if (isFinishing()) {
			return;
		}
		// One dialog is reused for every request; each call sets its message, so the latest
		// caller's text is shown.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(msg);
		dialogCount++;
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void hideDialog(Request<Object> request) {
		// The count never goes below zero, so a surplus hideDialog does nothing.
		if (dialogCount > 0) {
			dialogCount--;
		}
		if (dialogCount == 0 && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows the loading indicator over the content.
	 */
	@Override
	public void showLoading(Request<Object> request) {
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
		// The cast makes this call go to the Request overload.
		hideLoading((Request<Object>) null);
		if (isSuccess) {
			resetLoadingSuccess();
		}
	}

	/**
	 * Frees what the screen holds; called when it is destroyed.
	 */
	protected void freeObjs() {
	}

	@Override
	protected void onDestroy() {
		// A copy is walked so that the list can change while the loop runs without breaking the
		// iteration.
		for (Request<?> request : new ArrayList<Request<?>>(requests)) {
			netManager.cancel(request);
		}
		requests.clear();
		// Closed whatever the count is, since no hideDialog will come after destruction.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Subclass cleanup runs before the framework's onDestroy.
		freeObjs();
		super.onDestroy();
	}

	private SharedPreferences refreshPreferences() {
		// A single preferences file for all screens; each list picks its own key.
		return getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
	}

	@Override
	public long getRefreshTime(String key) {
		// Returns 0 when no time was ever saved for the key.
		return refreshPreferences().getLong(key, 0);
	}

	@Override
	public String getRefreshTimeStr(String type) {
		long time = getRefreshTime(type);
		// 0 gives an empty string; any other value is formatted as month-day hour:minute in the
		// device's default time zone.
		return time == 0 ? "" : new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(time));
	}

	@Override
	public void saveRefreshTime(String type) {
		// commit writes synchronously, so the next getRefreshTime reads the new value.
		refreshPreferences().edit().putLong(type, System.currentTimeMillis()).commit();
	}

	@Override
	public void goToAskStockActivity(Context context) {
		// Each call builds a new presenter around this screen.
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
		Intent intent = new Intent(this, NewLoginActivity.class);
		// The extra opens the login screen in its login mode.
		intent.putExtra(NewLoginActivity.KEY_TYPE, NewLoginActivity.TYPE_LOGIN);
		startActivity(intent);
	}

	@Override
	public void openUpdateDialog(Context context, String updateUrl) {
	}
}
