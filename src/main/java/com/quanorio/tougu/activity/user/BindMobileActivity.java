/*
 * Lets a user bind a mobile number by entering the number, a password and a check code, with a
 * voice code offered later. The check-code button first asks checkCodePresenter about the number.
 * When the result is accepted, it starts the button's countdown and a thread that posts SHOW_YUYIN
 * to the handler after ten seconds, revealing the voice-code link. Submitting calls
 * presenter.bindMobile; on success the user record is updated and saved, and the number is
 * returned under MOBILE_NUM with RESULT_OK. freeObjs releases the handler, button and presenters.
 */
package com.quanorio.tougu.activity.user;

import android.app.Activity;
import unnamed.UserManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.views.IntervalView;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.net.result.tougu.CheckPhoneNumReslt;
import com.quanorio.tougu.net.result.user.BindMobileResult;
import com.quanorio.tougu.presenter.IBindMobilePresenter;
import com.quanorio.tougu.presenter.IGetCheckCodePresenter;
import com.quanorio.tougu.utils.CheckUtils;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;

import java.util.Date;

import unnamed.PointLogger;
import unnamed.CommonDialogBuilder;
import unnamed.LoginManager;

/**
 * Des : 绑定手机号码
 */
public class BindMobileActivity extends BaseActivity {
	public static final String MOBILE_NUM = "MOBILE_NUM";
	/**
	 * Used by both result-returning launchers; callers match it in onActivityResult to read
	 * MOBILE_NUM.
	 */
	public static final int REQUEST_CODE = 10001;
	private EditText ed_Psw;
	private ImageView imgPswState;

	/**
	 * 检查按钮
	 */
	IntervalView btn_CheckCode;

	private IBindMobilePresenter presenter;
	IGetCheckCodePresenter checkCodePresenter;
	/**
	 * 手机号码
	 */
	EditText ed_Mobile;

	private EditText ed_CheckCode;

