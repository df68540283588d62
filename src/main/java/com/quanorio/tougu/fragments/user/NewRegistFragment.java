/*
 * Runs the first registration step: the user enters a mobile number, requests an SMS code with a
 * countdown, and taps next to have the number and code checked before NewRegistNextActivity_ opens
 * with the number. Code requests go through the presenter created in onAttach. When its mobile
 * check succeeds, the IntervalView countdown starts and a helper thread schedules a message that
 * reveals the voice-code option ten seconds later. If the number already exists, it is sent to the
 * static handler from getInstance. The next step chains two presenter calls, a phone check and
 * then a code check, and records each outcome in okResult before onCheckComplete decides.
 */
package com.quanorio.tougu.fragments.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.myviews.NewButton;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.user.NewRegistNextActivity_;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.ADBean;
import com.quanorio.tougu.net.result.tougu.CheckPhoneNumReslt;
import com.quanorio.tougu.presenter.IGetCheckCodePresenter;
import com.quanorio.tougu.presenter.IRegistPresenter;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.views.ClearEditText;
import com.quanorio.tougu.views.IntervalView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountUrls;
import unnamed.JsonRequest;
import unnamed.PointLogger;

public class NewRegistFragment extends BaseFragment {


    /**
     * Button states for setBtnStatus; STATUS_ING and STATUS_VARIFING disable the button, and
     * STATUS_ING also starts its loading animation.
     */
    public static final int STATUS_ING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_RESET = 3;
    public static final int STATUS_VARIFING = 4;

    private final int SHOW_YUYIN = 1; // 显示语音验证码
    private final int VCODE_TIME = 60; // 发送验证码的间隔时间

    private RelativeLayout layoutUser;
    private RelativeLayout layoutCheckCode;

    private ClearEditText et_userName;
    private ClearEditText et_val;

    private NewButton btn_regist;

    private IntervalView tv_getVal;
    private TextView tv_getYuyin;

    private IGetCheckCodePresenter checkCodePresenter;

    /**
     * Each slot holds -1 while the step has no result yet, 0 when it passed and 1 when it failed.
     */
    private int[] okResult = {-1, -1};// [0 手机号码， 1 验证码];

    /**
     * Static, so every instance shares it and each getInstance call replaces it; messages about an
     * already existing number go there.
     */
    private static Handler mHandler;

