/*
 * First registration step: it checks that the account agreement is ticked and a phone number is
 * entered, then asks the server to send an SMS code to that number. The request is a JSON POST
 * built from a GetCodeRequest. A progress dialog is shown at its start and closed at its end. A
 * return code of 0 replaces this screen with step 2 and passes it the number, and any other code
 * shows the server's message. The protocol and investor-notice links each hide the keyboard and
 * replace the container with their own page.
 */
package com.quanorio.stock.trade.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.user.request.GetCodeRequest;
import com.quanorio.stock.trade.service.user.response.GetCodeResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;

import com.quanorio.tougu.R;

public class RegistStep1Fragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = RegistStep1Fragment.class.getName();

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;

	private EditText phoneNo;
	private CheckBox agreement;

	private TextView openProtocol;
	private TextView needKnow;

	private Button getvcode;
	
	private HttpPost getCodeHttpPost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.trade_fragment_regist_1, container,
				false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View root = getView();
		navTitle = (TextView) root.findViewById(R.id.nav_title);
		navTitle.setText(app.getString(R.string.nav_title_regist1));
		navLeft = (TextView) root.findViewById(R.id.nav_left);
		// The back button keeps its click handling but shows no text, and the right button is
		// hidden on this step.
		navLeft.setText(null);
		navRight = (TextView) root.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		navLeft.setOnClickListener(this);
		
		phoneNo = (EditText) root.findViewById(R.id.phone_no);
		agreement = (CheckBox) root.findViewById(R.id.agreement);
		openProtocol = (TextView) root.findViewById(R.id.open_protocol);
		openProtocol.setOnClickListener(this);
		needKnow = (TextView) root.findViewById(R.id.need_know);
		needKnow.setOnClickListener(this);
		getvcode = (Button) root.findViewById(R.id.getvcode);
		getvcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.nav_left == id) {
			back();
		} else if (R.id.open_protocol == id) {	//开户协议
			openProtocol();
		} else if (R.id.need_know == id) {	//投资者权益须知
			needknow();
		} else if (R.id.getvcode == id) {	//获取验证码
			getVcode();
		}
	}
	
	
	/**
	 * 开户协议 回调方法
	 */
	private void openProtocol(){
		Logger.debug(TAG, "开户协议");
		hideSoftInput();
		OpenProtocolFragment openProtocolFragment = new OpenProtocolFragment();
											
		// The protocol pages pass true as the last argument, while the move to step 2 passes
		// false.
		replaceFragment(R.id.container, openProtocolFragment, "openProtocolFragment", true);
	}
	
	
	/**
	 * 投资者权益须知 回调方法
	 */
	private void needknow(){
		Logger.debug(TAG, "投资人权益须知");
		hideSoftInput();
		OpenNeedknowFragment openNeedknowFragment = new OpenNeedknowFragment();
		
		replaceFragment(R.id.container, openNeedknowFragment, "openNeedknowFragment", true);
	}
	
	/**
	 * 获取短信验证码回调方法
	 */
	private void getVcode(){
		Logger.debug(TAG, "获取短信验证码");

		// The agreement is checked before the number, so an unticked box is reported even when the
		// field is empty.
		if(!agreement.isChecked()){	//未勾选开户协议
			makeToast("必须同意开户协议才能注册！");
		}else{	//已同意开户协议
			// Final so the response handler can capture it and pass it to step 2. Only emptiness
			// is checked, and the number is not validated for format here.
			final String mobileno = phoneNo.getText().toString();
			if(StringUtils.isEmpty(mobileno)){
				makeToast("输入手机号码！");
			}else{

				// A new HttpPost is built on every tap and stored in the field, which onStart
				// hands to getProcessingView.
				getCodeHttpPost = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/user/get/code"));
				getCodeHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
				GetCodeRequest request = new GetCodeRequest();
				request.setPassportId(AppInfo.jrjUserSSoid);
				request.setMobileno(mobileno);
				// The passport id comes from AppInfo, and the code type is sent as the fixed
				// string "201".
				request.setCodetype("201");
				String json = JSONUtils.toJsonString(request);
				getCodeHttpPost.setPostData(json);
				getCodeHttpPost.setHttpResponseListener(new HttpResponseHandler() {
					ProgressDialog tradingDialog;
					@Override
					public void onStart() {
						// The dialog may be null, so both show and dismiss are guarded.
						tradingDialog = getProcessingView(getCodeHttpPost);
						if(tradingDialog != null){
							tradingDialog.show();
						}
					}
					@Override
					public void onSuccess(String content) {
						GetCodeResponse response = JSONUtils.parseObject(content, GetCodeResponse.class);
						// Only retcode 0 moves on to step 2. Positive and negative codes both just
						// show the server's message.
						if(response.getRetcode() == 0){	//请求成功,进入下一步验证短信验证码
							RegistStep2Fragment registStep2Fragment = new RegistStep2Fragment();
							Bundle bundle = new Bundle();
							// Step 2 receives the number under the key "mobileno".
							bundle.putString("mobileno", mobileno);
							registStep2Fragment.setArguments(bundle);
							replaceFragment(R.id.container, registStep2Fragment, "registStep2Fragment", false);
						}else if(response.getRetcode() > 0){
							makeToast(response.getMsg());
						}else if(response.getRetcode() < 0){
							makeToast(response.getMsg());
						}
					}

					@Override
					public void onFailure(int errCode, String msg) {
						// Timeout code 408 and every other failure code both show the failure
						// message.
						if (errCode == 408) {
							makeToast(msg);
						} else {
							makeToast(msg);
						}
					}

					@Override
					public void onFinish() {
						// onFinish closes the dialog that onStart opened, and the handler field
						// keeps the two calls paired.
						if(tradingDialog != null){
							tradingDialog.dismiss();
						}
						Logger.debug(TAG, "请求结束！");
					}
				});
				submitHttpRequest(getCodeHttpPost);
			}
		}
		
	}
	
}
