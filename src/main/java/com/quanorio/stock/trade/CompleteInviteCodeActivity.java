/*
 * Screen where the user enters an invite code. On start it fills the field from the logged-in
 * user's stored code and keeps an optional follow-up intent from the launching intent. Submitting
 * a non-blank code sends it to a presenter. The right nav item skips the step: it launches the
 * follow-up intent if there is one and finishes with RESULT_OK. The help link opens an explainer
 * page in a web view, and tapping the row around the checkbox toggles it.
 */
package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;

import unnamed.AccountPresenter;
import unnamed.InviteCodePresenter;

public class CompleteInviteCodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CompleteInviteCodeActivity.class.getName();
    private TextView navTitle;
    private TextView navLeft;
    private TextView navRight;
    private EditText inviteCodeEdit;//邀请码输入
    private TextView submitButton;
    private AccountPresenter presenter;
    private String mobileNo;
    private String idNumber;
    private String realName;
    private String inviteCode;
    private CheckBox agreeCheck;
    private View checkLayout;
    private View helpView;
    private Intent nextIntent;//跳过时启动的下一个activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_invitecode);
        initViews();
    }

    private void initViews() {
        navTitle = (TextView) findViewById(R.id.nav_title);
        navTitle.setText("输入邀请码");
        navLeft = (TextView) findViewById(R.id.nav_left);
        navLeft.setText(null);
        navRight = (TextView) findViewById(R.id.nav_right);
        navRight.setVisibility(View.VISIBLE);
        navRight.setOnClickListener(this);
        navRight.setText("跳过");
        navLeft.setOnClickListener(this);

        inviteCodeEdit = (EditText) findViewById(R.id.invited_code_edit);
        submitButton = (TextView) findViewById(R.id.submit);
        agreeCheck = (CheckBox) findViewById(R.id.invited_code_check);
        checkLayout = findViewById(R.id.invited_code_ly_check);
        helpView = findViewById(R.id.help);

        checkLayout.setOnClickListener(this);
        helpView.setOnClickListener(this);
        // The agreement box starts unchecked on every launch.
        agreeCheck.setChecked(false);

        // Must run after inviteCodeEdit is found, because it may write the stored code into that
        // field.
        loadUserInfo();

        submitButton.setOnClickListener(this);
        initPresenter();
    }

    private void loadUserInfo() {
        Intent intent = getIntent();
        // app.getLoginUser() must return a user here, since its getters are called without a null
        // check. Only the invite code loaded here is shown on this screen.
        LoginedUser user = app.getLoginUser();
        realName = user.getRealName();
        idNumber = user.getIdNumber();
        mobileNo = user.getMobileno();
        inviteCode = user.getInviteCode();
        nextIntent = intent.getParcelableExtra("intent");
        // Blank means empty or whitespace only, so a whitespace-only stored code leaves the field
        // empty.
        if (!StringUtils.isBlank(inviteCode)) inviteCodeEdit.setText(inviteCode);
    }

    private void initPresenter() {
        presenter = new InviteCodePresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_left) {
            finish();
        } else if (id == R.id.nav_right) {
            // The follow-up intent is optional; without it, skipping only returns RESULT_OK to the
            // caller.
            if (null != nextIntent) {
                this.startActivity(nextIntent);
            }
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.invited_code_ly_check) {
            // performClick toggles the box, and any listener on the checkbox fires just as for a
            // direct tap.
            agreeCheck.performClick();
        } else if (id == R.id.submit) {
            submitInviteCode();
        } else if (id == R.id.help) {
            WebViewActivity.start(this, "什么是邀请码","http://invest.example/invite/code.html");
        }
    }

    private void submitInviteCode() {
        // Overwrites the value loaded from the user, so the code actually sent is whatever is in
        // the field now.
        inviteCode = inviteCodeEdit.getText().toString();
        // For example, "  " counts as blank: it shows the toast and nothing is sent.
        if (StringUtils.isBlank(inviteCode)) {
            makeToast("请输入邀请码");
        } else {
            presenter.submitInviteCode(inviteCode);
        }
    }


    @Override
    public void finish() {
        super.finish();

    }
}
