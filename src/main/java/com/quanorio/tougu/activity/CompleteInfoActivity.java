/*
 * Collects a mobile number, password and verification code, with a checkbox that switches the
 * password field between masked and plain text. Requesting a text code calls the presenter's
 * getVCode, disables the button, and starts a countdown that ticks once a second on a shared
 * Timer. Each tick hops to the UI thread, and at zero it re-enables both code buttons. A voice
 * code is sent only after the user confirms a dialog; it posts the number through send. onDestroy
 * cancels the timer.
 */
package com.quanorio.tougu.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.myviews.NewButton;
import com.quanorio.tougu.R;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.ADBean;
import com.quanorio.tougu.presenter.IRegistPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.PointLogger;
import unnamed.JsonRequest;

/**
 * The view fields are filled in initView. time is shared between onGetValClicked and the timer
 * task it schedules.
 */
public class CompleteInfoActivity extends BaseActivity{
    private EditText et_mobile,et_pwd,et_val;
    private CheckBox ckb_pwd;
    private TextView tv_getVal,tv_yuyinVal;
    private NewButton btn_complete;
    private TimerTask task;
    /**
     * One Timer serves the whole activity lifetime and every countdown task is scheduled on it, so
     * cancelling it stops any running countdown.
     */
    private Timer timer = new Timer();
    private final int VCODE_TIME = 60;
    private int time = VCODE_TIME;

    /**
     * Cleared after the first text-code request, so later taps in this activity instance send
     * different getVCode arguments.
     */
    private boolean firstGetVcode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks, whose UI callbacks would otherwise keep changing
        // views after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
    private void initView(){
        et_mobile = (EditText) findViewById(R.id.complete_info_mobile);
        et_pwd = (EditText) findViewById(R.id.complete_info_pwd);
        et_val = (EditText) findViewById(R.id.complete_info_val);

        ckb_pwd = (CheckBox) findViewById(R.id.complete_info_ckb);
        // Must follow the lookup of ckb_pwd, and et_pwd must already be found, because the
        // listener uses both.
        initCkb();
        tv_getVal = (TextView) findViewById(R.id.complete_info_getVal);
        // The activity itself is the click listener, and onClick passes the view on to
        // super.onClick.
        tv_getVal.setOnClickListener(this);
        tv_yuyinVal = (TextView) findViewById(R.id.complete_info_yuyinVal);
        tv_yuyinVal.setOnClickListener(this);
        btn_complete = (NewButton) findViewById(R.id.complete_info_btn);
        btn_complete.setButtonText(R.string.regist);
        btn_complete.setOnClickListener(this);
    }
    private void initCkb(){
        ckb_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    // Keeps the cursor at the end of the text so typing continues to append after
                    // the visibility change.
                    et_pwd.setSelection(et_pwd.getText().length());
                }else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    et_pwd.setSelection(et_pwd.getText().length());
                }
            }
        });
    }

    private final String phone_label = "请输入手机号";
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
        }
    }
    /**
     * Returns true when string is null or empty and shows hintStr as a short toast, and callers
     * then return early. For example, a blank mobile field shows the phone hint and sends no
     * request.
     */
    private boolean isStringEmpty(String string,String hintStr){
        boolean is = false;
        if (TextUtils.isEmpty(string)){
            Toast.makeText(this, hintStr, Toast.LENGTH_SHORT).show();
            is = true;
        }
        return is;
    }

    /**
     * 获取验证码的点击事件
     */
    public void onGetValClicked() {
        // On failure, both buttons are re-enabled, the label shows the retry text and the
        // countdown stops. This relies on the task field, which is assigned later in this method.
        IRegistPresenter presenter = new IRegistPresenter(this) {
            @Override
            public void onGetCodeFailure() {
                tv_yuyinVal.setEnabled(true);
                tv_getVal.setEnabled(true);
                tv_getVal.setText("重新获取");
                task.cancel();
            }
        };
        String phoneNum = et_mobile.getText().toString();
        if (isStringEmpty(phoneNum, phone_label)){
            return;
        }
        // The first tap sends getVCode(phone, 0, true); every later tap sends getVCode(phone, 2,
        // false).
        if (firstGetVcode) {
            presenter.getVCode(phoneNum, 0, true);
            firstGetVcode = false;
        }else {
            presenter.getVCode(phoneNum, 2, false);
        }

        tv_getVal.setEnabled(false);
        // Each new request restarts the countdown from VCODE_TIME.
        time = VCODE_TIME;

        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: ticks show 60秒 down to 1秒 while time falls from 60 to 0. The 61st
                        // tick, about 60 s after the start, sees 0, re-enables both buttons and
                        // cancels the task. This tick also re-enables the voice button that the
                        // dialog disabled.
                        if (time <= 0){
                            tv_yuyinVal.setEnabled(true);
                            tv_getVal.setEnabled(true);
                            tv_getVal.setText("重新获取");
                            task.cancel();
                        }else{
                            tv_getVal.setText(time+"秒");
                        }
                        time--;
                    }
                });
            }
        };
        // A zero delay makes the first label appear at once, then it updates every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    /**
     * 语音验证码的点击事件
     */
    public void onGetYuYinClicked(){
        final String phoneNum = et_mobile.getText().toString();
        if (isStringEmpty(phoneNum, phone_label)){
            return;
        }
        // The phone is checked before the dialog is built, and phoneNum is final so the
        // positive-button listener can use it.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您将收到语音来电并获取验证码");
        builder.setPositiveButton("获取语音验证码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records a click point log before the voice request is sent.
                PointLogger.getInstance().addPointLog("click_zc_yyyzmb", "0");
                sendVoiceRequest(phoneNum);
                // The voice button stays disabled until a countdown ends or a text-code failure
                // re-enables it.
                tv_yuyinVal.setEnabled(false);
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });

        Dialog dialog = builder.create();
        // Touches outside do not dismiss the dialog, so only its two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 获取语音验证码
     * @param phoneNum
     */
    private void sendVoiceRequest(String phoneNum){
        // Sends mobile and appParam as form fields, with the request method passed as 1 and the
        // response parsed into ADBean.
        Map<String, String> postBody = new HashMap<>();
        postBody.put("mobile", phoneNum);
        postBody.put("appParam", "TG");
        String url = "https://sso.service.example/sso/passport/sendVoiceCode.jsp";
        send(new JsonRequest<ADBean>(1,
                url,
                postBody,
                new RequestHandlerListener<ADBean>(getContext()) {

                    @Override
                    public void onFailure(String url, int errorNo, String strMsg, Object tag) {
                        super.onFailure(url, errorNo, strMsg, tag);
                        Toast.makeText(CompleteInfoActivity.this, "验证码请求获取失败", Toast.LENGTH_SHORT).show();
                    }

                    // Success does nothing, so the toast from onStart is the only confirmation the
                    // user sees.
                    @Override
                    public void onSuccess(String url, ADBean adBean) {

                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        Toast.makeText(CompleteInfoActivity.this, "验证码请求已发送", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);

                    }
                },
                ADBean.class));
    }

}
