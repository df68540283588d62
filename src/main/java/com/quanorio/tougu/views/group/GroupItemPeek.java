package com.quanorio.tougu.views.group;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.MastersHomeResult;
import unnamed.MatchRankUser;

/**
 * A group card of the group home: the group, its adviser and the yield the section shows. The
 * tag holds the event name its taps are logged under.
 */
public class GroupItemPeek extends GroupItemBase {

	private Object tag;

	public GroupItemPeek(Context context, int type) {
		super(context, type, R.layout.item_group_peek);
		itemView.findViewById(R.id.layout_item).setTag(this);
	}

	public void setData(MastersHomeResult.MasterCard card) {
		pid = card.getPid();
		userid = card.getUserid();
		username = card.getUsername();
		((TextView) itemView.findViewById(R.id.tv_groupname)).setText(card.getPname());
		((TextView) itemView.findViewById(R.id.tv_name)).setText(card.getUsername());
		((TextView) itemView.findViewById(R.id.tv_profit)).setText(card.getShowYield());
		((TextView) itemView.findViewById(R.id.tv_profit_lb)).setText(card.getShowExplain());
		((TextView) itemView.findViewById(R.id.tv_other)).setText(card.getShowOther());
		imageLoader.downLoadImage(card.getHeadImage(), (ImageView) itemView.findViewById(R.id.img_head));
	}

	@Override
	public void setData(MatchRankUser item) {
		pid = item.getPid();
		((TextView) itemView.findViewById(R.id.tv_groupname)).setText(item.getPname());
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
}
