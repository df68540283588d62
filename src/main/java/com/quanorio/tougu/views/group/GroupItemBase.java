package com.quanorio.tougu.views.group;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;
import com.quanorio.tougu.activity.group.GroupDetailBaseActivity;

import java.text.DecimalFormat;

import unnamed.ImageLoader;
import unnamed.MatchRankUser;

/**
 * One group row of the group lists, built from a layout and bound with setData. A tap on the row
 * opens the group's detail, a tap on the adviser opens the adviser's page; the owner's OnItemClick
 * hears every tap after that.
 */
public abstract class GroupItemBase implements View.OnClickListener {

	public interface OnItemClick {
		void doItemClick(View v);
	}

	/**
	 * Lets the owner change each history row as it is built.
	 */
	public interface OnDealHisView {
		void dealHisView(View v);
	}

	protected final Context context;
	protected final int type;
	protected final View itemView;
	protected final ImageLoader imageLoader;
	protected final DecimalFormat df = new DecimalFormat("0.00");
	protected OnItemClick onItemClick;
	protected OnDealHisView onDealHisView;
	protected int pid;
	protected String userid;
	protected String username;

	protected GroupItemBase(Context context, int type, int layoutResId) {
		this.context = context;
		this.type = type;
		this.imageLoader = new ImageLoader(context);
		itemView = LayoutInflater.from(context).inflate(layoutResId, null);
		listen(R.id.layout_item);
		listen(R.id.img_head);
		listen(R.id.tv_name);
	}

	protected final void listen(int id) {
		View v = itemView.findViewById(id);
		if (v != null) {
			v.setOnClickListener(this);
		}
	}

	public abstract void setData(MatchRankUser item);

	public View getItemView() {
		return itemView;
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	public void setDealHisView(OnDealHisView onDealHisView) {
		this.onDealHisView = onDealHisView;
	}

	public void showTopSpace() {
		itemView.findViewById(R.id.view_top_space).setVisibility(View.VISIBLE);
	}

	public void hideTopSpace() {
		itemView.findViewById(R.id.view_top_space).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_item) {
			GroupDetailBaseActivity.gotoGroupDetailActivity(context, pid);
		} else if (v.getId() == R.id.img_head || v.getId() == R.id.tv_name || v.getId() == R.id.tv_his_more) {
			Intent intent = new Intent(context, ViewInvesterInfoActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("userid", userid);
			intent.putExtra("TABINDEX", AdviserHomeMainFragment.TABINDEX_ZUHE);
			context.startActivity(intent);
		}
		if (onItemClick != null) {
			onItemClick.doItemClick(v);
		}
	}
}
