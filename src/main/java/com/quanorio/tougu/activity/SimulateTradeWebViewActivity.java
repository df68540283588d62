/*
 * Opens a web page in a dark variant of the web view screen: a black title bar, white title and
 * back icon, and no cancel button or bottom line. The static helpers build the intent with the
 * extra keys defined in SimpleWebViewActivity, defaulting to the match address with the page title
 * turned on.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.quanorio.tougu.R;

import unnamed.UrlConstants2;

public class SimulateTradeWebViewActivity extends WebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//修改头部颜色
		titleCenter.setTextColor(this.getResources().getColor(R.color.white));
		titleWhole.setBackgroundColor(Color.BLACK);
		titleLeft1.setBackgroundResource(R.drawable.title_back_white);
		titleLeft2.setTextColor(this.getResources().getColor(R.color.white));
		//去掉取消按钮
		titleLeft2.setVisibility(View.GONE);
		//去掉底部线条
		getHeadBottomLine().setVisibility(View.GONE);
    }
	
	public static void gotoWebViewActivity(Context context) {
		 // Empty title, with getPageTitle true so the page title fills the header.
		 SimulateTradeWebViewActivity.gotoWebViewActivity(context, true, "",  UrlConstants2.MATCH_URL);
	}
	
	public static void gotoWebViewActivity(Context context,String title,String url){
		SimulateTradeWebViewActivity.gotoWebViewActivity(context, true,  title, url);
	}
	
	/**
	 * Uses context.startActivity, so a non-activity context may need a new-task flag, which is not
	 * set here.
	 */
	public static void gotoWebViewActivity(Context context,boolean getPageTitle,String title,String url) {
		Intent intent = new Intent(context, SimulateTradeWebViewActivity.class);
        intent.putExtra(SimpleWebViewActivity.BUNDLE_TITLE, title);
        intent.putExtra(SimpleWebViewActivity.BUNDLE_URL, url);
        intent.putExtra(SimpleWebViewActivity.GET_PAGE_TITLE, getPageTitle);
        context.startActivity(intent);
	}
}