	/**
	 * The what-value that the timer thread sends and handleMessage checks.
	 */
	private final int SHOW_YUYIN = 1;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The logged value is the current time as yyyyMMddHHmmss followed by "+0", the same format
        // as the exit and back events.
        PointLogger.getInstance().addPointLog("path_wssjh_in", DateUtils.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss") + "+0");
		setContentView(R.layout.activity_bind_mobile);
		setTitle(getString(R.string.regist_new_bindMobile));
		initView();
		initPresenter();

		// The handler is created in onCreate, so it is bound to the main thread's Looper, and
		// mVoice is updated on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == SHOW_YUYIN) {
					if (mVoice != null) {
						mVoice.setVisibility(View.VISIBLE);
					}

				}
			}
		};
	}

	TextView mVoice;

	/**
	 * Checks only emptiness, in the order number, password, code, and the first empty field's
	 * toast wins. The number's format is not checked here.
	 */
	private boolean checkValid() {
		if (TextUtils.isEmpty(ed_Mobile.getText())) {
			showToast(getString(R.string.tip_input_mobile));
			return false;
		} else if (TextUtils.isEmpty(ed_Psw.getText())) {
			showToast(getString(R.string.tip_input_psw));
			return false;
		} else if (TextUtils.isEmpty(ed_CheckCode.getText())) {
			showToast(getString(R.string.tip_input_checkcode));
			return false;
		}
		return true;
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		ed_Mobile = (EditText) findViewById(R.id.tv_mobile);
		ed_Psw = (EditText) findViewById(R.id.tv_psw);

		ed_CheckCode = (EditText) findViewById(R.id.tv_checkcode);
		imgPswState = (ImageView) findViewById(R.id.img_pswstate);
		imgPswState.setOnClickListener(this);
		btn_CheckCode = (IntervalView) findViewById(R.id.btn_checkcode);
		btn_CheckCode.setOnClickListener(this);

		Button btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);

		mVoice = (TextView) findViewById(R.id.textView11);
		// The voice link stays hidden until the timer thread's message arrives.
		mVoice.setVisibility(View.GONE);
		mVoice.setOnClickListener(this);
	}

	/**
	 * 初始化Presenter
	 */
	private void initPresenter() {
		presenter = new IBindMobilePresenter(this) {
			@Override
			public void onSuccess(BindMobileResult result) {
				super.onSuccess(result);
				// Marks the profile as complete, stores the new number and persists the user
				// before the result is returned.
				UserManager.getInstance().setIsNeedComplete("0");
				UserManager.getInstance().setMobile(ed_Mobile.getText().toString());
				LoginManager.saveUserInfo(getContext(), UserManager.getInstance());
				showToast(BindMobileActivity.this.getString(R.string.tip_mobile_bind_success));
				Intent intent = new Intent();
				intent.putExtra(MOBILE_NUM, ed_Mobile.getText().toString());
				BindMobileActivity.this.setResult(RESULT_OK, intent);
				BindMobileActivity.this.finish();
			};
		};

		checkCodePresenter = new IGetCheckCodePresenter(this) {

			@Override
			public void onCheckMobileExsit(CheckPhoneNumReslt reslt) {
				super.onCheckMobileExsit(reslt);
				// Only a result code of zero or more starts the countdown and timer; a negative
				// code leaves the button ready to press again.
				if (reslt.getResultCode() >= 0) {
					btn_CheckCode.start();
					startThread();
				}
			};

			@Override
			public void onMobileExsist() {
				super.onMobileExsist();
				showToast(BindMobileActivity.this.getString(R.string.tip_mobile_registed));
			};

			@Override
			public void onGetCodeSuccess() {
				super.onGetCodeSuccess();
			}

			@Override
			public void onGetCodeFailure() {
				super.onGetCodeFailure();
				// Resetting lets the user request a code again at once instead of waiting out the
				// countdown.
				btn_CheckCode.reset();
			}
		}
		;

	}

	private Thread thread;

	final void startThread() {
		// Each call creates a new thread, and the field keeps only the latest one.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 1000 * 10 = 10,000 ms before the voice option appears.
					Thread.sleep(1000 * 10);
					// The handler is read at send time because freeObjs may have set it to null
					// meanwhile; in that case the message is simply dropped.
					Handler h = handler;
					Message msg = Message.obtain(h);
					msg.what = SHOW_YUYIN;
					if (h != null) {
						h.sendMessage(msg);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});

		thread.start();

	}

	@Override
	protected void freeObjs() {
		super.freeObjs();
		// Clearing the field does not stop a sleeping thread; it wakes, finds handler null and
		// sends nothing.
		if (thread != null) {
			thread = null;
		}

		if (handler != null) {
			// Removes a pending SHOW_YUYIN before the handler is released.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		if (btn_CheckCode != null) {
			btn_CheckCode.reset();
			btn_CheckCode = null;
		}

		if (presenter != null) {
			presenter = null;
		}

		if (checkCodePresenter != null) {
			checkCodePresenter = null;
		}
	}

	private boolean isHidden = true;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_pswstate: {
			// isHidden starts true, so the first tap shows the password as plain text with
			// new_login_mimakai, and the next tap masks it again.
			if (isHidden) {
				ed_Psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				imgPswState.setImageDrawable(getResources().getDrawable(R.drawable.new_login_mimakai));
			} else {
				ed_Psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				imgPswState.setImageDrawable(getResources().getDrawable(R.drawable.new_login_mimaguan));
			}
			isHidden = !isHidden;
		}
			break;
		case R.id.btn_checkcode: {
			// Taps during the countdown are ignored, so no second request is made while one is
			// running.
			if (btn_CheckCode.isCounting()) {
				return;
			}
			// Hides the voice link again, so it reappears only ten seconds after this new request.
			mVoice.setVisibility(View.GONE);
			checkCodePresenter.checkMobileExsist(ed_Mobile.getText().toString(), true);

		}
			break;
		case R.id.textView11: {
			getVoice();
		}
			break;
		case R.id.btn_ok: {
			if (!checkValid()) {
				// This break only leaves the switch, so super.onClick below still runs.
				break;
			}
			PointLogger.getInstance().addPointLog("path_wssjh_out", DateUtils.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss") + "+0");
			presenter.bindMobile(ed_Mobile.getText().toString(), ed_Psw.getText().toString(), ed_CheckCode.getText().toString(), true);

		}

			break;
		case R.id.title_left1:
            // Only logs here; anything else for this view is left to super.onClick.
            PointLogger.getInstance().addPointLog("click_wssjh_fh", DateUtils.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss")+"+0");
			break;
		}
		// Every click, including those handled above, is also passed to the base class.
		super.onClick(v);
	}

	private void getVoice() {
		// Held as final, so the dialog's listener sends the number as it was when the dialog
		// opened, not any later edit.
		final String mobile = ed_Mobile.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			showToast(getString(R.string.tip_input_mobile));
			return;
		} else {
			// The format is checked with CheckUtils, and its own message is shown on failure.
			CheckUtils.CheckResponse response = CheckUtils.isValidPhoneNum(mobile);
			if (!response.isValid) {
				showToast(response.rtMsg);
				return;
			}
		}

		CommonDialogBuilder builder = new CommonDialogBuilder(this);
		builder.setTitle(getString(R.string.txt_hint));
		builder.setMessage(getString(R.string.txt_voice_message));
		builder.setPositiveButton(getString(R.string.txt_get_voice_checkcode), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PointLogger.getInstance().addPointLog("click_zhmm_yyyzmb", "0");
				checkCodePresenter.sendVoiceRequest(mobile);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		builder.setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});


		Dialog dialog = builder.create();
		// The dialog can be closed only through one of its two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * The result comes back to this activity's onActivityResult with REQUEST_CODE.
	 */
	public static void gotoBindMobileActivity(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, BindMobileActivity.class);
		context.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Started through the fragment, so the result is delivered to that fragment's
	 * onActivityResult.
	 */
	public static void gotoBindMobileActivity(Fragment fragment) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), BindMobileActivity.class);
		fragment.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * A plain start, so no result is returned to the caller.
	 */
	public static void gotoBindMobileActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, BindMobileActivity.class);
		context.startActivity(intent);
	}
}
