/*
 * Screen for the user's internal reports. With the title bar feature off, it puts a new
 * MyNeicanFragment into the R.id.content container. goToUserNeicanActivity starts it from any
 * Context.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.MyNeicanFragment;

/**
 * 用户内参列表
 * 
 */
public class NeicanAcitvity extends BaseActivity {
    ViewPager mNeicanPager;
    MyNeicanFragment mFragment;
    
    /** 缓存的页面视图 */
    View mCache;
    
    @Override
    protected void onCreate(Bundle arg0) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        FragmentManager ft = getSupportFragmentManager();
        
        setTitle("我的内参");
        ft.beginTransaction().replace(R.id.content, new MyNeicanFragment()).commitAllowingStateLoss();
        
    }
    
    public static void goToUserNeicanActivity(Context context) {
        Intent intent = new Intent(context, NeicanAcitvity.class);
        context.startActivity(intent);
    }
}
