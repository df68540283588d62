/*
 * Attaches a mobile number to the user record held by UserManager: the user types number, password
 * and a verification code, asks for the code through checkCodePresenter and submits through
 * presenter. When the number check succeeds, the code button starts its countdown and a background
 * thread waits ten seconds before posting a message that reveals a link for getting the code by
 * voice call. A successful bind updates and saves the user record and returns the number to the
 * caller under MOBILE_NUM before finishing. freeObjs drops pending messages, stops the countdown
 * and releases both presenters.
 */
package com.quanorio.tougu.activity;

import android.app.Activity;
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

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.CheckPhoneNumReslt;
import com.quanorio.tougu.net.result.user.BindMobileResult;
import com.quanorio.tougu.presenter.IBindMobilePresenter;
import com.quanorio.tougu.presenter.IGetCheckCodePresenter;
import com.quanorio.tougu.utils.CheckUtils;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.IntervalView;

import java.util.Date;

import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.apz;

public class BindMobileActivity extends BaseActivity {

    public static final String MOBILE_NUM = "MOBILE_NUM";
    /**
     * Used by the two startActivityForResult launchers; the Context launcher uses startActivity,
     * so that caller gets no result.
     */
    public static final int REQUEST_CODE = 10001;

    EditText ed_Mobile;
    private EditText ed_Psw;
    private EditText ed_CheckCode;
    private ImageView imgPswState;
    IGetCheckCodePresenter checkCodePresenter;
    IntervalView btn_CheckCode;

    TextView mVoice;

    /**
     * Message.what that makes the handler reveal the voice link.
     */
    private final int SHOW_YUYIN = 1;
    private Thread thread;
    Handler handler;
    private IBindMobilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry log point, stamped with the time as yyyyMMddHHmmss followed by "+0".
        PointLogger.getInstance().addPointLog("path_wssjh_in", DateUtils.format(new Date(), "yyyyMMddHHmmss") + "+0");
        setContentView(R.layout.activity_bind_mobile);
        setTitle(getString(R.string.regist_new_bindMobile));
        initView();
        initPresenter();

        // Made after initView so mVoice exists; built in onCreate, it runs on the main thread's
        // looper, so the background thread's message changes the view on the UI thread.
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

    /**
     * Checks only that each field is non-empty, in the order mobile, password, code; the first
     * empty one gets a toast and false, and the number's format is not checked here.
     */
    private boolean checkValid() {
        boolean bool = false;
        if (TextUtils.isEmpty(ed_Mobile.getText())) {
            showToast(getString(R.string.tip_input_mobile));
        } else if (TextUtils.isEmpty(ed_Psw.getText())) {
            showToast(getString(R.string.tip_input_psw));
        } else if (TextUtils.isEmpty(ed_CheckCode.getText())) {
            showToast(getString(R.string.tip_input_checkcode));
        } else {
            bool = true;
        }
        return bool;
    }

