/*
 * Binds each portfolio in the list to a recycled row showing its name, its user name and its total
 * profit as a signed percentage.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.FirstPageResult.DataEntity.PortfoliosEntity;

import java.util.List;
import java.util.Locale;

import unnamed.BaseListAdapter;

/**
 * The portfolios of the discover page: name, adviser and total profit.
 */
public class GentouAdapter extends BaseListAdapter<PortfoliosEntity> {

	public GentouAdapter(FoundFragmentsNew fragment, Activity activity, List<PortfoliosEntity> portfolios) {
		super(activity, portfolios);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to recycle, so every field below is set again
		// on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_found_portfolio, parent, false);
		}
		PortfoliosEntity portfolio = mList.get(position);
		((TextView) convertView.findViewById(R.id.portfolio_name)).setText(portfolio.getPortfolioName());
		((TextView) convertView.findViewById(R.id.portfolio_user)).setText(portfolio.getUserName());
		TextView profit = (TextView) convertView.findViewById(R.id.portfolio_profit);
		profit.setText(String.format(Locale.CHINA, "%+.2f%%", portfolio.getTotalProfit()));
		// Zero counts as a gain and gets the same color as positive values; only a negative profit
		// gets the other color.
		profit.setTextColor(portfolio.getTotalProfit() >= 0 ? 0xFFF24439 : 0xFF1DBF60);
		return convertView;
	}
}
