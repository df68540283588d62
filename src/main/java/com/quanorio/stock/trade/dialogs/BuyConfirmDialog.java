/*
 * Confirmation dialog for a buy order. It fills read-only text views from an EntrustInfo and shows
 * the trade-password and communication-password rows according to the logged-in user's password
 * config. On confirm it checks that each shown password is non-empty, then hands the order and
 * passwords to the registered BuyConfirmListener. The constructor binds every view and wires both
 * buttons to onClick, so it must finish before any click. Cancel, and a confirm that passes
 * validation, both end in dismiss, which hides the soft keyboard first.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.JRJAppApplication;

import unnamed.AppLogger;
import unnamed.EntrustInfo;
import unnamed.BuyConfirmListener;

/**
 * 买入提示框
 */
public class BuyConfirmDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = BuyConfirmDialog.class.getName();
	
	/**
	 * Receives the order and passwords after a successful confirm; if it stays null, confirm only
	 * closes the dialog.
	 */
	private BuyConfirmListener listener;
	
	/**
	 * Order shown in the dialog and passed back to the listener as the same reference.
	 */
	private EntrustInfo entrustInfo;
	
	private TextView fundAccountView;
	private TextView stockNameView;
	private TextView entrustAmountView;
	private TextView stockCodeView;
	private TextView entrustPriceView;
	private EditText tradePassEdit;
	private EditText tradeTxPassEdit;
	private TextView cancelButton;
	private TextView confirmButton;

	private View jyPassLayout;
	private View txPassLayout;

	private JRJAppApplication app;

	public BuyConfirmDialog(Context context, int layout, int theme, EntrustInfo entrustInfo) {
		super(context, theme);
		
		// The layout must be set before the findViewById calls below and must contain each id they
		// look up, otherwise the following setText or setVisibility call fails on a null view.
		setContentView(layout);
		
		this.entrustInfo = entrustInfo;
		
		fundAccountView = (TextView) findViewById(R.id.fund_account);
		fundAccountView.setText(entrustInfo.getFundAccount());

		stockNameView = (TextView) findViewById(R.id.stock_name);
		stockNameView.setText(entrustInfo.getStockName());
		
		entrustAmountView = (TextView) findViewById(R.id.order_count);
		entrustAmountView.setText(entrustInfo.getEntrustAmount());
		
		stockCodeView = (TextView) findViewById(R.id.stock_code);
		stockCodeView.setText(entrustInfo.getStockCode());

		entrustPriceView = (TextView) findViewById(R.id.order_price);
		entrustPriceView.setText(entrustInfo.getEntrustPrice());
		
		tradePassEdit = (EditText) findViewById(R.id.trade_pass);
		tradeTxPassEdit = (EditText) findViewById(R.id.tongxun_pass);
		
		cancelButton = (TextView) findViewById(R.id.cancel);
		
		jyPassLayout = findViewById(R.id.jiaoyiPass);
		txPassLayout = findViewById(R.id.tongxunPass);
		
		app = JRJAppApplication.getInstance();

		// With isTradePassword false both rows are hidden; otherwise each row is shown only when
		// its own flag, isTradeJyPassword or isTradeTxPassword, is set. onConfirmClicked repeats
		// these same checks, so a hidden row is never required.
		if (app.getLoginUser().getConfigPassWordResult().isTradePassword()) {
			if (app.getLoginUser().getConfigPassWordResult().isTradeJyPassword()) {
				jyPassLayout.setVisibility(View.VISIBLE);
			} else {
				jyPassLayout.setVisibility(View.GONE);
			}

			if (app.getLoginUser().getConfigPassWordResult().isTradeTxPassword()) {
				txPassLayout.setVisibility(View.VISIBLE);
			} else {
				txPassLayout.setVisibility(View.GONE);
			}
		}else{
			
			jyPassLayout.setVisibility(View.GONE);
			txPassLayout.setVisibility(View.GONE);
		}

		cancelButton.setOnClickListener(this);
		
		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		
		// The back key cannot cancel the dialog, so the user closes it with the cancel or confirm
		// button.
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; a click from any other view is ignored.
		int id = v.getId();
		
		if(id == R.id.cancel) {
			onCancelClicked();
		} else if(id == R.id.confirm) {
			onConfirmClicked();
		}
		
	}

	private void onCancelClicked() {
		AppLogger.info(TAG, "取消");
		dismiss();
	}

	private void onConfirmClicked() {
		AppLogger.info(TAG, "确定");

		// Each stays null for a password the config does not require, so the listener gets null,
		// not an empty string, in that case.
		String jyPasswordString = null;
		String txPasswordString = null;
		
		app = JRJAppApplication.getInstance();
	    AppLogger.debug(TAG, "" + app.getLoginUser().getConfigPassWordResult());
		if (app.getLoginUser().getConfigPassWordResult().isTradePassword()) {
			if (app.getLoginUser().getConfigPassWordResult().isTradeJyPassword()) {
				jyPasswordString = tradePassEdit.getText().toString();

				// An empty required password shows a toast and returns, leaving the dialog open
				// for another try; the communication password is checked only after the trade
				// password passes.
				if (StringUtils.isEmpty(jyPasswordString)) {
					Toast.makeText(getContext(), "请输入交易密码", Toast.LENGTH_LONG).show();
					return;
				}
			}

			if (app.getLoginUser().getConfigPassWordResult().isTradeTxPassword()) {
				txPasswordString = tradeTxPassEdit.getText().toString();
				if (StringUtils.isEmpty(txPasswordString)) {
					Toast.makeText(getContext(), "请输入通讯密码", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}

		// Hides the keyboard through the trade-password field's window token before calling out;
		// dismiss then hides it again through the focused view.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tradePassEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		
		if(listener != null) {
			listener.onConfirm(entrustInfo, jyPasswordString, txPasswordString);
		}
		
		// Runs only after the listener returns, so a listener that throws leaves the dialog
		// showing.
		dismiss();
	}

	public void setConfirmListener(BuyConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		hideKeyboard();
		super.dismiss();
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideKeyboard() {
		// Only a focused view in the dialog window supplies the token; with no focus, or an
		// inactive input method, nothing happens.
		if (getWindow().getCurrentFocus() != null) {
			View view = getWindow().getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}
}
