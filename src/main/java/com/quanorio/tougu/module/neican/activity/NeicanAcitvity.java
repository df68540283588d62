/*
 * Shows the user's neican list by placing MyNeicanListFragment in the R.id.content container under
 * a fixed title.
 */
package com.quanorio.tougu.module.neican.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;

import unnamed.MyNeicanListFragment;

/**
 * 我的内参
 */
public class NeicanAcitvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        String title = "我的内参";
        setTitle(title);
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // does not throw if state was already saved.
        fm.beginTransaction().replace(R.id.content, new MyNeicanListFragment()).commitAllowingStateLoss();
    }

}
