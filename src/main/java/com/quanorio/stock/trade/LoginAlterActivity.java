/*
 * Shows a dialog-styled screen telling the user that no usable fund account has been added yet,
 * with a cancel button and an add-now button. onCreate inflates the dialog layout and calls
 * initViews to bind the views and size the window, then fills in the message and button labels.
 * onClick closes the screen after either button; the confirm button first opens an account page
 * chosen from the logged-in user's state.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.tougu.R;

public class LoginAlterActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView messageText;
    private Button cancelButton;
    private Button confirmButton;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, otherwise Android throws when the
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cancel_confirm_dialog);
        // context must be assigned before initViews, because initViews passes it to
        // getScreenWidth; if this line ran later, that call would dereference null.
        context = this;
        // 初始化页面
        initViews();
        // 获取Intent
        getIntent();
        // 更新界面信息
        String message = "您尚未添加任何可用的资金账号至证券通";
        messageText.setText(message);

        cancelButton.setText("取消");
        confirmButton.setText("立即添加");
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        messageText = (TextView) findViewById(R.id.dialog_content);
        titleText = (TextView) findViewById(R.id.dialog_title);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        confirmButton = (Button) findViewById(R.id.dialog_comfirm);

        int width = getScreenWidth(context);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog width is seven eighths of the screen, since width >> 3 is width / 8 rounded
        // down; for example, 1080 px gives 1080 - 135 = 945 px.
        p.width = width - (width >> 3); // 宽度设置
        getWindow().setAttributes(p);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 获得屏幕宽度
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Returns the default display's width in pixels, which initViews uses to size the dialog.
        return display.getWidth();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cancel) {

        } else if (id == R.id.dialog_comfirm) {
            gotoAccountPage();
        }
        // finish runs for every clicked view, so both buttons close the dialog; the cancel button
        // does nothing else.
        finish();
    }


    private void gotoAccountPage() {
        LoginedUser user = app.getLoginUser();// 获取用户
        Intent intent = new Intent();
        // A user with a trade account goes to AccountActivity with the account id as a String
        // extra named "account". Any user without one ends at ManagerAccoutActivity, whichever
        // inner branch runs.
        if (user.hasTradeAccount()) {
            intent.setClass(this, AccountActivity.class);
            // Appending "" turns the account id into a String, whatever type the getter returns.
            intent.putExtra("account", user.getAccountId() + "");
        } else {
            if (user.hasTradeAccount() || user.isBound()) {
                intent.setClass(this, ManagerAccoutActivity.class);
            } else {
                intent.setClass(this, ManagerAccoutActivity.class);
            }
        }
        startActivity(intent);
    }

}
