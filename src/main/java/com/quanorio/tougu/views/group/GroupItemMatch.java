/*
 * Fills one ranking row from a MatchRankUser. Type 10 shows the week's rank and week yield. Every
 * other type shows the overall rank and current profit. The yield text ends with a percent sign.
 */
package com.quanorio.tougu.views.group;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.MatchRankUser;

/**
 * A row of the master match ranking; type 9 ranks by total profit, 10 by the week's profit.
 */
public class GroupItemMatch extends GroupItemBase {

	public GroupItemMatch(Context context, int type) {
		super(context, type, R.layout.item_group);
	}

	@Override
	public void setData(MatchRankUser item) {
		// These ids are stored in the base row's fields, not only displayed.
		pid = item.getPid();
		userid = item.getUserid();
		username = item.getUsername();
		// Any type other than 10, not only 9, gets the total-profit figures and label.
		boolean week = type == 10;
		((TextView) itemView.findViewById(R.id.tv_num)).setText(String.valueOf(week ? item.getWeekRank() : item.getRank()));
		((TextView) itemView.findViewById(R.id.tv_groupname)).setText(item.getPname());
		((TextView) itemView.findViewById(R.id.tv_profit_lb)).setText(week ? R.string.title_profit_week : R.string.title_profit_total);
		((TextView) itemView.findViewById(R.id.tv_profit)).setText(df.format(week ? item.getWeekYield() : item.getCurProfit()) + "%");
		((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getUsername());
		((TextView) itemView.findViewById(R.id.tv_company)).setText(item.getCompany());
		imageLoader.downLoadImage(item.getHeadImage(), (ImageView) itemView.findViewById(R.id.img_head));
	}
}
