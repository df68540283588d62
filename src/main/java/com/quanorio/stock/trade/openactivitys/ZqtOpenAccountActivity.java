/*
 * Shows the screen for completing securities account details, with a title bar, an open button, a
 * convert button and a tappable phone number. Leaving through the nav-left button or the back key
 * closes every trade activity through the application object, not just this screen. postUserOpen
 * posts an account-opening request. When the server returns an app name, package and download URL,
 * it passes them to trunToZXAPP. trunToZXAPP then either launches that app or offers its download
 * page, depending on whether isAvilible finds the package installed.
 */
package com.quanorio.stock.trade.openactivitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.dialogs.SimpleConfirmDialog;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.BrokerOpenResponse;
import com.quanorio.stock.trade.utils.CommenUtils;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZqtOpenAccountActivity extends BaseActivity implements View.OnClickListener {

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;

	private Button mBtnOpen;
	private Button mBtnConvert;
	private TextView mTvTel;

	private static final String TAG = ZqtOpenAccountActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_zqt_open_account);
		navTitle = (TextView) findViewById(R.id.nav_title);
		navTitle.setText("完善证券账户信息");

		navLeft = (TextView) findViewById(R.id.nav_left);
		// Clearing the text leaves the left item as a bare back control, and it is wired to
		// onClick below.
		navLeft.setText(null);

		navRight = (TextView) findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);

		navLeft.setOnClickListener(this);
		// initView must run after setContentView, because it looks up the buttons and phone view
		// in the inflated layout.
		initView();
	}

	private void initView() {
		mBtnOpen = (Button) findViewById(R.id.zqt_open_btn_open);
		mBtnConvert = (Button) findViewById(R.id.zqt_open_btn_convert);
		mTvTel = (TextView) findViewById(R.id.zqt_tv_tel);

		mBtnOpen.setOnClickListener(this);
		mBtnConvert.setOnClickListener(this);
		mTvTel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nav_left) {
			app.finishAllTradeActivity();

		} else if (id == R.id.zqt_open_btn_open) {

		} else if (id == R.id.zqt_tv_tel) {
			// The contact target is whatever text the view currently shows, so changing the phone
			// number in the layout changes what is dialled.
			CommenUtils.clickContact(ZqtOpenAccountActivity.this, mTvTel.getText().toString());

		} else if (id == R.id.zqt_open_btn_convert) {
		}
	}

	/**
	 * Both branches build the same confirm dialog with msg as its text; only the button label and
	 * the confirm action differ, and cancel does nothing in either case.
	 */
	private void trunToZXAPP(final String packagename, final String downurl, String msg, final int type){
		if (this != null) {
			boolean isAvilible = isAvilible(this, packagename);
			if (isAvilible) {
				//如果安装只需跳转，不需要关闭当前应用
				final SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
				dialog.setMsg(msg);
				dialog.setConfirmText("确认");
				dialog.setConfirmListener(new SimpleConfirmDialog.SimpleConfirmListener() {
					@Override
					public void onConfirm() {
						// getLaunchIntentForPackage gives the package's launcher intent, and this
						// branch is reached only after isAvilible found the package.
						Intent intent = ZqtOpenAccountActivity.this.getPackageManager().getLaunchIntentForPackage(packagename);
						startActivity(intent);
					}

					@Override
					public void onCancel() {

					}
				});
				dialog.show();
			} else {
				final SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
				dialog.setMsg(msg);
				dialog.setConfirmText("立刻下载");
				dialog.setConfirmListener(new SimpleConfirmDialog.SimpleConfirmListener() {
					@Override
					public void onConfirm() {
						// downurl comes from the server response, and ACTION_VIEW lets the system
						// pick a handler for it, such as a browser.
						Uri uri = Uri.parse(downurl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}

					@Override
					public void onCancel() {

					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * Returns true on the first installed package whose name matches case-insensitively, and false
	 * if none match or the list is empty. Flag 0 asks for no extra package details, only the basic
	 * info that packageName needs.
	 */
	private boolean isAvilible(Context context, String packageName){
		boolean found = false;
		//获取手机内安装的应用，依此来检验手机中是否存在指定应用的包名
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++){
			if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
				found = true;
				break;
			}
		}

		return found;
	}

	private HttpPost httpPost;
	private void postUserOpen(String brokerId,final int type) {
		// The request is kept in a field so that the progress dialog and the back-key cancel below
		// refer to the same request.
		httpPost = new HttpPost(
				HttpConfig.getFormatPostUrl("/sapi/v2/account/broker/open/common"));
		httpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", app.getLoginUser().getUserId());
		map.put("sessionId", app.getLoginUser().getSessionId());
		map.put("passportId", AppInfo.jrjUserSSoid);
		map.put("brokerId", brokerId);
		// type is sent to the server as accountType and is also passed on to trunToZXAPP.
		map.put("accountType", type);

		httpPost.setPostData(JSONUtils.toJsonString(map));

		httpPost.setHttpResponseListener(new HttpResponseHandler() {

			ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				tradingDialog = getProcessingView(httpPost, new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean handled = false;
						// Acting only on ACTION_UP handles one back press once rather than on both
						// its down and up events; it cancels the request and closes the dialog.
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
							cancelHttpRequest(httpPost);
							tradingDialog.dismiss();
							handled = true;
						}
						return handled;
					}

				});
				tradingDialog.show();
			}

			@Override
			public void onSuccess(String responseBody) {
				BrokerOpenResponse response = JSONUtils.parseObject(responseBody,
						BrokerOpenResponse.class);
				if (response.getRetcode() == 0) {
					String appName = response.getData().getAppName();
					String androidPgName = response.getData().getAndroidPgName();
					String androidUrl = response.getData().getAndroidUrl();
					// All three values must be non-empty; if any is missing, the user only sees a
					// retry toast and the login status is left unchanged.
					if (!StringUtils.isEmpty(appName)
							&& !StringUtils.isEmpty(androidPgName)
							&& !StringUtils.isEmpty(androidUrl)) {
						// The login user's status is set to "-1" before the hand-off dialog
						// appears.
						app.getLoginUser().setStatus("-1");
						trunToZXAPP(androidPgName, androidUrl, appName, type);
					} else {
						makeToast("获取数据失败，请稍后重试");
					}
				} else {
					makeToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String responseBody) {
				if (statusCode == 408) {
					makeToast(responseBody);
				} else {
					makeToast(responseBody);
				}
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so the dialog closes either way, in addition to
				// the back-key cancel path.
				tradingDialog.dismiss();
			}
		});

		submitHttpRequest(httpPost);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			app.finishAllTradeActivity();
			// Returning true consumes the back key, so the default finish of this one activity
			// does not run after all trade activities are closed.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
