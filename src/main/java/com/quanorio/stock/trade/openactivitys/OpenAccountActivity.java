/*
 * Activity shell with an empty click handler. It only defines two public string keys, one for user
 * status and one for user name.
 */
package com.quanorio.stock.trade.openactivitys;

import android.view.View;

import com.quanorio.stock.trade.BaseActivity;

/**
 * 开户主界面
 */
public class OpenAccountActivity extends BaseActivity implements View.OnClickListener {
    public static final String BUNDLE_TYPE_STATUS = "user_status";
    public static final String BUNDLE_TYPE_NAME = "user_name";

    private static final String TAG = OpenAccountActivity.class.getName();
    
	@Override
	public void onClick(View v) {

	}

}
