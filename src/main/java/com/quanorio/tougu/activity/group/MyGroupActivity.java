/*
 * Pages three tabs of MyGroupListFragment that differ only in GROUP_STATE: 1, 3 and 4 for tabs 0,
 * 1 and 2, all with GROUP_TYPE 0.
 */
package com.quanorio.tougu.activity.group;

import android.os.Bundle;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BasePaperActivity;
import com.quanorio.tougu.fragments.group.MyGroupListFragment;

/**
 * 我的组合页
 */
public class MyGroupActivity extends BasePaperActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Titles are presale, running and over, in the same index order as the addParams calls
        // below.
        tableBtnStrs = new String[]{getString(R.string.group_state_presale), getString(R.string.group_state_running), getString(R.string.group_state_over)};
        addChildFragment(MyGroupListFragment.class.getName());
        addChildFragment(MyGroupListFragment.class.getName());
        addChildFragment(MyGroupListFragment.class.getName());

        Bundle data = new Bundle();
        data.putInt("GROUP_STATE", 1);
        data.putInt("GROUP_TYPE", 0);
        addParams(0, data);

        Bundle data2 = new Bundle();
        data2.putInt("GROUP_STATE", 3);
        data2.putInt("GROUP_TYPE", 0);
        addParams(1, data2);

        Bundle data3 = new Bundle();
        data3.putInt("GROUP_STATE", 4);
        data3.putInt("GROUP_TYPE", 0);
        addParams(2, data3);

        // Runs after titles, fragments and params are all set.
        init();

        setTitle(getString(R.string.title_mygroup));

        // With three pages, a limit of 3 keeps every tab's fragment alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);

    }
}
