package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.FirstPageResult.DataEntity.PortfoliosEntity;

import java.util.List;
import java.util.Locale;

/**
 * The portfolios of the discover page: name, adviser and total profit.
 */
public class GentouAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<PortfoliosEntity> portfolios;

	public GentouAdapter(FoundFragmentsNew fragment, Activity activity, List<PortfoliosEntity> portfolios) {
		this.activity = activity;
		this.portfolios = portfolios;
	}

	@Override
	public int getCount() {
		return portfolios == null ? 0 : portfolios.size();
	}

	@Override
	public Object getItem(int position) {
		return portfolios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_found_portfolio, parent, false);
		}
		PortfoliosEntity portfolio = portfolios.get(position);
		((TextView) convertView.findViewById(R.id.portfolio_name)).setText(portfolio.getPortfolioName());
		((TextView) convertView.findViewById(R.id.portfolio_user)).setText(portfolio.getUserName());
		TextView profit = (TextView) convertView.findViewById(R.id.portfolio_profit);
		profit.setText(String.format(Locale.CHINA, "%+.2f%%", portfolio.getTotalProfit()));
		profit.setTextColor(portfolio.getTotalProfit() >= 0 ? 0xFFF24439 : 0xFF1DBF60);
		return convertView;
	}
}
