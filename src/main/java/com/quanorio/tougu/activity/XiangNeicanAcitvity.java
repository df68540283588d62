/*
 * Shows the detail of one investment reference, identified by an id carried in the intent under
 * "neicanid". Both onCreate and onNewIntent read that id and replace the content of R.id.content
 * with a new XiangNeicanFragment. This lets a reused instance switch to the newly requested item
 * instead of keeping the old one. The static launcher is where the key is written. The nested
 * single-page adapter works from the activity's mFragment and mCache fields.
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
import com.quanorio.tougu.fragments.XiangNeicanFragment;

/**
 * 内参详情页
 * 
 */
public class XiangNeicanAcitvity extends BaseActivity
{
	ViewPager mNeicanPager;

	View mCache;

	MyNeicanFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Requested before super.onCreate because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		setTitle("内参详情");
		String neicanId = getIntent().getStringExtra("neicanid");

		// If the extra is missing, the fragment is built with a null id.
		fm.beginTransaction().replace(R.id.content, new XiangNeicanFragment(neicanId))
				.commitAllowingStateLoss();
	}

	/**
	 * Runs when an existing instance is reused for a new launch. The new intent becomes the
	 * activity's intent, and a fresh detail fragment for its id replaces the old one in
	 * R.id.content.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// This must run before the getIntent call below; otherwise getIntent still returns the
		// first launching intent and the old id would be shown again.
		setIntent(intent);
		FragmentManager fm = getSupportFragmentManager();
		String neicanId = getIntent().getStringExtra("neicanid");

		fm.beginTransaction().replace(R.id.content, new XiangNeicanFragment(neicanId))
				.commitAllowingStateLoss();
	}

	class NeicanPagerAdapter extends FragmentPagerAdapter
	{
		final XiangNeicanAcitvity activity;

		NeicanPagerAdapter(XiangNeicanAcitvity activity, FragmentManager fm)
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
			// Inflates fragment_neican only once and keeps it in mCache for later calls.
			if (activity.mCache == null)
				activity.mCache = LayoutInflater.from(activity.getContext()).inflate(
						R.layout.fragment_neican, null);
			return super.instantiateItem(container, position);
		}
	}

	/**
	 * No launch flags are set here, so whether a second launch reaches onNewIntent or creates a
	 * new instance depends on the activity's launch mode.
	 */
	public static void goToXiangNeicanActivity(Context context, String neicanId)
	{
		Intent intent = new Intent(context, XiangNeicanAcitvity.class);
		intent.putExtra("neicanid", neicanId);
		context.startActivity(intent);
	}
}
