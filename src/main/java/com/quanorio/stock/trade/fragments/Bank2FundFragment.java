/*
 * Builds the transfer form for the bank at indexBank in banks. Each password field shows only when
 * the parent transfer fragment says this biz type needs it. Submit checks that the amount is a
 * positive number and every shown password is filled. It then builds a BankBrokerTransRequest from
 * the login user, the bank and the form and hands it to BankFundTransPresenter. On completion the
 * parent resets and this screen goes back. setInitData must run before onCreateView, which reads
 * banks, indexBank and parent.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.presenter.BankFundTransPresenter;
import com.quanorio.stock.trade.service.deposit.request.BankBrokerTransRequest;
import com.quanorio.stock.trade.service.deposit.response.BankAccountResponse;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

import java.util.List;

/**
 * Moves money from the chosen bank to the securities account (/sapi/v2/banktrans/doTrans, biz
 * type 1), asking for the passwords the transfer screen's configuration requires; done, the
 * transfer screen loads its figures again.
 */
public class Bank2FundFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set only by setInitData. onCreateView and submit both index banks with indexBank, so the
	 * index must be in range.
	 */
	protected List<BankAccountResponse.BankAccount> banks;
	protected int indexBank;
	protected BankFundTransFragment parent;
	protected EditText amountEt;
	private EditText fundPwdEt;
	private EditText bankPwdEt;
	private EditText tradePwdEt;
	private BankFundTransPresenter presenter;

	public void setInitData(List<BankAccountResponse.BankAccount> banks, int indexBank, BankFundTransFragment parent) {
		this.banks = banks;
		this.indexBank = indexBank;
		this.parent = parent;
	}

	/**
	 * 1 bank to securities, 2 securities to bank.
	 */
	protected int getBizType() {
		// Overriding this value changes both which password fields show and the biz type sent in
		// the request.
		return 1;
	}

	protected String getTitle() {
		return "银行转证券";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The lookups below search view, so they rely on setContent placing this layout inside it.
		setContent(R.layout.trade_fragment_bank_trans);
		((TextView) view.findViewById(R.id.nav_title)).setText(getTitle());
		view.findViewById(R.id.nav_left).setOnClickListener(this);
		((TextView) view.findViewById(R.id.trans_bank_name)).setText(banks.get(indexBank).getBankName());
		amountEt = (EditText) view.findViewById(R.id.trans_amount);
		fundPwdEt = (EditText) view.findViewById(R.id.pwd_fund);
		bankPwdEt = (EditText) view.findViewById(R.id.pwd_bank);
		tradePwdEt = (EditText) view.findViewById(R.id.pwd_trade);
		fundPwdEt.setVisibility(parent.isNeedFundPwd(getBizType()) ? View.VISIBLE : View.GONE);
		bankPwdEt.setVisibility(parent.isNeedBankPwd(getBizType()) ? View.VISIBLE : View.GONE);
		tradePwdEt.setVisibility(parent.isNeedTradePwd(getBizType()) ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.trans_submit).setOnClickListener(this);
		// The presenter's completion hook makes the parent load again through resetInit, then pops
		// this screen.
		presenter = new BankFundTransPresenter(this) {
			@Override
			public void onBankFundTransComplete() {
				parent.resetInit();
				back();
			}
		};
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nav_left) {
			back();
		} else if (v.getId() == R.id.trans_submit) {
			submit();
		}
	}

	private void submit() {
		String amount = amountEt.getText().toString();
		// Text that is not a number fails, as do zero and negative values: "0" and "abc" are
		// refused, "100.5" passes. The typed text, not the parsed number, goes into the request.
		if (StringUtils.isEmpty(amount) || !isPositiveAmount(amount)) {
			makeToast("请输入转账金额");
			return;
		}
		// Checked in the order fund, bank, trade; the check stops at the first empty shown field,
		// so only one toast appears.
		if (!checkPwd(fundPwdEt, "资金密码") || !checkPwd(bankPwdEt, "银行密码") || !checkPwd(tradePwdEt, "交易密码")) {
			return;
		}
		BankAccountResponse.BankAccount bank = banks.get(indexBank);
		BankBrokerTransRequest request = new BankBrokerTransRequest(app.getLoginUser().getUserId(),
				app.getLoginUser().getSessionId());
		request.setPassportId(AppInfo.jrjUserSSoid);
		request.setAccountId(app.getLoginUser().getAccountId());
		request.setBizType(getBizType());
		request.setBankNo(bank.getBankNo());
		request.setMoneyType(bank.getMoneyType());
		request.setOccurBalance(amount);
		// Hidden password fields still send their text, normally empty.
		request.setFundPassword(fundPwdEt.getText().toString());
		request.setBankPassword(bankPwdEt.getText().toString());
		request.setPassword(tradePwdEt.getText().toString());
		presenter.doBankFundTrans(true, request);
	}

	/**
	 * Double.parseDouble also accepts forms such as "1e3", which passes as 1000. "NaN" fails,
	 * because NaN > 0 is false.
	 */
	private static boolean isPositiveAmount(String amount) {
		try {
			return Double.parseDouble(amount) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private boolean checkPwd(EditText pwd, String name) {
		// A hidden field always passes, whatever it holds.
		if (pwd.getVisibility() == View.VISIBLE && pwd.getText().length() == 0) {
			makeToast(name + "不能为空");
			return false;
		}
		return true;
	}
}
