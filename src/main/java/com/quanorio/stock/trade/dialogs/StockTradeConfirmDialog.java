/*
 * Fills a caller-chosen layout with the login user's fund account and the order's name, code,
 * price and amount. The trade and communication password rows show only when the login user's
 * password config asks for them. On confirm each visible row must be filled; otherwise a toast
 * shows and the dialog stays open. Hidden rows reach the listener as null. Cancel, or a complete
 * confirm, dismisses, and back or an outside touch never closes the dialog.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.stock.trade.model.StockOrderItem;
import com.quanorio.stock.trade.service.account.response.OrderTypeConfigResponse;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * Confirms an order: the account, stock, price and amount, and the passwords the broker's
 * configuration asks for; confirming hands them to the listener.
 */
public class StockTradeConfirmDialog extends Dialog implements View.OnClickListener {

	public interface TradeConfirmDialogListener {
		void onConfirm(StockOrderItem stockOrderItem, String vertifyPwd, String vertifyCode);
	}

	/**
	 * Protected so a subclass can read the order it was built with.
	 */
	protected final StockOrderItem stockOrderItem;
	private final EditText tradePassEdit;
	private final EditText tradeTxPassEdit;
	private final OrderTypeConfigResponse.ConfigPassWordResult pwdConfig;
	private TradeConfirmDialogListener listener;

	public StockTradeConfirmDialog(Context context, int layout, int theme, StockOrderItem stockOrderItem) {
		super(context, theme);
		setContentView(layout);
		this.stockOrderItem = stockOrderItem;
		// Needs a logged-in user, because getLoginUser() is used here and below without a null
		// check.
		setText(R.id.fund_account, JRJAppApplication.getInstance().getLoginUser().getFundAccount());
		setText(R.id.stock_name, stockOrderItem.getStockName());
		setText(R.id.stock_code, stockOrderItem.getStockCode());
		setText(R.id.order_price, stockOrderItem.getEntrustPrice());
		setText(R.id.order_count, stockOrderItem.getEntrustAmount());
		tradePassEdit = (EditText) findViewById(R.id.trade_pass);
		tradeTxPassEdit = (EditText) findViewById(R.id.tongxun_pass);
		pwdConfig = JRJAppApplication.getInstance().getLoginUser().getConfigPassWordResult();
		// A row shows only when the config exists, the trade password switch is on and the row's
		// own flag is on. For example, isTradePassword true, isTradeJyPassword true and
		// isTradeTxPassword false show the trade password row alone. A null config hides both
		// rows.
		boolean jy = pwdConfig != null && pwdConfig.isTradePassword() && pwdConfig.isTradeJyPassword();
		boolean tx = pwdConfig != null && pwdConfig.isTradePassword() && pwdConfig.isTradeTxPassword();
		findViewById(R.id.jiaoyiPass).setVisibility(jy ? View.VISIBLE : View.GONE);
		findViewById(R.id.tongxunPass).setVisibility(tx ? View.VISIBLE : View.GONE);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		setCancelable(false);
	}

	/**
	 * Lets a subclass replace a shown value after construction, such as the price text. The id
	 * must name a TextView in the layout.
	 */
	protected void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	public void setTradeConfirmDialogListener(TradeConfirmDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm) {
			// Both stay null when their row is hidden, so the listener can tell "not required"
			// from a typed value.
			String pwd = null;
			String txPwd = null;
			if (findViewById(R.id.jiaoyiPass).getVisibility() == View.VISIBLE) {
				pwd = tradePassEdit.getText().toString();
				if (StringUtils.isEmpty(pwd)) {
					Toast.makeText(getContext(), "请输入交易密码", Toast.LENGTH_LONG).show();
					// Returning here skips dismiss, so the dialog stays open for the user to fill
					// the field.
					return;
				}
			}
			if (findViewById(R.id.tongxunPass).getVisibility() == View.VISIBLE) {
				txPwd = tradeTxPassEdit.getText().toString();
				if (StringUtils.isEmpty(txPwd)) {
					Toast.makeText(getContext(), "请输入通讯密码", Toast.LENGTH_LONG).show();
					return;
				}
			}
			if (listener != null) {
				listener.onConfirm(stockOrderItem, pwd, txPwd);
			}
		}
		// Reached after a complete confirm and on every other click, so cancel never calls the
		// listener.
		dismiss();
	}
}
