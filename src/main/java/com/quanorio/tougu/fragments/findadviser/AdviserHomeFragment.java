package com.quanorio.tougu.fragments.findadviser;

import android.widget.TextView;

import unnamed.AdviserHome;

/**
 * The main tab of an adviser's home page: the adviser's introduction above the live room and its
 * history.
 */
public class AdviserHomeFragment extends AdviserLiveListFragment {

	private TextView introView;

	/**
	 * Shows the introduction of the adviser whose page was loaded.
	 */
	public void fillData(AdviserHome adviserInfo) {
		if (mList == null || adviserInfo == null || adviserInfo.data == null || adviserInfo.data.adviser == null) {
			return;
		}
		if (introView == null) {
			introView = new TextView(getContext());
			introView.setPadding(24, 16, 24, 16);
			mList.addHeaderView(introView);
		}
		introView.setText("简介：" + (adviserInfo.data.adviser.intro == null ? "" : adviserInfo.data.adviser.intro));
	}

	/**
	 * Brings the top of the page into view.
	 */
	public void toScrollHeader() {
		if (mList != null) {
			mList.setSelection(0);
		}
	}
}
