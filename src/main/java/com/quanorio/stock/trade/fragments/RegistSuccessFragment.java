/*
 * Registration-success screen with no back or right navigation item. It offers three choices, each
 * of which replaces the content of R.id.container with another fragment: adding a fund account,
 * continuing without one, or reading the user service protocol.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.tougu.R;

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
		View view = inflater.inflate(R.layout.trade_fragment_regist_success, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View view = getView();
		navTitle = (TextView) view.findViewById(R.id.nav_title);
		navTitle.setText(app.getString(R.string.nav_title_regist_success));
		navLeft = (TextView) view.findViewById(R.id.nav_left);
		// The left navigation item is hidden, so this screen has no nav-bar back action.
		navLeft.setVisibility(View.GONE);
		navRight = (TextView) view.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		
		addFundAccount = (android.widget.Button) view.findViewById(R.id.add_fund_account);
		addFundAccount.setOnClickListener(this);
		havaNoAccount = (android.widget.Button) view.findViewById(R.id.hava_no_account);
		havaNoAccount.setOnClickListener(this);
		userServiceProtocol = (android.widget.TextView) view.findViewById(R.id.user_service_protocol);
		userServiceProtocol.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are dispatched by id; clicks from any other view are ignored.
		if(v.getId()==R.id.add_fund_account){
			addFundAccount();
		}else if(v.getId()==R.id.hava_no_account){
			havaNoAccount();
		}else if(v.getId()==R.id.user_service_protocol){
			userServiceProtocol();
		}
	}
	
	private void addFundAccount(){
		Logger.debug(TAG, "添加证券账户");
		AddfunderFragment addfunderFragmentNew = new AddfunderFragment();
		// Passes true here and in userServiceProtocol, but false in havaNoAccount.
		replaceFragment(R.id.container, addfunderFragmentNew, "addfunderFragmentNew", true);
	}
	
	private void havaNoAccount(){
		Logger.debug(TAG, "还没有证券账户");
		TradeAccountFragment fragment = new TradeAccountFragment();
		// Here the last argument to replaceFragment is false, unlike the other two choices.
		replaceFragment(R.id.container, fragment, "tradeAccountFragment", false);
	}
	
	private void userServiceProtocol(){
		Logger.debug(TAG, "用户服务协议");
		UserServiceProtocolFragment flagment = new UserServiceProtocolFragment();
        replaceFragment(R.id.container, flagment, "userServiceProtocolFragment", true);
	}

}
