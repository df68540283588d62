/*
 * Shows the investment reference list for one advisor. The static launcher puts the advisor id
 * into the intent under "touguid", and onCreate reads it back and places a TouguNeicanFragment
 * built with that id into R.id.content. The nested adapter serves a single page, the activity's
 * mFragment, and inflates fragment_neican at most once into the activity's mCache field.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.MyNeicanFragment;
import com.quanorio.tougu.fragments.TouguNeicanFragment;

/**
 * 投顾个人页中“投资内参” 里的投资内参列表
 * 
 */
public class TouguNeicanAcitvity extends BaseActivity
{
	ViewPager mNeicanPager;

	View mCache;

	MyNeicanFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set on the window, so this call
		// comes before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		setTitle("投资内参");

		String touguId = getIntent().getStringExtra("touguid");
		// replace removes whatever fragment already sits in R.id.content, so only one list stays
		// in the container. commitAllowingStateLoss lets the commit go through even after state
		// has been saved. If the extra is missing, the fragment gets a null id.
		fm.beginTransaction().replace(R.id.content, new TouguNeicanFragment(touguId))
				.commitAllowingStateLoss();
	}

	class NeicanPagerAdapter extends FragmentPagerAdapter
	{
		final TouguNeicanAcitvity activity;

		NeicanPagerAdapter(TouguNeicanAcitvity activity, FragmentManager fm)
		{
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position)
		{
			return activity.mFragment;
		}

		@Override
		public int getCount()
		{
			return 1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The layout is inflated only on the first call and then reused from mCache; the null
			// parent means it gets no layout params from a container.
			if (activity.mCache == null)
				activity.mCache = LayoutInflater.from(activity.getContext()).inflate(
						R.layout.fragment_neican, null);
			return super.instantiateItem(container, position);
		}
	}

	/**
	 * The extra key must match the "touguid" key that onCreate reads.
	 */
	public static void goToUserNeicanActivity(Context context, String touguId)
	{
		Intent intent = new Intent(context, TouguNeicanAcitvity.class);
		intent.putExtra("touguid", touguId);
		context.startActivity(intent);
	}
}
