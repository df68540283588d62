/*
 * Lists the names of the banks given by setData. When one is tapped, its position is stored in the
 * default shared preferences and the screen goes back. The stored value is a list position, so it
 * names the same bank only while the reader's bank list keeps the same order.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanorio.stock.trade.service.deposit.response.BankAccountResponse;
import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the bank of the transfer among the account's banks; the choice is kept as
 * "trans_bank_select", which the transfer screen reads when it shows again.
 */
public class BankSelectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private List<BankAccountResponse.BankAccount> banks;

	public void setData(List<BankAccountResponse.BankAccount> banks) {
		this.banks = banks;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ListView list = new ListView(getActivity());
		list.setId(R.id.dialog_list);
		List<String> names = new ArrayList<String>();
		// A null banks list, when setData was never called, gives an empty list instead of a
		// crash.
		for (int i = 0; banks != null && i < banks.size(); i++) {
			names.add(banks.get(i).getBankName());
		}
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		setContent(list);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext()).edit()
				.putInt("trans_bank_select", position).commit();
		back();
	}
}
