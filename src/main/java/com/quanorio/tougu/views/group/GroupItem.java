/*
 * setData stores the ids that GroupItemBase.onClick uses, fills the texts according to type,
 * rebuilds the history rows on every call, and shows or hides them from the item's own isHisShow
 * flag. A tap on tv_his flips that flag and reapplies it, and then the base click handling runs.
 */
package com.quanorio.tougu.views.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

import java.util.List;

import unnamed.MatchRankUser;
import unnamed.ProductItem;

/**
 * A group row of the lists; type is the state it shows: 1 presale (target yield), 3 running
 * (current profit), 4 finished (final profit). tv_his opens the adviser's earlier groups.
 */
public class GroupItem extends GroupItemBase {

	private MatchRankUser item;

	public GroupItem(Context context, int type) {
		super(context, type, R.layout.item_group);
		listen(R.id.tv_his);
		// tv_his_more is handled by the base class, which opens the adviser's page.
		listen(R.id.tv_his_more);
	}

	@Override
	public void setData(MatchRankUser item) {
		this.item = item;
		// These are the group and adviser ids that GroupItemBase.onClick sends on.
		pid = item.getPid();
		userid = item.getUserid();
		username = item.getUsername();
		((TextView) itemView.findViewById(R.id.tv_groupname)).setText(item.getPname());
		TextView tvState = (TextView) itemView.findViewById(R.id.tv_state);
		TextView tvProfit = (TextView) itemView.findViewById(R.id.tv_profit);
		TextView tvProfitLb = (TextView) itemView.findViewById(R.id.tv_profit_lb);
		// Any type other than 1 and 3 shows the finished texts.
		if (type == 1) {
			tvState.setText(R.string.group_state_presale);
			tvProfitLb.setText(R.string.txt_profit_target);
			tvProfit.setText(df.format(item.getYield()) + "%");
		} else {
			tvState.setText(type == 3 ? R.string.group_state_running : R.string.group_state_over);
			tvProfitLb.setText(type == 3 ? R.string.txt_profit_now : R.string.txt_profit_final);
			tvProfit.setText(df.format(item.getCurProfit()) + "%");
		}
		((TextView) itemView.findViewById(R.id.tv_rundate)).setText(item.getShowDateString());
		((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getUsername());
		((TextView) itemView.findViewById(R.id.tv_company)).setText(item.getCompany());
		imageLoader.downLoadImage(item.getHeadImage(), (android.widget.ImageView) itemView.findViewById(R.id.img_head));
		List<ProductItem> his = item.getPlist();
		// The toggle is hidden when there are no history rows.
		itemView.findViewById(R.id.tv_his).setVisibility(his.isEmpty() ? View.GONE : View.VISIBLE);
		ViewGroup layoutHis = (ViewGroup) itemView.findViewById(R.id.layout_his);
		// The rows are cleared first so that binding the same view again does not add a second
		// set.
		layoutHis.removeAllViews();
		for (int i = 0; i < his.size(); i++) {
			View row = LayoutInflater.from(context).inflate(R.layout.item_histroy_achieve, layoutHis, false);
			((TextView) row.findViewById(R.id.tv_his_name)).setText(his.get(i).getPname());
			((TextView) row.findViewById(R.id.tv_his_profit)).setText(df.format(his.get(i).getCurProfit()) + "%");
			((TextView) row.findViewById(R.id.tv_his_day)).setText(his.get(i).getShowDate() + "天");
			// The last row has no divider.
			if (i == his.size() - 1) {
				row.findViewById(R.id.divider).setVisibility(View.GONE);
			}
			// The owner's hook sees each row before it is added.
			if (onDealHisView != null) {
				onDealHisView.dealHisView(row);
			}
			layoutHis.addView(row);
		}
		showHistory();
	}

	private void showHistory() {
		// The shown state lives on the data item, so it survives binding again.
		itemView.findViewById(R.id.layout_h).setVisibility(item.isHisShow() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped before super.onClick, so the OnItemClick sees the new state. A tap
		// before setData only gets the base handling.
		if (v.getId() == R.id.tv_his && item != null) {
			item.setHisShow(!item.isHisShow());
			showHistory();
		}
		super.onClick(v);
	}
}
