/*
 * Shows a list of stocks and overlays quote data that arrives separately. setSummaries merges
 * quotes into a map keyed by security code and redraws; getView looks up each row's stock by code
 * and shows the price and change, or dashes until a quote for that code is present.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.FirstPageResult.DataEntity.AuthenticateStocksEntity;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummary;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BaseListAdapter;

/**
 * The featured stocks of the discover page, each with its latest price and change once the quote
 * server has answered (red up, green down).
 */
public class JgStockAdapter extends BaseListAdapter<AuthenticateStocksEntity> {

	private final Map<String, HqInterface$SecuritySummary> summaries = new HashMap<String, HqInterface$SecuritySummary>();

	public JgStockAdapter(FoundFragmentsNew fragment, Activity activity, List<AuthenticateStocksEntity> stocks) {
		super(activity, stocks);
	}

	/**
	 * Entries are added or replaced by code, never removed, so codes from earlier calls keep their
	 * quotes; the list must not be null.
	 */
	public void setSummaries(List<HqInterface$SecuritySummary> list) {
		for (HqInterface$SecuritySummary summary : list) {
			summaries.put(summary.getSecurityCode(), summary);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_found_stock, parent, false);
		}
		AuthenticateStocksEntity stock = mList.get(position);
		((TextView) convertView.findViewById(R.id.stock_name)).setText(stock.getStockName());
		((TextView) convertView.findViewById(R.id.stock_code)).setText(stock.getStockCode());
		TextView price = (TextView) convertView.findViewById(R.id.stock_price);
		TextView change = (TextView) convertView.findViewById(R.id.stock_change);
		HqInterface$SecuritySummary summary = summaries.get(stock.getStockCode());
		// The dashes and neutral color are set explicitly because a recycled row may still show
		// another stock's quote.
		if (summary == null) {
			price.setText("--");
			change.setText("--");
			price.setTextColor(0xFF333333);
			change.setTextColor(0xFF333333);
		} else {
			// The color follows the sign of the price change, and no change shows neutral.
			int color = summary.getNPxChg() > 0 ? 0xFFF24439 : summary.getNPxChg() < 0 ? 0xFF1DBF60 : 0xFF333333;
			price.setText(String.format(Locale.CHINA, "%.2f", summary.getLastPx()));
			// The ratio is a fraction, so it is scaled by 100: 0.0123 shows as "+1.23%".
			change.setText(String.format(Locale.CHINA, "%+.2f%%", summary.getPxChgRadio() * 100));
			price.setTextColor(color);
			change.setTextColor(color);
		}
		return convertView;
	}
}
