/*
 * Opens a screen with the activity_myinvite layout and the title "我的邀请"; it has no other logic.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;

import com.quanorio.tougu.R;

public class MyInviteActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvite);
        setTitle("我的邀请");
    }
}
