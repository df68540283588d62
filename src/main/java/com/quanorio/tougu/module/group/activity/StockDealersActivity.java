/*
 * Opens a StockDynamicProfitListFragment for one stock. The stockCode, stockMarket and stockType
 * extras are copied unchanged into the fragment's arguments under the same keys, and
 * gotoStockDealersActivity fills those extras in.
 */
package com.quanorio.tougu.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;

import unnamed.StockDynamicProfitListFragment;

public class StockDealersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        StockDynamicProfitListFragment fragment = new StockDynamicProfitListFragment();
        Bundle bundle = new Bundle();
        // An absent extra is passed on to the fragment as null.
        bundle.putString("stockCode", getIntent().getStringExtra("stockCode"));
        bundle.putString("stockMarket", getIntent().getStringExtra("stockMarket"));
        bundle.putString("stockType", getIntent().getStringExtra("stockType"));
        fragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction().replace(R.id.content, fragment);
        // The commit is allowed even after the activity state has been saved.
        ft.commitAllowingStateLoss();
        // The title is set after the fragment transaction has been committed.
        setTitle("同股牛人");
    }

    public static void gotoStockDealersActivity(Context context, String stockCode, String stockType, String stockMarket) {
        Intent intent = new Intent();
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("stockType", stockType);
        intent.putExtra("stockMarket", stockMarket);
        intent.setClass(context, StockDealersActivity.class);
        context.startActivity(intent);
    }
}