    public static NewRegistFragment getInstance(Handler handler) {
        NewRegistFragment fragment = new NewRegistFragment();
        mHandler = handler;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_regist, container, false);
        initViews(view);
        // Created in onCreateView on the main thread, so SHOW_YUYIN can touch tv_getYuyin; its
        // only effect is to show the voice-code link.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SHOW_YUYIN) {
                    tv_getYuyin.setVisibility(View.VISIBLE);
                }
            }
        };
        return view;
    }

    private Handler handler;

    /**
     * The thread only schedules SHOW_YUYIN ten seconds ahead. Locking on the fragment matches
     * onDestroy, so the handler cannot be cleared between the null check and the send, and once it
     * is null nothing is scheduled.
     */
    private void startThread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (com.quanorio.tougu.fragments.user.NewRegistFragment.this) {
                    if (handler != null) {
                        Message msg = Message.obtain(handler);
                        msg.what = SHOW_YUYIN;
                        handler.sendMessageDelayed(msg, 10000L);
                    }
                }
            }
        });
        thread.start();
    }

    @Override
    public void onAttach(Activity activity) {
        // The presenter is created on attach, before the views exist, so click handling can use it
        // as soon as the form appears.
        super.onAttach(activity);
        initPresenter();
    }

    private void initPresenter() {
        checkCodePresenter = new IGetCheckCodePresenter(this) {
            @Override
            public void onCheckMobileExsit(CheckPhoneNumReslt result) {
                super.onCheckMobileExsit(result);
                // A negative result code stops the countdown; otherwise the countdown starts and
                // the voice-code link is scheduled to appear.
                if (result.getResultCode() < 0) {
                    tv_getVal.tickOff();
                } else {
                    tv_getVal.tickOn();
                    startThread();
                }
            }

            @Override
            public void onGetCodeSuccess() {
                super.onGetCodeSuccess();
            }

            @Override
            public void onGetCodeFailure() {
                super.onGetCodeFailure();
                tv_getVal.tickOff(); // 获取验证码失败;
            }

            @Override
            public void onMobileExsist() {
                super.onMobileExsist();
                // Sends message code 293 with the number typed in the name field under the key
                // mobile.
                Bundle data = new Bundle();
                Message message = Message.obtain(mHandler);
                message.what = 293;
                data.putString("mobile", et_userName.getText().toString());
                message.setData(data);
                mHandler.sendMessage(message);
            }
        };
    }

    /**
     * Binds the fields and listeners and keeps the voice-code link hidden until a code request
     * schedules it. It also puts the next button in its reset state.
     */
    private void initViews(View view) {
        et_userName = (ClearEditText) view.findViewById(R.id.new_regist_name);
        et_val = (ClearEditText) view.findViewById(R.id.new_regist_val_code);

        et_val.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (tv_getVal == null || tv_getYuyin == null) {
                    return;
                }
            }
        });

        tv_getVal = (IntervalView) view.findViewById(R.id.new_regist_getVal);

        tv_getVal.setOnClickListener(this);

        tv_getYuyin = (TextView) view.findViewById(R.id.new_regist_getYuyinVal);
        tv_getYuyin.setOnClickListener(this);
        tv_getYuyin.setVisibility(View.GONE);

        btn_regist = (NewButton) view.findViewById(R.id.new_regist_btn);
        btn_regist.setButtonClickListener(this);

        layoutUser = (RelativeLayout) view.findViewById(R.id.layout_user);
        layoutCheckCode = (RelativeLayout) view.findViewById(R.id.layout_checkcode);
        setBtnStatus(STATUS_RESET);
    }

    /**
     * 清除手机号码
     */
    public void clear() {
        et_userName.setText(null);
    }

    /**
     * Null-checked because the host may call this before onCreateView.
     */
    public void requestFocus() {
        if (et_userName != null) {
            et_userName.requestFocus();
            et_userName.requestFocusFromTouch();
        }
    }


    /**
     * 设置按钮状态
     *
     * @param type
     */
    public void setBtnStatus(int type) {
        // Does nothing until the button is inflated. Any earlier animation is cleared first, and
        // an unknown type keeps the current text but still enables the button.
        if (btn_regist != null) {
            btn_regist.clearAnimation();
            int textId = -1;
            boolean btnEnable = true;
            switch (type) {
                case STATUS_RESET:
                    textId = R.string.regist_new_next;
                    break;
                case STATUS_VARIFING:
                    textId = R.string.regist_new_verifing;
                    btnEnable = false;
                    break;
                case STATUS_SUCCESS:
                    textId = R.string.regist_success;
                    break;
                case STATUS_FAIL:
                    textId = R.string.regist_fail;
                    break;
                case STATUS_ING:
                    textId = R.string.regist_ing;
                    btnEnable = false;
                    btn_regist.startLoading();
                    break;
            }
            if (textId != -1) {
                btn_regist.setButtonText(textId);
            }
            btn_regist.setEnabled(btnEnable);
        }
    }


    private void nextBtnClicked() {
        // Logs a point with the current time as yyyyMMddHHmmss followed by +0, then checks that
        // the number and code are non-empty. The && short-circuits, so with both empty only the
        // mobile tip is shown.
        PointLogger.getInstance().addPointLog("path_zc_xyb_out", DateUtils.format(new Date(), "yyyyMMddHHmmss") + "+0");
        final String mobile = et_userName.getText().toString(); //手机号码;
        final String verifyCode = et_val.getText().toString(); //验证码;
        String checkCode = getString(R.string.tip_input_checkcode);
        if (!isStringEmpty(mobile, getString(R.string.tip_input_mobile))
                && !isStringEmpty(verifyCode, checkCode)) {
            check(mobile, verifyCode);
        }
    }


    /**
     * 申请注册服务
     *
     * @param mobile     手机号码
     * @param verifyCode 验证码
     */
    private void check(final String mobile, final String verifyCode) {
        // The presenter callbacks chain the steps: onCheckPhone runs verifyCode only when the
        // phone check passed, and onVerifyCode hands over to onCheckComplete. A failed phone check
        // records 1 in okResult[0], re-enables the fields and resets the button without checking
        // the code.
        IRegistPresenter presenter = new IRegistPresenter(this) {
            @Override
            public void onCheckPhone(boolean isSuccess) {
                okResult[0] = isSuccess ? 0 : 1;
                if (!isSuccess) {
                    setEditEnable(true);
                    NewRegistFragment.this.setBtnStatus(STATUS_RESET);
                    return;
                }
                verifyCode(verifyCode, mobile, 0);
            }

            @Override
            public void onVerifyCode(boolean isSuccess) {
                okResult[1] = isSuccess ? 0 : 1;
                onCheckComplete(mobile);
                if (!isSuccess) {
                    setEditEnable(true);

                }
            }
        };
        // Fields and button are locked before the first request and stay in the verifying state
        // until a callback releases them.
        setEditEnable(false);
        presenter.setIsHideDialog(true);
        setBtnStatus(STATUS_VARIFING);
        presenter.checkPhoneNum(mobile);
    }


    private void setEditEnable(boolean enable) {
        et_userName.setEnabled(enable);
        et_val.setEnabled(enable);
    }


    /**
     * 验证
     *
     * @param mobile
     */
    private void onCheckComplete(String mobile) {
        // Acts only after both steps have recorded a result. Because STATUS_SUCCESS equals 1, the
        // test is true when either step failed: phone 0 and code 1 leaves the button reset. With
        // both at 0, the fields are re-enabled and NewRegistNextActivity_ opens with the number
        // under phone.
        if (okResult[0] != -1 && okResult[1] != -1) {
            setBtnStatus(STATUS_RESET);
            if (okResult[0] == STATUS_SUCCESS
                    || okResult[1] == STATUS_SUCCESS) {
                setBtnStatus(STATUS_RESET);
            } else {
                setEditEnable(true);
                Intent intent = new Intent(getActivity(), NewRegistNextActivity_.class);
                intent.putExtra("phone", mobile);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows tip as a short toast and returns true when str is null or empty.
     */
    private boolean isStringEmpty(String str, String tip) {
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private Thread thread;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread = null;
        }

        // Removing all handler messages under the same lock as startThread keeps a pending
        // SHOW_YUYIN from running after destroy. The countdown is then stopped before its view
        // reference is dropped.
        synchronized (this) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

        if (tv_getVal != null) {
            tv_getVal.tickOff();
            tv_getVal = null;
        }

        if (checkCodePresenter != null) {
            checkCodePresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Next-step clicks are matched by view_new_layout rather than by the button's own id,
            // new_regist_btn.
            case R.id.view_new_layout: //下一步;
                nextBtnClicked();
                break;
            case R.id.new_regist_getVal://获取验证码
                PointLogger.getInstance().addPointLog("click_dlzc_hqyzm");
                // Taps are ignored while the countdown runs. Otherwise the old code and the voice
                // link are cleared and the presenter checks the number first; the countdown starts
                // only in onCheckMobileExsit.
                if (!tv_getVal.isRunning()) {
                    et_val.setText("");
                    tv_getYuyin.setVisibility(View.GONE);
                    checkCodePresenter.checkMobileExsist(et_userName.getText().toString(), true);
                }
                break;
            case R.id.new_regist_getYuyinVal: //获取语音验证码;
                onGetYuYinClicked();
                break;
            case R.id.new_regist_agreement://协议
                WebViewActivity.gotoWebViewActivity(getActivity(), getString(R.string.txt_protocal), AccountUrls.USER_AGREEMENT);
                break;
        }
    }

    /**
     * An empty number only shows the mobile tip. Otherwise a confirm dialog, which outside taps
     * cannot dismiss, asks before the voice code is sent.
     */
    public void onGetYuYinClicked() {
        final String phoneNum = et_userName.getText().toString();
        if (!isStringEmpty(phoneNum, getString(R.string.tip_input_mobile))) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.txt_hint));
            builder.setMessage(getString(R.string.txt_voice_message));
            builder.setPositiveButton(getString(R.string.txt_get_voice_checkcode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PointLogger.getInstance().addPointLog("click_zc_yyyzmb", "0");
                    sendVoiceRequest(phoneNum);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            Dialog mDialog = builder.create();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
    }

    /**
     * Sends the number with appParam TG. The sent tip appears as soon as the request starts,
     * before any reply; a failure shows a failure tip, and success adds nothing further.
     */
    private void sendVoiceRequest(String phoneNum) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phoneNum);
        param.put("appParam", "TG");
        JsonRequest<ADBean> mVoiceRequest = new JsonRequest<>(
                1,
                "https://sso.service.example/sso/passport/sendVoiceCode.jsp",
                param,
                new RequestHandlerListener<ADBean>(getContext()) {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        showToast(getString(R.string.tip_checkcode_sended));
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode, String requestId, Object object) {
                        super.onFailure(msg, errorCode, requestId, object);
                        showToast(getString(R.string.tip_get_checkcode_fial));
                    }

                    @Override
                    public void onSuccess(String msg, ADBean adBean) {
                    }
                }, ADBean.class);

        send(mVoiceRequest);
    }


}
