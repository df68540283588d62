package com.quanorio.stock.trade.dialogs;

import android.content.Context;

import com.quanorio.stock.trade.model.StockOrderItem;
import com.quanorio.tougu.R;

/**
 * The Ping An order confirmation: the same dialog, its price reading "市价" for a market order
 * (order type 2).
 */
public class PingAnStockTradeConfirmDialog extends StockTradeConfirmDialog {

	public PingAnStockTradeConfirmDialog(Context context, int theme, String title, int orderStockType,
			StockOrderItem stockOrderItem) {
		super(context, R.layout.trade_dialog_buy_confirm, theme, stockOrderItem);
		setTitle(title);
		if (orderStockType == 2) {
			setText(R.id.order_price, "市价");
		}
	}
}
