/*
 * Screen for binding a friend's account. The user enters a real name and an ID card number. These
 * go to a presenter together with a broker id taken from the launching intent. Views are wired
 * first, then the broker extra is checked, then the presenter is built.
 */
package com.quanorio.stock.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;

import unnamed.AccountPresenter;
import unnamed.BindFriendPresenter;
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
        setContentView(R.layout.complete_friend_info);
        initViews();
    }

    private void initViews() {

        navTitle = (TextView) findViewById(R.id.nav_title);
        navTitle.setText("绑定好友账户");
        navLeft = (TextView) findViewById(R.id.nav_left);
        navLeft.setText(null);
        navRight = (TextView) findViewById(R.id.nav_right);
        // Hides the right nav item, so only back and submit take clicks on this screen.
        navRight.setVisibility(View.GONE);
        navLeft.setOnClickListener(this);

        realNameEdit = (EditText) findViewById(R.id.realname_edit);
        idCardEdit = (EditText) findViewById(R.id.idcard_edit);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        // Reads the "broker" extra. When it is empty the screen finishes, but initPresenter still
        // runs next, because finish only schedules the close.
        brokerId = this.getIntent().getStringExtra("broker");
        if (StringUtils.isEmpty(brokerId)) {
            AppLogger.debug(TAG, "brokerId is null");
            finish();
        }
        initPresenter();
    }

    private void initPresenter() {
        // The activity fills both presenter arguments.
        presenter = new BindFriendPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_left) {
            finish();
        } else if (id == R.id.submit) {
            submitBind();
        }
    }

    /**
     * Both fields are passed exactly as typed, without trimming. Any checking of their content is
     * left to the presenter.
     */
    private void submitBind() {
        String name = realNameEdit.getText().toString();
        String idcard = idCardEdit.getText().toString();
        presenter.bindFriend(name, idcard, brokerId);
    }
}
