/*
 * Form for completing a user's profile: real name, ID number, phone, verify code and invite code.
 * Values already on the logged-in user are shown, and name, ID and phone become read-only once
 * filled. A missing phone instead reveals the verify-code row and hides the reset-phone link.
 * Requesting a code validates the phone, starts a once-per-second countdown on a Timer and asks
 * the presenter to send the code. Submit requires a code only while that row is visible.
 * Reset-phone opens a confirm dialog, and the Timer is cancelled when the activity is destroyed.
 */
package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.dialogs.TransCancelConfirmDialog;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccountPresenter;
import unnamed.CompleteUserInfoPresenter;
import unnamed.ResetPhoneConfirmListener;

public class CompleteUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CompleteUserInfoActivity.class.getName();
    private Intent nextIntent;
    /**
     * Package-visible so the countdown tick can update its text and re-enable it.
     */
    TextView getCodeButton;
    private TextView navTitle;
    private TextView navLeft;
    private TextView navRight;
    private EditText realNameEdit;
    private EditText idNumberEdit;
    private EditText phoneEdit;
    private EditText vcodeEdit;
    private EditText inviteCodeEdit;
    private Button submitButton;
    private View verifyLayout;
    private TextView resetPhone;
    /**
     * One Timer for the whole life of the activity. Each code request schedules a new task on it,
     * and onDestroy cancels it.
     */
    private Timer countdownTimer = new Timer();
    private AccountPresenter presenter;

    private String mobileNo;
    private String idNumber;
    private String realName;
    private String inviteCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_selfinfo);
        initViews();
    }

    private void initViews() {
        navTitle = (TextView) findViewById(R.id.nav_title);
        navTitle.setText("完善个人信息");
        navLeft = (TextView) findViewById(R.id.nav_left);
        navLeft.setText(null);
        navRight = (TextView) findViewById(R.id.nav_right);
        navRight.setVisibility(View.GONE);
        navLeft.setOnClickListener(this);

        realNameEdit = (EditText) findViewById(R.id.realname_edit);
        idNumberEdit = (EditText) findViewById(R.id.idcard_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        vcodeEdit = (EditText) findViewById(R.id.vcode_edit);
        inviteCodeEdit = (EditText) findViewById(R.id.invited_code_edit);
        submitButton = (Button) findViewById(R.id.submit);
        resetPhone = (TextView) findViewById(R.id.reset_phone);
        getCodeButton = (TextView) findViewById(R.id.vcode_get);
        verifyLayout = findViewById(R.id.complete_ly_vcode);

        loadUserInfo();

        // Sets the phone again after loadUserInfo; when the user has a number, this writes the
        // same value once more.
        LoginedUser user = app.getLoginUser();
        phoneEdit.setText(user.getMobileno());
        submitButton.setOnClickListener(this);
        resetPhone.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        initPresenter();
    }

    private void loadUserInfo() {
        Intent intent = getIntent();
        LoginedUser user = app.getLoginUser();
        realName = user.getRealName();
        idNumber = user.getIdNumber();
        mobileNo = user.getMobileno();
        inviteCode = user.getInviteCode();
        nextIntent = intent.getParcelableExtra("intent");
        // Known values are shown disabled so they cannot be changed on this screen.
        if (!StringUtils.isEmpty(realName)) {
            realNameEdit.setText(realName);
            realNameEdit.setEnabled(false);
        }
        if (!StringUtils.isEmpty(idNumber)) {
            idNumberEdit.setText(idNumber);
            idNumberEdit.setEnabled(false);
        }
        if (!StringUtils.isEmpty(mobileNo)) {
            phoneEdit.setText(mobileNo);
            phoneEdit.setEnabled(false);
        } else {
            // No phone on file: the user must verify a new number, so the code row shows and the
            // reset link hides.
            verifyLayout.setVisibility(View.VISIBLE);
            resetPhone.setVisibility(View.GONE);
        }
        if (!StringUtils.isBlank(inviteCode)) inviteCodeEdit.setText(inviteCode);
    }

    private void initPresenter() {
        presenter = new CompleteUserInfoPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_left) {
            finish();
        } else if (id == R.id.reset_phone) {
            showResetPhoneDialog();
        } else if (id == R.id.vcode_get) {
            requestVerifyCode();
        } else if (id == R.id.submit) {
            submitInfo();
        }
    }

    private void showResetPhoneDialog() {
        TransCancelConfirmDialog dialog = new TransCancelConfirmDialog(this);
        dialog.setMessage("重置后的手机号，将作为新的登录凭证");
        dialog.setPositiveText("确认");
        dialog.setNegativeText("取消");
        // Confirmation is handled by ResetPhoneConfirmListener, which receives both this activity
        // and the dialog.
        dialog.setOnConfirmListener(new ResetPhoneConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * Seconds left. Each request sets it to 60 before the countdown starts, and each tick shows it
     * and then decrements it.
     */
    int countdown = 120;
    /**
     * The task currently running; the tick cancels this one when the count reaches zero.
     */
    TimerTask countdownTask;

    void requestVerifyCode() {
        String phone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            makeToast("请输入手机号");
        } else if (!StringUtils.isPhoneNumLegal(phone)) {
            makeToast("请输入合法手机号");
        } else {
            // Disabling the button blocks a second request while the countdown runs.
            getCodeButton.setEnabled(false);
            countdown = 60;
            countdownTask = new CountdownTask(this);
            // Delay 0 and period 1000 ms. The first tick shows 60 at once, then 59 down to 1. The
            // next tick, with the count at 0, re-enables the button, about 60 s after the request.
            countdownTimer.schedule(countdownTask, 0, 1000);
            presenter.sendVerifyCode(phone);

        }
    }

    private void submitInfo() {
        realName = realNameEdit.getText().toString();
        // The name is kept exactly as typed; ID, phone and invite code are trimmed.
        idNumber = idNumberEdit.getText().toString().trim();
        mobileNo = phoneEdit.getText().toString().trim();
        inviteCode = inviteCodeEdit.getText().toString().trim();
        String vcode = vcodeEdit.getText().toString();
        // The code is only required while the verify row is visible, which loadUserInfo sets when
        // the user had no phone.
        if (verifyLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(vcode)) {
            makeToast("请输入验证码");
        } else {
            presenter.completeUserInfo(realName, idNumber, mobileNo, vcode, inviteCode);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer drops pending ticks, so none update this activity's views after it
        // is destroyed.
        countdownTimer.cancel();
        super.onDestroy();
    }

    // 验证码倒计时任务
    static class CountdownTask extends TimerTask {
        /**
         * Keeps the activity so the tick can reach its countdown, button and current task.
         */
        final CompleteUserInfoActivity activity;

        CountdownTask(CompleteUserInfoActivity completeuserinfoactivity) {
            activity = completeuserinfoactivity;
        }

        @Override
        public void run() {
            // Timer tasks run on the Timer's own background thread, so the view update is posted
            // to the UI thread.
            activity.runOnUiThread(new TickRunnable(this));
        }

        // 在主线程刷新验证码倒计时
        static class TickRunnable implements Runnable {
            final CountdownTask task;

            TickRunnable(CountdownTask timerTask) {
                task = timerTask;
            }

            @Override
            public void run() {
                // At zero or below, the button is restored and the task cancelled; otherwise the
                // remaining seconds are shown as its text.
                if (task.activity.countdown <= 0) {
                    task.activity.getCodeButton.setEnabled(true);
                    task.activity.getCodeButton.setText("获取验证码");
                    task.activity.countdownTask.cancel();
                } else {
                    task.activity.getCodeButton.setText("" + task.activity.countdown);
                }
                // Runs on every tick, including the final one, so after the countdown the value
                // rests at -1 until the next request resets it.
                task.activity.countdown = task.activity.countdown + -1;
            }
        }
    }

}
