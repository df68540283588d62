/*
 * Shows the brokers available for opening an account in a ListView and starts the opening flow for
 * the tapped broker. The brokers are loaded with a GET that carries the login user's id and
 * session. Both view creation and pull-to-refresh go through backgroudRefresh, which needs the
 * adapter built in onCreateView.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.tradeInterface.ITGTradeInterface;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade tab's account opening pane: the brokers the user may open an account at
 * (/sapi/v2/account/brokerlist/available); a tap starts opening at that broker.
 */
public class OpenAccountFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Final so the adapter always reads the same list; each good response clears and refills it.
	 */
	private final List<BrokerlistResponse.Broker> brokers = new ArrayList<BrokerlistResponse.Broker>();
	private BaseAdapter adapter;
	private ITGTradeInterface iTGTradeInterface;

	public void setiTGTradeInterface(ITGTradeInterface iTGTradeInterface) {
		this.iTGTradeInterface = iTGTradeInterface;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		ListView list = new ListView(getActivity());
		list.setId(R.id.dialog_list);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return brokers.size();
			}

			@Override
			public Object getItem(int position) {
				return brokers.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.trade_item_list_dialog, parent, false);
				}
				((TextView) convertView.findViewById(R.id.item_content)).setText(brokers.get(position).getBrokerName());
				((TextView) convertView.findViewById(R.id.item_sub_content)).setText("立即开户");
				// Every row hides its selection mark, since this list marks no chosen broker.
				convertView.findViewById(R.id.item_selected).setVisibility(View.INVISIBLE);
				return convertView;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContent(list);
		backgroudRefresh();
		return view;
	}

	@Override
	protected void onRefresh() {
		backgroudRefresh();
	}

	/**
	 * Loads the brokers again without a waiting dialog.
	 */
	public void backgroudRefresh() {
		// Returns without sending anything while app or adapter is unset, for instance when called
		// before onCreateView has run.
		if (app == null || adapter == null) {
			return;
		}
		HttpGet get = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v2/account/brokerlist/available",
				app.getLoginUser().getUserId(), app.getLoginUser().getSessionId()));
		get.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				BrokerlistResponse response = JSONUtils.parseObject(content, BrokerlistResponse.class);
				// Only a parsed response with retcode 0 replaces the list; a parse failure or a
				// nonzero code keeps the rows already shown.
				if (response != null && response.getRetcode() == 0) {
					brokers.clear();
					brokers.addAll(response.getData().getBrokerList());
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
			}

			@Override
			public void onFinish() {
				// Runs whatever the outcome, so the refresh indicator always stops.
				stopRefresh();
			}
		});
		submitHttpRequest(get);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hands the broker and its row position to the base class's first opening step.
		actionOpenStep1(brokers.get(position), position);
	}
}
