/*
 * Web screen for opening a broker account, with a share button in the title bar.
 * gotoOpenAccountWebActivity stores the broker in a static field and starts the screen with the
 * broker name as title and getMark() as the page URL. oninitView replaces the right panel's
 * content with a share icon, and tapping the panel shares that broker's four share fields. The
 * field is static, so the share always uses the broker from the most recent launch.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 开户页面
 */
public class OpenAccountWebActivity extends WebViewActivity {
	/**
	 * Shared by all instances and overwritten on every launch. It stays null if the screen is
	 * started some other way, and then taps do nothing.
	 */
	private static BrokerlistResponse.Broker openBroker;

	private static String ACCOUNT_DATA = "ACCOUNT_DATA";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}
	
	@Override
	protected void oninitView() {
		super.oninitView();
		LinearLayout rightPanel = (LinearLayout)findViewById(R.id.right_panel);
		if (rightPanel != null) {
			rightPanel.removeAllViews();
			ImageView shareButton = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 10 dp converted to pixels and used as padding on all four sides.
			int padding = AppInfo.dip2px(this, 10.0F);
			params.gravity = Gravity.CENTER_VERTICAL;
			shareButton.setPadding(padding, padding, padding, padding);
			shareButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_trade_share));
			rightPanel.addView(shareButton, params);
			
			// The listener sits on the whole panel, not the icon, so a tap anywhere in it shares.
			rightPanel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (openBroker != null) {
						Map<String, String> shares = new HashMap<String, String>();
						shares.put("shareTitle", openBroker.getShareTitle());
						shares.put("shareContent", openBroker.getShareContent());
						shares.put("shareImgUrl", openBroker.getShareImgUrl());
						shares.put("shareTargetUrl", openBroker.getShareTargetUrl());
						JRJAppApplication.getInstance().jrjShare(OpenAccountWebActivity.this, shares);
					}
				}
			});
		}
	}
	
	/**
	 * 开户跳转
	 * @param context
	 * @param openBroker
	 */
	public static void gotoOpenAccountWebActivity(Context context, BrokerlistResponse.Broker openBroker) {
		// A null context or broker starts nothing and leaves the stored broker unchanged.
		if (context == null || openBroker == null) {
			return;
		}
		OpenAccountWebActivity.openBroker = openBroker;
		Intent intent = new Intent(context, OpenAccountWebActivity.class);
		intent.putExtra("title", openBroker.getBrokerName());
		// The broker's mark value is the page the web view loads.
		intent.putExtra("url", openBroker.getMark());
		context.startActivity(intent);
	}

}
