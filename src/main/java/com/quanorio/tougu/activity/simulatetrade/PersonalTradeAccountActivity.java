/*
 * Hosts an account fragment inside a shared container layout and listens for two broadcasts that
 * show or hide a second title carrying a profit-or-loss string. The receiver is registered in
 * onCreate and unregistered in onDestroy, so those two calls must stay paired. Pressing
 * title_left1 returns to MainActivity and closes this screen; other clicks go to the base class.
 */
package com.quanorio.tougu.activity.simulatetrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeAccountFragment;

import unnamed.PointLogger;

public class PersonalTradeAccountActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = PersonalTradeAccountActivity.class.getName();

	private TextView title;

	private InnerReceiver innerReceiver;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment_inner_activity);
		setTitle("模拟炒股账户");
		PersonalTradeAccountFragment fragment = new PersonalTradeAccountFragment();
		// The tag "AccountFragment" lets other code look this fragment up through the fragment
		// manager.
		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "AccountFragment").commit();

		innerReceiver = new InnerReceiver();
		// One receiver handles both actions, and onReceive branches on the action name.
		IntentFilter filter = new IntentFilter("showtitle2");
		filter.addAction("hidetitle2");
		registerReceiver(innerReceiver, filter);

		PointLogger.getInstance().addPointLog("path_moni_zhanghu_in", "0");

	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(innerReceiver);
	}

	class InnerReceiver extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("showtitle2"))
			{
				String nowProfitloss = intent.getStringExtra("title");
				titleCenter2.setText(nowProfitloss);
				// The colour depends only on the first character: "-1.25%" gets R.color.down,
				// while "+3.10%" or "0.00" gets R.color.up.
				if (nowProfitloss.startsWith("-"))
				{
					titleCenter2.setTextColor(getResources().getColor(R.color.down));
				}
				else
				{
					titleCenter2.setTextColor(getResources().getColor(R.color.up));
				}
				titleCenter2.setVisibility(View.VISIBLE);
			}
			else if (intent.getAction().equals("hidetitle2"))
			{
				// GONE rather than INVISIBLE, so the hidden title takes no space in the title bar.
				titleCenter2.setVisibility(View.GONE);
			}
		}
	}

	@Override public void onClick(View v)
	{
		if (v.getId() == R.id.title_left1)
		{
			Intent intent = new Intent();
			// CLEAR_TOP finishes any activities above an existing MainActivity, so that instance
			// comes forward instead of a new one being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(getContext(), MainActivity.class);
			startActivity(intent);
			hideSoftInput();
			// Finishing after the start also removes this screen if MainActivity was not yet in
			// the stack.
			finish();
		}
		else
		{
			super.onClick(v);
		}

	}

	/**
	 * Starts the screen with no extras, because the fragment needs no arguments from the caller.
	 */
	public static void gotoPersonalAccountActivity(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, PersonalTradeAccountActivity.class);
		context.startActivity(intent);
	}
}