    private void initView() {
        ed_Mobile = (EditText) this.findViewById(R.id.tv_mobile);
        ed_Psw = (EditText) this.findViewById(R.id.tv_psw);
        ed_CheckCode = (EditText) this.findViewById(R.id.tv_checkcode);


        imgPswState = (ImageView) findViewById(R.id.img_pswstate);
        // This activity is the listener for every clickable view here; onClick tells them apart by
        // id.
        imgPswState.setOnClickListener(this);
        btn_CheckCode = (IntervalView) this.findViewById(R.id.btn_checkcode);
        btn_CheckCode.setOnClickListener(this);

        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(this);

        mVoice = ((TextView) findViewById(R.id.textView11));
        // Hidden at start; it appears ten seconds after a successful number check, and each new
        // code request hides it again.
        mVoice.setVisibility(View.GONE);
        mVoice.setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new IBindMobilePresenter(this) {
            @Override
            public void onSuccess(BindMobileResult result) {
                super.onSuccess(result);

                UserManager.getInstance().setIsNeedComplete("0");
                // Stores the number still in the field and persists the record before returning it
                // to the caller.
                UserManager.getInstance().setMobile(ed_Mobile.getText().toString());
                UserManager.saveUserInfo(getContext(), UserManager.getInstance());
                showToast(getString(R.string.tip_mobile_bind_success));
                Intent intent = new Intent();
                intent.putExtra(MOBILE_NUM, ed_Mobile.getText().toString());
                BindMobileActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        };

        checkCodePresenter = new IGetCheckCodePresenter(this) {
            @Override
            public void onCheckMobileExsit(CheckPhoneNumReslt cprt) {
                super.onCheckMobileExsit(cprt);
                // Only a non-negative result code starts the countdown and the ten-second
                // voice-link timer.
                if (cprt.getResultCode() >= 0) {
                    btn_CheckCode.tickOn();
                    startThread();
                }
            }

            @Override
            public void onMobileExsist() {
                super.onMobileExsist();
                showToast(getString(R.string.tip_mobile_registed));
            }

            @Override
            public void onGetCodeSuccess() {
                super.onGetCodeSuccess();
            }

            @Override
            public void onGetCodeFailure() {
                super.onGetCodeFailure();
                // Stopping the countdown lets the user request again at once, since onClick
                // ignores taps only while it runs.
                btn_CheckCode.tickOff();
            }
        };
    }

    /**
     * Each call starts a new thread that sleeps ten seconds, then posts SHOW_YUYIN if the handler
     * is still there.
     */
    final void startThread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                    Message message = Message.obtain(handler);
                    message.what = SHOW_YUYIN;
                    // Read once into a local so the null check and the send use the same value
                    // even if freeObjs clears the field in between.
                    Handler h = handler;
                    if (h != null) {
                        h.sendMessage(message);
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
        if (thread != null) {
            thread = null;
        }
        if (handler != null) {
            // Removing all callbacks and messages drops a pending SHOW_YUYIN, so the link is not
            // shown after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (btn_CheckCode != null) {
            btn_CheckCode.tickOff();
            btn_CheckCode = null;
        }

        if (presenter != null) {
            presenter = null;
        }

        if (checkCodePresenter != null) {
            checkCodePresenter = null;
        }
    }

    /**
     * Whether the password is masked; starts true, and each tap on the eye icon flips it along
     * with the icon and transformation.
     */
    private boolean isHidden = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pswstate:
                if (isHidden) {
                    //密码可见
                    ed_Psw.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                    imgPswState.setImageDrawable(getResources().getDrawable(
                        R.drawable.new_login_mimakai));
                } else {
                    ed_Psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgPswState.setImageDrawable(this.getResources().getDrawable(
                        R.drawable.new_login_mimaguan));
                }
                isHidden = !isHidden;

                break;
            case R.id.btn_checkcode:
                // Taps during the countdown are ignored, so no second request is sent while it
                // runs.
                if (btn_CheckCode.isRunning()) return;
                mVoice.setVisibility(View.GONE);
                String mobile = ed_Mobile.getText().toString();
                // The countdown and timer start only later, in onCheckMobileExsit, once the check
                // comes back.
                checkCodePresenter.checkMobileExsist(mobile, true);
                break;
            case R.id.textView11:
                getVoice();
                break;
            case R.id.btn_ok:
                if (checkValid()) {
                    // Logged only after the fields pass checkValid, just before the bind request.
                    PointLogger.getInstance().addPointLog("path_wssjh_out", DateUtils.format(new Date(), "yyyyMMddHHmmss") + "+0");
                    presenter.bindMobile(ed_Mobile.getText().toString(), ed_Psw.getText().toString(), ed_CheckCode
                        .getText().toString(), true);
                }
                break;
            case R.id.title_left1:
                // Only logs here; the tap then goes on to super.onClick like every other click.
                PointLogger.getInstance().addPointLog("click_wssjh_fh", DateUtils.format(new Date(), "yyyyMMddHHmmss") + "+0");
                break;
            default:
                break;
        }

        // Runs after the local handling for every view, including ones not matched above.
        super.onClick(v);
    }

    /**
     * Requires a non-empty number that CheckUtils accepts, showing its message otherwise, then
     * asks for confirmation; the positive button sends the voice request for the number read when
     * the dialog was built, not the field's current text.
     */
    private void getVoice() {
        final String mobile = ed_Mobile.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            showToast(getString(R.string.tip_input_mobile));
        } else {
            CheckUtils.CheckResponse response = CheckUtils.isValidPhoneNum(mobile);
            if (!response.isValid) {
                showToast(response.rtMsg);
            } else {
                apz mDialog = new apz(this);
                mDialog.setTitle(getString(R.string.txt_hint));
                mDialog.setMessage(getString(R.string.txt_voice_message));
                mDialog.setPositiveButton(getString(R.string.txt_get_voice_checkcode), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PointLogger.getInstance().addPointLog("click_zhmm_yyyzmb", "0");
                        checkCodePresenter
                            .sendVoiceRequest(mobile);
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                });
                mDialog.setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                });
                Dialog dd = mDialog.create();
                // Tapping outside does not close it, so the user must choose one of the two
                // buttons.
                dd.setCanceledOnTouchOutside(false);
                dd.show();
            }
        }
    }

    /**
     * Starts the screen for a result under REQUEST_CODE; the RESULT_OK intent carries the number
     * under MOBILE_NUM.
     */
    public static void gotoBindMobileActivity(Activity ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, BindMobileActivity.class);
        ctx.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as the Activity launcher, but the result goes to the fragment's onActivityResult.
     */
    public static void gotoBindMobileActivity(Fragment fragment) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), BindMobileActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Plain start with no result delivered to the caller.
     */
    public static void gotoBindMobileActivity(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, BindMobileActivity.class);
        ctx.startActivity(intent);
    }
}
