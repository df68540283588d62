package com.quanorio.stock.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.utils.StringUtils;

import unnamed.AccountPresenter;
import unnamed.BindFriendPresenter;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.AppLogger;

public class BindFriendActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BindFriendActivity.class.getName();

    private EditText realNameEdit;
    private EditText idCardEdit;

    private Button submitButton;
    private TextView navTitle;
    private TextView navLeft;
    private TextView navRight;
    private String brokerId;
    private AccountPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.complete_friend_info);
        initViews();
    }

    private void initViews() {

        navTitle = (TextView) findViewById(IdRes.nav_title);
        navTitle.setText("绑定好友账户");
        navLeft = (TextView) findViewById(IdRes.nav_left);
        navLeft.setText(null);
        navRight = (TextView) findViewById(IdRes.nav_right);
        navRight.setVisibility(View.GONE);
        navLeft.setOnClickListener(this);

        realNameEdit = (EditText) findViewById(IdRes.realname_edit);
        idCardEdit = (EditText) findViewById(IdRes.idcard_edit);
        submitButton = (Button) findViewById(IdRes.submit);
        submitButton.setOnClickListener(this);

        brokerId = this.getIntent().getStringExtra("broker");
        if (StringUtils.isEmpty(brokerId)) {
            AppLogger.debug(TAG, "brokerId is null");
            finish();
        }
        initPresenter();
    }

    private void initPresenter() {
        presenter = new BindFriendPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.nav_left) {
            finish();
        } else if (id == IdRes.submit) {
            submitBind();
        }
    }

    private void submitBind() {
        String name = realNameEdit.getText().toString();
        String idcard = idCardEdit.getText().toString();
        presenter.bindFriend(name, idcard, brokerId);
    }
}
