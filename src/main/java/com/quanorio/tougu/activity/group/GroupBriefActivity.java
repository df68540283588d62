/*
 * Shows a block of introduction text for either a group or a group contest. The launcher packs the
 * text, a layout resource id and a source flag into the intent. onCreate picks the title from the
 * flag, sets the given layout and writes the text into its R.id.tv_brief view.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;

/**
 * 组合介绍页面
 */
public class GroupBriefActivity extends BaseActivity {

    public static final String GROUP_BRIEF = "GROUP_BRIEF";
    public static final String LAYOUT_RES = "LAYOUT_RES";
    public static final String FROM = "FROM";
    /**
     * 组合介绍
     */
    private static final int FROM_MAIN = 1;
    /**
     * 组合赛介绍
     */
    private static final int FROM_MATCH = 2;

    private int from = FROM_MAIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing FROM defaults to FROM_MAIN; any value other than 1 or 2 leaves the title as it
        // was.
        from = getIntent().getIntExtra(FROM, FROM_MAIN);

        if (from == FROM_MAIN)
            setTitle(R.string.title_group_brief);
        else if (from == FROM_MATCH)
            setTitle(R.string.title_group_match);

        // The layout is chosen by the caller and must contain a TextView with id tv_brief,
        // otherwise tv is null. A missing LAYOUT_RES gives 0, which names no resource.
        setContentView(getIntent().getIntExtra(LAYOUT_RES, 0));
        TextView tv = (TextView) findViewById(R.id.tv_brief);
        tv.setText(getIntent().getStringExtra(GROUP_BRIEF));
    }

    /**
     * Because FROM_MAIN and FROM_MATCH are private, callers pass their raw values: 1 for a group
     * and 2 for a contest.
     */
    public static void gotoGroupBriefActivity(Context context, String brief, int resId, int from) {
        Intent it = new Intent();
        it.putExtra(GROUP_BRIEF, brief);
        it.putExtra(LAYOUT_RES, resId);
        it.putExtra(FROM, from);
        it.setClass(context, GroupBriefActivity.class);
        context.startActivity(it);
    }
}
