package com.quanorio.tougu.views.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the group home: a title with a "more" link over a column of group cards. Taps on
 * the title, the link and the cards reach the OnItemClick; a card's view carries the card as tag.
 */
public class GroupHomeContainer implements View.OnClickListener {

	public interface OnItemClick {
		void doItemClick(View v);
	}

	private final Context context;
	private final View itemView;
	private final ViewGroup layoutItems;
	private final List<GroupItemPeek> items = new ArrayList<GroupItemPeek>();
	private OnItemClick onItemClick;

	public GroupHomeContainer(Context context) {
		this.context = context;
		itemView = LayoutInflater.from(context).inflate(R.layout.item_group_home_container, null);
		layoutItems = (ViewGroup) itemView.findViewById(R.id.layout_items);
		itemView.findViewById(R.id.layout_head).setOnClickListener(this);
		itemView.findViewById(R.id.layout_more).setOnClickListener(this);
	}

	public void setTitle(String title) {
		((TextView) itemView.findViewById(R.id.tv_title)).setText(title);
	}

	/**
	 * Adds a card of the given type and returns its index.
	 */
	public int addItemView(int type) {
		GroupItemPeek item = new GroupItemPeek(context, type);
		item.setOnItemClick(new GroupItemBase.OnItemClick() {
			@Override
			public void doItemClick(View v) {
				onClick(v);
			}
		});
		items.add(item);
		layoutItems.addView(item.getItemView());
		return items.size() - 1;
	}

	public GroupItemPeek getItemAt(int index) {
		return items.get(index);
	}

	public View getItemView() {
		return itemView;
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	@Override
	public void onClick(View v) {
		if (onItemClick != null) {
			onItemClick.doItemClick(v);
		}
	}
}
