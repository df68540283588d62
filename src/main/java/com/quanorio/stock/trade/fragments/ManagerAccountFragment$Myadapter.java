package com.quanorio.stock.trade.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.stock.trade.service.account.response.AccountListResponse.AccountInfo;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse.Broker;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;

import java.util.List;

import unnamed.AccountStatusUtil;
import unnamed.AccountViewHolder;
import unnamed.BindAccountClickListener;
import unnamed.RelateBrokerClickListener;

/**
 * Adapter for the account list. It reads the fragment's imageLoader, so it must not bind rows
 * before initViews has created it.
 */
public class ManagerAccountFragment$Myadapter extends BaseAdapter {
	
	public final ManagerAccountFragment fragment;
	
	LayoutInflater inflater = null;
	List<AccountInfo> accounts;
	private Context context;

	public ManagerAccountFragment$Myadapter(ManagerAccountFragment fragment, Context context, List<AccountInfo> accounts) {
		super();
		this.fragment = fragment;
		// This holds the fragment's own list, so changes to that list show here after
		// notifyDataSetChanged.
		this.accounts = accounts;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it is not stable when entries move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder = null;
		// Rows are recycled, and the holder kept in the tag avoids repeating the findViewById
		// calls.
		if (convertView == null) {
			holder = new AccountViewHolder(this, null);
			convertView = inflater.inflate(R.layout.trade_item_manager, null);
			holder.brokerIcon = (ImageView) convertView.findViewById(R.id.broker_icon);
			holder.brokerName = (TextView) convertView.findViewById(R.id.borker_name);
			holder.brokerLabel = (TextView) convertView.findViewById(R.id.borker_lable);
			holder.rightArrow = (ImageView) convertView.findViewById(R.id.img_right);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.img_new);
			holder.labelText = (TextView) convertView.findViewById(R.id.trade_item_manager_tv_lable);
			holder.bindText = (TextView) convertView.findViewById(R.id.trade_item_manager_tv_bind);
			holder.emptyText = (TextView) convertView.findViewById(R.id.trade_item_manager_tv_empty);
			holder.rightText = (TextView) convertView.findViewById(R.id.trade_item_borker_text_right);
			holder.accountLayout = convertView.findViewById(R.id.trade_item_manager_ly_account);
			holder.divider = convertView.findViewById(R.id.trade_item_manager_divider);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}
		// Because views are reused, each optional view below is set in both branches. A new
		// conditional view must also be reset in its else branch.
		final AccountInfo info = (AccountInfo) getItem(position);
		/** 显示券商的头像 */
		if (!StringUtils.isEmpty(info.getBrokerLogo())) {
		    fragment.imageLoader.download(info.getBrokerLogo(), holder.brokerIcon);
		} else {
			holder.brokerIcon.setImageDrawable(null);
		}
		/** 设置券商名称 */
		holder.brokerName.setText(info.getBrokerName());
		/** 显示账户的状态 */
		holder.brokerLabel.setText(AccountStatusUtil.getStrByAccountStatus(info));
		/** 是否显示红点 */
		if (AccountStatusUtil.isHaveNewRequest(info)) {
			holder.newIcon.setVisibility(View.VISIBLE);
		} else {
			holder.newIcon.setVisibility(View.GONE);
		}
		/** 空账户时隐藏账户信息部分 */
		if (info.isEmpty()) {
			// The placeholder entry added by setAccounts for an empty list takes this branch.
			holder.accountLayout.setVisibility(View.GONE);
		} else {
			holder.accountLayout.setVisibility(View.VISIBLE);
		}
		/** 设置顶部文字 */
		if (!StringUtils.isBlank(info.getLableStr())) {
			holder.labelText.setVisibility(View.VISIBLE);
			holder.labelText.setText(info.getLableStr());
		} else {
			holder.labelText.setVisibility(View.GONE);
		}
		/** 设置底部说明内容 */
		if (!StringUtils.isBlank(info.getEmptyStr())) {
			holder.emptyText.setVisibility(View.VISIBLE);
			holder.emptyText.setText(info.getEmptyStr());
		} else {
			holder.emptyText.setVisibility(View.GONE);
		}
		
		/** 设置底部按钮,添加账户 */
		if (info.isShowBottomBtn()) {
			// Only the entry flagged by setAccounts shows this, which is the last one.
			holder.bindText.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.bindText.setOnClickListener(new BindAccountClickListener(this));
		} else {
			holder.divider.setVisibility(View.GONE);
			holder.bindText.setVisibility(View.GONE);
		}
		
		/** 关联按钮状态 */
		if (AccountStatusUtil.isCheckedAccount(info) && !info.isBindButtonHiden()) {
			holder.rightText.setVisibility(View.VISIBLE);
			holder.rightArrow.setVisibility(View.GONE);
			holder.rightText.setText("立即关联");
			// If neither flag is set, the button is enabled, as on a newly inflated view.
			if (info.isBindButtonDisable()) {
				holder.rightText.setEnabled(false);
			} else {
				holder.rightText.setEnabled(true);
			}
			// 将账户信息放入Broker传递
			final Broker broker = new Broker();
			broker.setBrokerId(info.getBrokerId());
			broker.setTradeWay(info.getTradeWay());
			broker.setBrokerName(info.getBrokerName());
			broker.setBrokerLogo(info.getBrokerLogo());
			broker.setzQTProtocol(info.getzQTProtocol());
			broker.setzXZQProtocol(info.getzXZQProtocol());
			holder.rightText.setOnClickListener(new RelateBrokerClickListener(this, broker));
			
		} else {
			holder.rightText.setVisibility(View.GONE);
			holder.rightArrow.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
