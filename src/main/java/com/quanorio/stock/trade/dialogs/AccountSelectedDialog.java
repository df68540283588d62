/*
 * Lists broker accounts through an inner adapter that reads the current dataList on each call, so
 * setAccountDataList swaps the list and refreshes the rows. Row 0 carries the selected mark. Every
 * click dismisses the dialog first and then hands the chosen account or action to the listener;
 * with no listener set, clicks only close the dialog. The exit button reports the first account
 * and does nothing when the list is empty.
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

import com.quanorio.stock.trade.service.trade.response.BrokerBasicData;
import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's broker accounts to switch between, with "open another account" and "log out of the
 * current broker" (the default account, the first of the list).
 */
public class AccountSelectedDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	public interface AccountSelectedItemClick {
		void onItemClick(BrokerBasicData data);

		void onSetDefaultAccount(BrokerBasicData data);

		void onExitCurrentBroker(BrokerBasicData data);

		void onGoToOpenAccount();
	}

	private final View exitBtn;
	/**
	 * It starts empty, so the list shows no rows before any data arrives. setAccountDataList keeps
	 * the caller's list itself, so later changes to that list appear only after another notify.
	 */
	private List<BrokerBasicData> dataList = new ArrayList<BrokerBasicData>();
	private AccountSelectedItemClick itemClick;

	public AccountSelectedDialog(Context context) {
		super(context, R.style.Trade_Dialog);
		setContentView(R.layout.trade_dialog_account_select);
		ListView listView = (ListView) findViewById(R.id.dialog_list);
		// The adapter field is declared below the constructor, but field initializers run before
		// the constructor body, so it is already set here.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		exitBtn = findViewById(R.id.account_exit);
		exitBtn.setOnClickListener(this);
		findViewById(R.id.account_open_more).setOnClickListener(this);
	}

	public void setAccountSelectedItemClick(AccountSelectedItemClick itemClick) {
		this.itemClick = itemClick;
	}

	public void showExitButton(boolean show) {
		exitBtn.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setAccountDataList(List<BrokerBasicData> dataList) {
		this.dataList = dataList;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (itemClick != null) {
			itemClick.onItemClick(dataList.get(position));
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (itemClick == null) {
			return;
		}
		if (v.getId() == R.id.account_open_more) {
			itemClick.onGoToOpenAccount();
		} else if (!dataList.isEmpty()) {
			itemClick.onExitCurrentBroker(dataList.get(0));
		}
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
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.trade_item_list_dialog, parent, false);
			}
			BrokerBasicData data = dataList.get(position);
			((TextView) convertView.findViewById(R.id.item_content)).setText(data.getBrokerName());
			((TextView) convertView.findViewById(R.id.item_sub_content)).setText(data.getFundId());
			// Recycled row views keep their old visibility, so every row sets the mark explicitly:
			// visible for position 0, invisible for the rest.
			convertView.findViewById(R.id.item_selected).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	};
}
