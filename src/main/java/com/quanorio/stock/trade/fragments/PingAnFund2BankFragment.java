/*
 * Runs the fund-to-bank side of the shared transfer screen by reusing the bank-to-fund parent and
 * adding a choice of transfer type. updateFundExtView reads the bank account detail's
 * transfer-type list, finds the entry flagged as default, and from it sets the transfer type, the
 * amount hint, the agreement checkboxes and the description link. changeTransType lists every type
 * in a dialog, and picking a non-default one moves the default flag, resets the form and redraws.
 * doTrans blocks submission until every shown agreement is ticked, then submits with the chosen
 * type.
 */
package com.quanorio.stock.trade.fragments;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.stock.trade.dialogs.SimpleListDialog;
import com.quanorio.stock.trade.dialogs.TransTypeSelectDialog;
import com.quanorio.stock.trade.model.ListDialogItem;
import com.quanorio.stock.trade.service.trade.response.BankAccountDetailResponse.Data.BankAccountDetail.BankTransType;
import com.quanorio.trade.base.AppInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class PingAnFund2BankFragment extends PingAnBank2FundFragment {

	@Override
	protected int getBizType() {
		// The inherited flow uses this in place of the parent's value, so this subclass always
		// reports business type 2.
		return 2;
	}

	private View transTypePanel;
	private View divider3;
	private ImageView transTypeItemMore;
	private TextView transTypeName;
	/**
	 * Transfer type passed to doSubmit. It stays -1 until updateFundExtView finds a default entry
	 * or the dialog sets it, and it keeps its last value when no entry is flagged.
	 */
	private int direct = -1;

	private View fastAgreementPanel;
	private TextView fastAgreementTv;
	private CheckBox fastAgreementCb;

	private View normalAgreementPanel;
	private TextView normalAgreementTv;
	private CheckBox normalAgreementCb;

	private TextView xjbDesTv;

	@Override
	protected void initView(View root) {
		// The parent binds its views first, including amountEt, which updateFundExtView later
		// writes a hint into.
		super.initView(root);

		transTypePanel = root.findViewById(R.id.trans_type_panel);
		divider3 = root.findViewById(R.id.divider3);
		transTypeItemMore = (ImageView) root
				.findViewById(R.id.trans_type_item_more);
		transTypeName = (TextView) root.findViewById(R.id.trans_type_name);
		// The arrow and the type name both route through onClick to changeTransType.
		transTypeItemMore.setOnClickListener(this);
		transTypeName.setOnClickListener(this);

		fastAgreementPanel = root.findViewById(R.id.fast_agreement_panel);
		fastAgreementTv = (TextView) root.findViewById(R.id.fast_agreement_tv);
		fastAgreementCb = (CheckBox) root.findViewById(R.id.fast_agreement_cb);

		normalAgreementPanel = root.findViewById(R.id.normal_agreement_panel);
		normalAgreementTv = (TextView) root
				.findViewById(R.id.normal_agreement_tv);
		normalAgreementCb = (CheckBox) root
				.findViewById(R.id.normal_agreement_cb);

		xjbDesTv = (TextView) root.findViewById(R.id.xjb_des_tv);
	}

	@Override
	protected void updateView() {
		super.updateView();

		updateFundExtView();
	}

	private void updateFundExtView() {
		// After the loop this is non-null only if an entry with flag 1 was found, because it is
		// set back to null after each entry that does not match.
		BankTransType defaultTrans = null;
		if (bankAccountDetail.getBankTransTypeList() != null
				&& bankAccountDetail.getBankTransTypeList().size() > 0) {
			List<BankTransType> bankTransList = bankAccountDetail
					.getBankTransTypeList();
			for (int i = 0; i < bankTransList.size(); i++) {
				defaultTrans = bankTransList.get(i);
				if (defaultTrans != null
						&& 1 == defaultTrans.getDefaultTransFlag()) {
					direct = defaultTrans.getTransType();
					String txt = "可取"
							+ AppInfo.doubleToStringVol(defaultTrans
									.getMaxTransBalance().doubleValue()) + "元";
					// Type-4 entries get the 1000 yuan minimum prefix placed before the
					// available-amount text.
					if (4 == defaultTrans.getTransType()) {
						txt = "1000元起提，" + txt;
					}
					amountEt.setHint(txt);

					if (!TextUtils.isEmpty(defaultTrans.getFastAgreement())) {
						SpannableStringBuilder ssb = new SpannableStringBuilder(
								"我已阅读并同意"
										+ defaultTrans.getFastAgreement());
						URLClickableSpan span = new URLClickableSpan(mContext,
								defaultTrans.getFastAgreementUrl(), false);
						// The span starts after the fixed prefix, so only the agreement name opens
						// the URL and the "read and agree" text stays plain.
						ssb.setSpan(span, "我已阅读并同意".length(), ssb.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						fastAgreementTv.setText(ssb);
						// Without LinkMovementMethod the TextView would not pass taps to the
						// URLClickableSpan.
						fastAgreementTv.setMovementMethod(LinkMovementMethod
								.getInstance());
						fastAgreementPanel.setVisibility(View.VISIBLE);
						// The checkbox tag holds the agreement name, which doTrans puts into its
						// warning toast.
						fastAgreementCb.setTag(defaultTrans.getFastAgreement());
					} else {
						fastAgreementPanel.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(defaultTrans.getNormalAgreement())) {
						SpannableStringBuilder ssb = new SpannableStringBuilder(
								"我已阅读并同意"
										+ defaultTrans.getNormalAgreement());
						URLClickableSpan span = new URLClickableSpan(mContext,
								defaultTrans.getNormalAgreementUrl(), false);
						ssb.setSpan(span, "我已阅读并同意".length(), ssb.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						normalAgreementTv.setText(ssb);
						normalAgreementTv
								.setMovementMethod(LinkMovementMethod
										.getInstance());
						normalAgreementPanel.setVisibility(View.VISIBLE);
						normalAgreementCb.setTag(defaultTrans
								.getNormalAgreement());
					} else {
						// A hidden panel is skipped by doTrans's agreement check, so an empty
						// agreement never blocks submission.
						normalAgreementPanel.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(defaultTrans.getXjbDes())) {
						SpannableString ss = new SpannableString(
								defaultTrans.getXjbDes());
						URLClickableSpan span = new URLClickableSpan(mContext,
								defaultTrans.getXjbDesUrl());
						ss.setSpan(span, 0, ss.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						xjbDesTv.setText(ss);
						xjbDesTv.setMovementMethod(LinkMovementMethod
								.getInstance());
						xjbDesTv.setVisibility(View.VISIBLE);
					} else {
						xjbDesTv.setVisibility(View.GONE);
					}

					// The search stops at the first entry with flag 1, and any later flagged
					// entries are ignored.
					break;
				}
				// no default transfer type found so far
				defaultTrans = null;
			}
		}

		// The type selector appears only when the account supports it. Its label is only
		// overwritten when a default entry was found, otherwise it keeps its previous text.
		if (1 == bankAccountDetail.getSupportXjbFlag()) {
			if (defaultTrans != null) {
				transTypeName.setText(defaultTrans.getTransTypeName());
			}
			transTypePanel.setVisibility(View.VISIBLE);
			divider3.setVisibility(View.VISIBLE);
		} else {
			transTypePanel.setVisibility(View.GONE);
			divider3.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.trans_type_item_more == id || R.id.trans_type_name == id) {
			changeTransType();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void doTrans() {
		// The amount and password are checked first. The normal agreement is then checked before
		// the fast one, so only one toast shows per attempt.
		if (checkAmountAndPwd()) {

			if (normalAgreementPanel.getVisibility() == View.VISIBLE
					&& normalAgreementCb.isChecked() == false) {
				makeToast("请先同意" + normalAgreementCb.getTag());
			} else if (fastAgreementPanel.getVisibility() == View.VISIBLE
					&& fastAgreementCb.isChecked() == false) {
				makeToast("请先同意" + fastAgreementCb.getTag());
			} else {
				// If no entry was ever flagged as default, direct is still -1 here.
				doSubmit(direct);
			}
		}
	}

	/**
	 * Created on first use and reused afterwards. Its list and click listener are replaced on
	 * every call to changeTransType.
	 */
	SimpleListDialog transTypeSelectDialog;

	private void changeTransType() {
		if (transTypeSelectDialog == null) {
			transTypeSelectDialog = new TransTypeSelectDialog(getContext());
		}
		// When the detail or its list is null, the dialog is still shown, holding whatever data it
		// had before.
		if (bankAccountDetail != null
				&& bankAccountDetail.getBankTransTypeList() != null) {
			List<ListDialogItem> list = new ArrayList<ListDialogItem>();
			for (int i = 0; i < bankAccountDetail.getBankTransTypeList().size(); i++) {
				BankTransType bankTransType = bankAccountDetail
						.getBankTransTypeList().get(i);
				ListDialogItem item = new ListDialogItem();
				// The selected mark mirrors defaultTransFlag, so the current default is
				// highlighted.
				if (bankTransType.getDefaultTransFlag() == 1) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
				item.setItemContent1(bankTransType.getTransTypeName());
				// Each row shows the available balance, plus a comma, a line break and the type
				// description when one exists.
				String str_content = "可取余额"
						+ AppInfo.doubleToStringVol(bankTransType
								.getMaxTransBalance().doubleValue()) + "元";
				if (!TextUtils.isEmpty(bankTransType.getTransTypeDes())) {
					str_content += ", \n" + bankTransType.getTransTypeDes();
				}
				item.setItemSubContent1(str_content);
				list.add(item);
			}

			transTypeSelectDialog
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							List<BankTransType> transList = bankAccountDetail
									.getBankTransTypeList();
							// Picking the entry that is already the default changes nothing and
							// only closes the dialog.
							if (transList != null
									&& transList.get(position) != null
									&& transList.get(position)
											.getDefaultTransFlag() == 0) {
								updateDefaultTrans(position);
								direct = transList.get(position).getTransType();
								// The form is cleared before the redraw, so amounts typed for the
								// old type do not carry over to the new one.
								reset();
								updateFundExtView();
							}
							transTypeSelectDialog.dismiss();
						}
					});
			transTypeSelectDialog.setDataList(list);
		}
		transTypeSelectDialog.showLeftCloseBtn();
		transTypeSelectDialog.setDialogGravity(Gravity.CENTER);
		transTypeSelectDialog.show();
	}

	/**
	 * Keeps at most one entry flagged as default. For example, with three entries and pos 2, every
	 * flag is first set to 0 and then entry 2 gets 1, so updateFundExtView finds entry 2.
	 */
	private void updateDefaultTrans(int pos) {
		List<BankTransType> bankList = bankAccountDetail.getBankTransTypeList();
		for (int i = 0; i < bankList.size(); i++) {
			bankList.get(i).setDefaultTransFlag(0);
		}
		bankList.get(pos).setDefaultTransFlag(1);
	}
}
