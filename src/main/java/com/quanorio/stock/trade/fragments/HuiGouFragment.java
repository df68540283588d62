/*
 * Lists one market's reverse repo products in a plain ListView and, on a tap, fetches that
 * product's detail and opens the personal trade screen with it. The presenter's callbacks fill the
 * shared productions list that the adapter reads. That is why the adapter and presenter are both
 * built before the first refresh, which runs at the end of onCreateView. Pull-to-refresh reloads
 * the list with the market code taken from the fragment's arguments.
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

import com.quanorio.stock.trade.PersonalTradeActivity;
import com.quanorio.stock.trade.presenter.HuiGouPresenter;
import com.quanorio.stock.trade.service.trade.response.HuiGouDetailResponse;
import com.quanorio.stock.trade.service.trade.response.HuiGouListResponse;
import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reverse repo products of one market (argument productionMarket: 0 Shanghai, 1 Shenzhen)
 * with their rates; a product's detail leads to lending on it (selling the repo code).
 */
public class HuiGouFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * The adapter's backing list, refilled in place so the adapter always reads the same
	 * reference.
	 */
	private List<HuiGouListResponse.Production> productions = new ArrayList<HuiGouListResponse.Production>();
	private HuiGouPresenter presenter;
	private BaseAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		ListView list = new ListView(getActivity());
		list.setId(R.id.dialog_list);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return productions.size();
			}

			@Override
			public Object getItem(int position) {
				return productions.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Rows are inflated only when no recycled view is given; both texts are set on
					// every call so a recycled row shows its new product.
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.trade_item_list_dialog, parent, false);
				}
				HuiGouListResponse.Production p = productions.get(position);
				((TextView) convertView.findViewById(R.id.item_content)).setText(p.getProductionName() + " " + p.getProductionCode());
				((TextView) convertView.findViewById(R.id.item_sub_content)).setText("年化" + p.getRate() + "%  " + p.getDays() + "天");
				return convertView;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContent(list);
		presenter = new HuiGouPresenter(this) {
			@Override
			public void onHuiGouProductListEnd(HuiGouListResponse response) {
				// Clearing before adding makes a refresh replace the rows rather than append to
				// them.
				productions.clear();
				productions.addAll(response.getData().getList());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onHuiGouProductDetailEnd(HuiGouDetailResponse response) {
				HuiGouDetailResponse.Detail d = response.getData();
				PersonalTradeActivity.gotoPersonalTradeActivity(getActivity(), d.getProductionCode(), d.getProductionName(),
						d.getMarket(), null, 1);
			}

			@Override
			public void onEnd() {
				// Stops the refresh indicator when the presenter reports that a request has ended.
				stopRefresh();
			}
		};
		onRefresh();
		return view;
	}

	@Override
	protected void onRefresh() {
		// The market code is read from the arguments on every refresh, so the fragment needs
		// arguments holding productionMarket before onCreateView runs.
		presenter.getHuiGouProductList(false, getArguments().getString("productionMarket"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes productions directly; the list has no header rows, and
		// getItemId is the position.
		presenter.getHuiGouProductDetail(true, productions.get(position).getProductionCode());
	}
}
