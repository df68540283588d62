/*
 * Builds a transfer form from its own layout and loads the bank account detail for the current biz
 * type, both on creation and on refresh. Submitting posts the typed amount with the trade
 * password. When a transfer completes, the presenter callback clears both fields and reloads the
 * detail. Subclasses change the direction through getBizType and can add a transfer type through
 * doSubmit. The nested span opens a page in the app's web view when its text is tapped.
 */
package com.quanorio.stock.trade.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.presenter.BankFundTransPresenter;
import com.quanorio.stock.trade.service.deposit.request.BankBrokerTransRequest;
import com.quanorio.stock.trade.service.trade.response.BankAccountDetailResponse;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import unnamed.R;

/**
 * Ping An's bank-to-securities transfer: the bank account's detail for this biz type
 * (/sapi/v2/banktrans/getBankAccountDetail), then the amount and the trade password go to
 * /sapi/v2/banktrans/doTrans.
 */
public class PingAnBank2FundFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onCreateView; null before then.
	 */
	protected Context mContext;
	/**
	 * Null until the first detail response arrives; updateView leaves the bank line unchanged
	 * while it is null.
	 */
	protected BankAccountDetailResponse.Data.BankAccountDetail bankAccountDetail;
	protected EditText amountEt;
	private EditText pwdEt;
	private TextView bankInfoTv;
	private BankFundTransPresenter presenter;

	/**
	 * 1 bank to securities, 2 securities to bank.
	 */
	protected int getBizType() {
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		mContext = getActivity();
		// Inflated without a parent and then given to setContent, which places it in the base
		// fragment's content area.
		View root = inflater.inflate(R.layout.ping_an_trans, null);
		initView(root);
		setContent(root);
		// Created after initView, so its callbacks find the views already looked up.
		presenter = new BankFundTransPresenter(this) {
			@Override
			public void onBankAccountDetailComplete(BankAccountDetailResponse response) {
				bankAccountDetail = response.getData().getBankAccountDetail();
				updateView();
			}

			@Override
			public void onBankFundTransComplete() {
				// Clears the form first, so the fields are empty while the new detail loads.
				reset();
				onRefresh();
			}
		};
		onRefresh();
		return view;
	}

	protected void initView(View root) {
		bankInfoTv = (TextView) root.findViewById(R.id.bank_info);
		amountEt = (EditText) root.findViewById(R.id.trans_amount);
		pwdEt = (EditText) root.findViewById(R.id.pwd_trade);
		root.findViewById(R.id.trans_submit).setOnClickListener(this);
	}

	protected void updateView() {
		if (bankAccountDetail != null) {
			bankInfoTv.setText(bankAccountDetail.getBankName() + " " + bankAccountDetail.getBankAccount());
		}
	}

	@Override
	protected void onRefresh() {
		presenter.getBankAccountDetail(false, getBizType());
	}

	protected void reset() {
		amountEt.setText("");
		pwdEt.setText("");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.trans_submit) {
			doTrans();
		}
	}

	protected void doTrans() {
		if (checkAmountAndPwd()) {
			// -1 tells doSubmit to send no transfer type.
			doSubmit(-1);
		}
	}

	protected boolean checkAmountAndPwd() {
		String amount = amountEt.getText().toString();
		double amountValue = 0;
		// Text that fails to parse counts as 0, so empty input and input like abc both fail below;
		// 0.00 parses to 0 and is refused, while 0.01 passes.
		try {
			amountValue = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			amountValue = 0;
		}
		if (StringUtils.isEmpty(amount) || amountValue <= 0) {
			makeToast("请输入转账金额");
			return false;
		}
		// The password is only checked for emptiness and is sent exactly as typed.
		if (pwdEt.getText().length() == 0) {
			makeToast("请输入交易密码");
			return false;
		}
		return true;
	}

	/**
	 * direct: the fund-to-bank transfer type, -1 for none.
	 */
	protected void doSubmit(int direct) {
		// The user id and session come from the login user; the passport id, account id, biz type
		// and the amount text as typed (not the parsed number) are then added.
		BankBrokerTransRequest request = new BankBrokerTransRequest(app.getLoginUser().getUserId(),
				app.getLoginUser().getSessionId());
		request.setPassportId(AppInfo.jrjUserSSoid);
		request.setAccountId(app.getLoginUser().getAccountId());
		request.setBizType(getBizType());
		request.setOccurBalance(amountEt.getText().toString());
		request.setPassword(pwdEt.getText().toString());
		// Only a direct value other than -1 sets a transfer type; with -1 the request leaves the
		// field unset.
		if (direct != -1) {
			request.setTransType(direct);
		}
		presenter.doBankFundTrans(true, request);
	}

	/**
	 * A link in a text that opens its page (an agreement, a description).
	 */
	public static class URLClickableSpan extends ClickableSpan {

		private final Context context;
		private final String url;
		private final boolean underline;

		public URLClickableSpan(Context context, String url) {
			// The two-argument form always underlines the link.
			this(context, url, true);
		}

		public URLClickableSpan(Context context, String url, boolean underline) {
			this.context = context;
			this.url = url;
			this.underline = underline;
		}

		@Override
		public void onClick(View widget) {
			// Opens the link's address in the app's web view with an empty title.
			JRJAppApplication.getInstance().gotoWebViewActivity(context, "", url);
		}

		@Override
		public void updateDrawState(android.text.TextPaint ds) {
			super.updateDrawState(ds);
			// Applied after the default draw state, so only the underline flag differs from a
			// normal span.
			ds.setUnderlineText(underline);
		}
	}
}
