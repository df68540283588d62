package com.quanorio.tougu.views.group;

import android.content.Context;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.MatchRankUser;

/**
 * A master match row that also shows the state of the group (flowStatus 1, 3 or 4) it was built
 * for.
 */
public class GroupItemMatchList390 extends GroupItemMatch {

	private final int flowStatus;

	public GroupItemMatchList390(Context context, int type, int flowStatus) {
		super(context, type);
		this.flowStatus = flowStatus;
	}

	@Override
	public void setData(MatchRankUser item) {
		super.setData(item);
		((TextView) itemView.findViewById(R.id.tv_state)).setText(flowStatus == 1 ? R.string.group_state_presale
				: flowStatus == 3 ? R.string.group_state_running : R.string.group_state_over);
	}
}
