/*
 * Lets a user bind a mobile number by entering the number, a password of at most six characters
 * and a check code. A tap on the code button first runs an existence check on checkCodePresenter.
 * A non-negative result starts the IntervalView countdown and a background thread that, ten
 * seconds later, posts SHOW_YUYIN to the handler to reveal the voice-code link mVoice. A separate
 * onlyCheckPresenter rechecks the number when the mobile field loses focus after an edit, unless a
 * countdown is running. On a successful bind the user record is updated and saved, and the number
 * is returned as the MOBILE_NUM result before the activity finishes.
 */
package com.quanorio.tougu.module.userinfo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.module.userinfo.presenter.BindMobilePresenter;
import com.quanorio.tougu.net.result.tougu.CheckPhoneNumReslt;
import com.quanorio.tougu.net.result.user.BindMobileResult;
import com.quanorio.tougu.presenter.IGetCheckCodePresenter;
import com.quanorio.tougu.utils.CheckUtils;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.IntervalView;

import java.util.Date;

import unnamed.PointLogger;
import unnamed.UserManager;

public class BindMobileActivity extends BaseActivity {
    private IGetCheckCodePresenter checkCodePresenter;
    private BindMobilePresenter presenter;
    private EditText ed_Mobile;
    private EditText ed_Psw;
    private EditText ed_CheckCode;
    private IntervalView btn_CheckCode;
    private IGetCheckCodePresenter onlyCheckPresenter;
    private ImageView imgPswState;
    /**
     * This is the Intent extra key under which the bound number is returned along with RESULT_OK.
     */
    public static final String MOBILE_NUM = "MOBILE_NUM";
    /**
     * Request code used by the Activity and Fragment launchers; callers match it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 10001;
    private TextView mVoice;
    private Thread thread;
    private Handler handler;
    private final int SHOW_YUYIN = 1;
    private boolean isHidden = true;
    /**
     * Any text change in the mobile field sets this flag. It is cleared once a focus-loss check
     * has been sent, so an unchanged number is not checked again.
     */
    private boolean isMobileChanged = false;
    /**
     * Mirrors the countdown: the tick-on listener sets it and the tick-off listener clears it.
     * While it is set, focus-loss checks are suppressed.
     */
    private boolean isCodeGetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the entry event with a yyyyMMddHHmmss timestamp followed by the literal "+0", the
        // same format used for the back and submit events in onClick.
        PointLogger.getInstance().addPointLog("path_wssjh_in", DateUtils.format(new Date(), "yyyyMMddHHmmss") + "+0");
        setContentView(R.layout.activity_bind_mobile);
        setTitle(getString(R.string.regist_new_bindMobile));
        initView();
        initPresenter();
        // The Handler is created on the thread running onCreate, so the message from the worker
        // thread changes mVoice's visibility there and not on the worker thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SHOW_YUYIN && null != mVoice)
                    mVoice.setVisibility(View.VISIBLE);
            }
        };

    }

    /**
     * Checks the fields in order (mobile, password, check code) and toasts only the first empty
     * one. For example, with the mobile filled and the password empty it shows the password tip
     * and returns false without looking at the code.
     */
    private boolean checkValid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(ed_Mobile.getText())) {
            showToast(getString(R.string.tip_input_mobile));
        } else if (TextUtils.isEmpty(ed_Psw.getText())) {
            showToast(getString(R.string.tip_input_psw));
        } else if (TextUtils.isEmpty(ed_CheckCode.getText())) {
            showToast(getString(R.string.tip_input_checkcode));
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void initView() {
        ed_Mobile = (EditText) findViewById(R.id.tv_mobile);
        // Losing focus triggers the existence check. While a countdown runs, the early return also
        // leaves isMobileChanged set, so the check happens on a later blur after the countdown
        // ends.
        ed_Mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (isCodeGetting) {
                    return;
                }
                if (isMobileChanged) {
                    if (!hasFocus) {
                        // The check goes through onlyCheckPresenter, which has none of
                        // checkCodePresenter's onCheckMobileExsit logic, so a blur does not run
                        // the countdown code.
                        onlyCheckPresenter.checkMobileExsist(ed_Mobile.getText().toString(), false);
                        isMobileChanged = false;
                    }
                }

            }
        });
        ed_Mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                isMobileChanged = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ed_Psw = (EditText) findViewById(R.id.tv_psw);
        ed_Psw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        ed_CheckCode = (EditText) findViewById(R.id.tv_checkcode);
        imgPswState = (ImageView) findViewById(R.id.img_pswstate);
        imgPswState.setOnClickListener(this);
        btn_CheckCode = (IntervalView) findViewById(R.id.btn_checkcode);
        btn_CheckCode.setOnClickListener(this);
        btn_CheckCode.setTickOnListener(new IntervalView.OnTickOnListener() {
            public void onTickOn() {
                isCodeGetting = true;
            }
        });
        btn_CheckCode.setTickOffListener(new IntervalView.OnTickOffListener() {
            public void onTickOff() {
                isCodeGetting = false;
            }
        });
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(this);
        mVoice = (TextView) findViewById(R.id.textView11);
        mVoice.setVisibility(View.GONE);
        mVoice.setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new BindMobilePresenter(this) {
            @Override
            public void onSuccess(BindMobileResult bindMobileResult) {
                super.onSuccess(bindMobileResult);
                // Updates the shared user record with the number now in ed_Mobile and saves it
                // through saveUserInfo before reporting back. The same text is stored and
                // returned.
                UserManager.getInstance().setIsNeedComplete("0");
                UserManager.getInstance().setMobile(ed_Mobile.getText().toString());
                UserManager.saveUserInfo(getContext(), UserManager.getInstance());
                showToast(getString(R.string.tip_mobile_bind_success));
                Intent intent = new Intent();
                intent.putExtra(MOBILE_NUM, ed_Mobile.getText().toString());
                // Callers started through the Activity or Fragment launchers receive RESULT_OK
                // with MOBILE_NUM; the Context launcher gets no result.
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        onlyCheckPresenter = new IGetCheckCodePresenter(this) {
            @Override
            public void onMobileExsist() {
                super.onMobileExsist();
                showToast(getString(R.string.tip_mobile_registed));
            }
        };

        checkCodePresenter = new IGetCheckCodePresenter(this) {
            @Override
            public void onGetCodeSuccess() {
                super.onGetCodeSuccess();
            }

            @Override
            public void onCheckMobileExsit(CheckPhoneNumReslt checkPhoneNumReslt) {
                super.onCheckMobileExsit(checkPhoneNumReslt);
                // A resultCode of zero or more starts the countdown and the ten-second voice
                // timer. A negative code leaves the button idle so the user can tap again.
                if (checkPhoneNumReslt.getResultCode() >= 0) {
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
            public void onGetCodeFailure() {
                super.onGetCodeFailure();
                // Stopping the countdown on failure clears isCodeGetting through the tick-off
                // listener and lets the button accept a new tap.
                btn_CheckCode.tickOff();
            }
        };
    }

    private void startThread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps for 10 * 1000 ms before offering the voice link. The handler is
                    // copied into a local, so the null check and the send use the same reference
                    // even if freeObjs clears the field during the wait.
                    Thread.sleep(10*1000);
                    Handler h = handler;
                    Message msg = Message.obtain(h);
                    msg.what = SHOW_YUYIN;
                    if (null != h)
                        h.sendMessage(msg);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait without posting, so the voice link stays hidden.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    protected void freeObjs() {
        super.freeObjs();
        if (null != thread) {
            thread = null;
        }
        // Pending messages are removed before the handler is dropped, so a queued SHOW_YUYIN never
        // reaches mVoice after teardown. A thread still sleeping finds the field null when it
        // wakes and sends nothing.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != btn_CheckCode) {
            btn_CheckCode.tickOff();
            btn_CheckCode = null;
        }
        if (null != presenter) {
            presenter = null;
        }
        if (null != checkCodePresenter) {
            checkCodePresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case only logs the back event; any navigation is left to super.onClick at the
            // end.
            case R.id.title_left1: {
                PointLogger.getInstance().addPointLog("click_wssjh_fh", DateUtils.format(new Date(), "yyyyMMddHHmmss") + "+0");
                break;
            }
            case R.id.btn_ok: {
                if (checkValid()) {
                    PointLogger.getInstance().addPointLog("path_wssjh_out", DateUtils.format(new Date(), "yyyyMMddHHmmss") + "+0");
                    presenter.bindMobile(ed_Mobile.getText().toString(), ed_Psw.getText().toString(), ed_CheckCode.getText().toString(), true);
                }
                break;
            }
            case R.id.btn_checkcode: {
                PointLogger.getInstance().addPointLog("click_wssjh_wxdl");
                // While the countdown runs, the tap returns at once and skips super.onClick.
                // Otherwise the voice link is hidden again and a fresh existence check restarts
                // the code flow.
                if (!btn_CheckCode.isRunning()) {
                    mVoice.setVisibility(View.GONE);
                    checkCodePresenter.checkMobileExsist(ed_Mobile.getText().toString(), true);
                } else {
                    return;
                }
                break;
            }
            case R.id.img_pswstate: {
                // The first tap (isHidden true) shows the password as plain text and swaps the
                // icon; the next tap restores masking.
                if (isHidden) {
                    ed_Psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgPswState.setImageDrawable(getResources().getDrawable(R.drawable.new_login_mimakai));
                } else {
                    ed_Psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgPswState.setImageDrawable(getResources().getDrawable(R.drawable.new_login_mimaguan));

                }
                isHidden = !isHidden;
                break;
            }
            case R.id.textView11: {
                getVoice();
                break;
            }
        }
        super.onClick(v);
    }

    /**
     * Validates before asking. An empty number toasts the input tip, an invalid one toasts
     * CheckUtils' message, and only a valid number opens the confirmation dialog.
     */
    private void getVoice() {
        String num = ed_Mobile.getText().toString();
        if (StringUtils.isEmpty(num)) {
            showToast(getString(R.string.tip_input_mobile));
        } else {
            CheckUtils.CheckResponse response = CheckUtils.isValidPhoneNum(num);
            if (!response.isValid) {
                showToast(response.rtMsg);
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(BindMobileActivity.this);
                builder.setTitle(getString(R.string.txt_hint));
                builder.setMessage(getString(R.string.txt_voice_message));
                builder.setPositiveButton(getString(R.string.txt_get_voice_checkcode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        PointLogger.getInstance().addPointLog("click_zhmm_yyyzmb", "0");
                        // Sends num as it was read when the dialog opened, so edits made to the
                        // field while the dialog is up are not sent.
                        checkCodePresenter.sendVoiceRequest(num);
                        if (null != dialog)
                            dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        if (null != dialog)
                            dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    public static void gotoBindMobileActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, BindMobileActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Fragment variant: the result is delivered to the fragment's onActivityResult rather than
     * only to the host activity's.
     */
    public static void gotoBindMobileActivity(Fragment fragment) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), BindMobileActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity. This launcher returns no result.
     */
    public static void gotoBindMobileActivity(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, BindMobileActivity.class);
        context.startActivity(intent);
    }
}
