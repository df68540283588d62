/*
 * Binds the fragment's AdviserGroupItem list to rows built by GroupItemMatch, which owns each
 * row's view and is kept as that view's tag for reuse. Each getView lets the fragment adjust the
 * row by its type and position before the holder fills in the item.
 */
package com.quanorio.tougu.fragments.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.group.AdviserGroupItem;
import com.quanorio.tougu.views.group.GroupItemBase;
import com.quanorio.tougu.views.group.GroupItemMatch;

import unnamed.PointLogger;

class ProfitTotalAdapter extends BaseAdapter{
	final ProfitTotalFragment fragment;
	ProfitTotalAdapter(ProfitTotalFragment fragment) {
		 
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public AdviserGroupItem getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupItemMatch holder;
		if (convertView == null) {
			holder = new GroupItemMatch(fragment.getContext(),fragment.getType());
			holder.setOnItemClick(new GroupItemBase.OnItemClick() {
				
				@Override
				public void doItemClick(View v) { 
					// Only clicks on the row's layout_item view are logged; other clicks the
					// holder reports go unlogged.
					if(v.getId() == R.id.layout_item){
						PointLogger.getInstance().addPointLog("click_dss_lbzh", "0");
					}
				}
			});
			holder.showTopSpace();
			convertView = holder.getItemView();
			convertView.setTag(holder);
		} else {
			holder = (GroupItemMatch) convertView.getTag();
		}
		// Runs on every bind, not only on inflation, because the spacer visibility depends on the
		// row position.
		fragment.dealItemView(convertView,fragment.getType(),position);
		holder.setData(getItem(position));
		return convertView;
	}
}
