package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanorio.stock.trade.logs.Logger;

import unnamed.AppResourceIds;

public class RegistSuccessFragment extends BaseFragment implements View.OnClickListener{

	private static final String TAG = RegistStep1Fragment.class.getName();

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;

	private Button addFundAccount;
	private Button havaNoAccount;
	private TextView userServiceProtocol;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(AppResourceIds.layout.trade_fragment_regist_success, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View view = getView();
		navTitle = (TextView) view.findViewById(AppResourceIds.id.nav_title);
		navTitle.setText(app.getString(AppResourceIds.string.nav_title_regist_success));
		navLeft = (TextView) view.findViewById(AppResourceIds.id.nav_left);
		navLeft.setVisibility(View.GONE);
		navRight = (TextView) view.findViewById(AppResourceIds.id.nav_right);
		navRight.setVisibility(View.GONE);
		
		addFundAccount = (android.widget.Button) view.findViewById(AppResourceIds.id.add_fund_account);
		addFundAccount.setOnClickListener(this);
		havaNoAccount = (android.widget.Button) view.findViewById(AppResourceIds.id.hava_no_account);
		havaNoAccount.setOnClickListener(this);
		userServiceProtocol = (android.widget.TextView) view.findViewById(AppResourceIds.id.user_service_protocol);
		userServiceProtocol.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==AppResourceIds.id.add_fund_account){
			addFundAccount();
		}else if(v.getId()==AppResourceIds.id.hava_no_account){
			havaNoAccount();
		}else if(v.getId()==AppResourceIds.id.user_service_protocol){
			userServiceProtocol();
		}
	}
	
	private void addFundAccount(){
		Logger.debug(TAG, "添加证券账户");
		AddfunderFragment addfunderFragmentNew = new AddfunderFragment();
		replaceFragment(AppResourceIds.id.container, addfunderFragmentNew, "addfunderFragmentNew", true);
	}
	
	private void havaNoAccount(){
		Logger.debug(TAG, "还没有证券账户");
		TradeAccountFragment fragment = new TradeAccountFragment();
		replaceFragment(AppResourceIds.id.container, fragment, "tradeAccountFragment", false);
	}
	
	private void userServiceProtocol(){
		Logger.debug(TAG, "用户服务协议");
		UserServiceProtocolFragment flagment = new UserServiceProtocolFragment();
        replaceFragment(AppResourceIds.id.container, flagment, "userServiceProtocolFragment", true);
	}

}
