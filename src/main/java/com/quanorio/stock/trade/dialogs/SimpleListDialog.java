/*
 * Lists ListDialogItem rows from dataList through an inner BaseAdapter; each row shows two texts
 * and a selection marker. setDataList swaps the list and refreshes the adapter. Row taps go
 * straight to the ListView's item listener, so the caller looks up the item by position and
 * decides whether to dismiss. The close button only dismisses.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.stock.trade.model.ListDialogItem;
import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices, the chosen one marked; a tap on a row goes to the item listener.
 */
public class SimpleListDialog extends Dialog {

	private final ListView listView;
	private final View closeBtn;
	/**
	 * Starts empty so the adapter can count before any data arrives. setDataList replaces the
	 * reference rather than copying it, and a null argument would make getCount throw.
	 */
	private List<ListDialogItem> dataList = new ArrayList<ListDialogItem>();

	public SimpleListDialog(Context context) {
		super(context, R.style.Trade_Dialog);
		setContentView(R.layout.trade_dialog_list);
		listView = (ListView) findViewById(R.id.dialog_list);
		closeBtn = findViewById(R.id.dialog_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The adapter field is declared further down, but like every instance field initialiser it
		// is assigned before this constructor body runs, so it is not null here.
		listView.setAdapter(adapter);
	}

	public void setDataList(List<ListDialogItem> dataList) {
		this.dataList = dataList;
		// Makes the ListView rebuild its rows from the new list.
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void showLeftCloseBtn() {
		closeBtn.setVisibility(View.VISIBLE);
	}

	public void setDialogGravity(int gravity) {
		// Moves the whole dialog window, e.g. Gravity.BOTTOM, not just its content.
		getWindow().setGravity(gravity);
	}

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a row is inflated only when no old one is handed in. Every field,
			// the selection marker included, is set again each time, so values from the row's
			// previous item never linger.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.trade_item_list_dialog, parent, false);
			}
			ListDialogItem item = dataList.get(position);
			((TextView) convertView.findViewById(R.id.item_content)).setText(item.getItemContent1());
			((TextView) convertView.findViewById(R.id.item_sub_content)).setText(item.getItemSubContent1());
			// INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
			// line up.
			convertView.findViewById(R.id.item_selected).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	};
}
