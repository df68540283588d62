/*
 * Builds the discussion area of an investment group as tabbed pages of CommunicationiFragment on
 * top of BasePaperActivity. When the current user is an advisor whose id equals the "userid"
 * extra, onCreate sets up two tabs; otherwise it sets up three. It registers one fragment class
 * per tab, calls init, and then attaches a Bundle to each page index. Each Bundle carries
 * COMMUNICATION_TYPE, the group id, the advisor id and the subscription state. The owning advisor
 * gets types 0 and 2 at indexes 0 and 1, and other users get types 0, 1 and 2.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import unnamed.UserManager;
import android.content.Intent;
import android.os.Bundle;

import com.quanorio.tougu.activity.BasePaperActivity;
import com.quanorio.tougu.fragments.group.CommunicationiFragment;


/**
 * 组合交流区
 */
public class CommunicationActivity extends BasePaperActivity
{

	/**
	 * The same key is used in the launcher intent and in every page Bundle; -1 is stored when the
	 * intent lacks it.
	 */
	public static final String SUBSCRIBED = "SUBSCRIBED";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		int groupId = getIntent().getIntExtra("groupid", 0);
		String touguId = getIntent().getStringExtra("userid");

		// equals is called on the current user's id, so a null touguId simply fails the test and
		// leads to the three-tab branch.
		if(UserManager.getInstance().isTougu() && UserManager.getInstance().getUserId().equals(touguId))
		{
			tableBtnStrs = new String[]{"全部","只看我的" };
			addChildFragment(CommunicationiFragment.class.getName());
			addChildFragment(CommunicationiFragment.class.getName());
		}
		else
		{
			tableBtnStrs = new String[] { "全部", "只看投顾", "只看我的" };
			addChildFragment(CommunicationiFragment.class.getName());
			addChildFragment(CommunicationiFragment.class.getName());
			addChildFragment(CommunicationiFragment.class.getName());			
		}

		// Tab titles and child fragments are set before init, while addParams and mViewPager are
		// only used after it.
		init();

		Bundle b = new Bundle();
		b.putInt("COMMUNICATION_TYPE", 0);
		b.putInt("groupid", groupId);
		b.putString("userid", touguId);
		b.putInt(SUBSCRIBED, getIntent().getIntExtra(SUBSCRIBED, -1));
		addParams(0, b);

		// This repeats the first test, so the Bundle indexes line up with the tabs chosen above.
		// In the owner case, index 1 ("只看我的") gets type 2.
		if(UserManager.getInstance().isTougu() && UserManager.getInstance().getUserId().equals(touguId))
		{
			Bundle b2 = new Bundle();
			b2.putInt("COMMUNICATION_TYPE", 2);
			b2.putString("userid", touguId);
			b2.putInt("groupid", groupId);
			b2.putInt(SUBSCRIBED, getIntent().getIntExtra(SUBSCRIBED, -1));
			addParams(1, b2);
			// The limit counts pages on each side of the current one, so with two or three tabs
			// every page stays alive when switching.
			mViewPager.setOffscreenPageLimit(2);			
		}
		else
		{
			Bundle b1 = new Bundle();
			b1.putInt("COMMUNICATION_TYPE", 1);
			b1.putString("userid", touguId);
			b1.putInt("groupid", groupId);
			b1.putInt(SUBSCRIBED, getIntent().getIntExtra(SUBSCRIBED, -1));
			addParams(1, b1);
			
			Bundle b2 = new Bundle();
			b2.putInt("COMMUNICATION_TYPE", 2);
			b2.putString("userid", touguId);
			b2.putInt("groupid", groupId);
			b2.putInt(SUBSCRIBED, getIntent().getIntExtra(SUBSCRIBED, -1));
			addParams(2, b2);
			mViewPager.setOffscreenPageLimit(3);
		}

		setTitle("交流区");		
	}
	/**
	 * The subscribe value is copied into every tab's Bundle under SUBSCRIBED.
	 */
	public static void gotoCommunicationActivity(Context context, int groupId, String touguId,int subscribe)
	{
		Intent intent = new Intent();
		intent.setClass(context, CommunicationActivity.class);
		intent.putExtra("groupid", groupId);
		intent.putExtra("userid", touguId);
		intent.putExtra(SUBSCRIBED,subscribe);
		context.startActivity(intent);
	}
}
