package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanorio.tougu.R;

/**
 * Hosts an adviser's home page (findadviser.AdviserHomeMainFragment) without the title bar. The
 * intent's extras (userid, username, TABINDEX, ITEM_KEY) become the fragment's arguments.
 */
public class ViewInvesterInfoActivity extends BaseActivity {

	public static final String ITEM_KEY = "itemkey";
	public static final String OPTION_STATE = "optionstate";
	public static final int ATENTION = 1;
	public static final int UNATENTION = 2;

	private static final String HOME_FRAGMENT = "com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new android.widget.FrameLayout(this));
		hideTitle();
		if (savedInstanceState == null) {
			Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, Fragment.instantiate(this, HOME_FRAGMENT, args)).commit();
		}
	}
}
