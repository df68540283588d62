/*
 * Third registration step: it collects the user's real name and ID number and posts them, together
 * with the login user's id and session id, to update the account. On setup it sets
 * "UPDATE_ID_INFO" to false inside the "TRADE_TYPE" bundle taken from the host activity's intent.
 * When the update succeeds, the activity starts that same intent again and finishes itself, so the
 * flag it set travels with the relaunch. Back goes through BaseFragment.back().
 */
package com.quanorio.stock.trade.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.user.request.UpdateRealnameRequest;
import com.quanorio.stock.trade.service.user.response.UpdateRealnameResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

public class RegistStep3Fragment extends BaseFragment implements View.OnClickListener{

	private static final String TAG = RegistStep3Fragment.class.getName();

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;
	
	private EditText realName;
	private EditText idNumber;
	private Button complete;
	/**
	 * Kept as a field so the response handler can pass it to getProcessingView.
	 */
	private HttpPost updateInfoHttpPost;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_fragment_regist_3, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View view = getView();
		navTitle = (TextView) view.findViewById(R.id.nav_title);
		navTitle.setText(app.getString(R.string.nav_title_regist3));
		navLeft = (TextView) view.findViewById(R.id.nav_left);
		navLeft.setText(null);
		navRight = (TextView) view.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		navLeft.setOnClickListener(this);
		
		realName = (EditText)view.findViewById(R.id.real_name);
		idNumber = (EditText)view.findViewById(R.id.id_number);
		complete = (Button)view.findViewById(R.id.complete);
		complete.setOnClickListener(this);
		
		// Nothing is written unless the intent carries a "TRADE_TYPE" bundle.
		Intent intent = getActivity().getIntent();
		if(intent != null){
			Bundle bundle = intent.getBundleExtra("TRADE_TYPE");
			if(bundle != null){
				bundle.putBoolean("UPDATE_ID_INFO", false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.nav_left){
			back();
		}else if(v.getId()==R.id.complete){
			complete();
		}
	}
	
	/**
	 * Only emptiness is checked, name first and then ID number. The first empty field shows a
	 * toast and no request is sent.
	 */
	private void complete(){
		Logger.debug(TAG, "完成注册，更新用户信息！");
		String name = realName.getText().toString();
		String idno = idNumber.getText().toString();
		if(StringUtils.isEmpty(name)){
			makeToast("输入真实姓名！");
			return;
		}
		if(StringUtils.isEmpty(idno)){
			makeToast("输入身份证！");
			return;
		}
		
		updateInfoHttpPost = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/user/update/realname"));
		updateInfoHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type","application/json"));
		
		// The user id and session id come from the app's current login user at the moment of the
		// click.
		UpdateRealnameRequest request = new UpdateRealnameRequest(app.getLoginUser().getUserId(), app.getLoginUser().getSessionId());
		request.setPassportId(AppInfo.jrjUserSSoid);
		request.setRealname(name);
		request.setIdnumber(idno);
		String postData = JSONUtils.toJsonString(request);
		
		updateInfoHttpPost.setPostData(postData);
		updateInfoHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			ProgressDialog tradingDialog;
			@Override
			public void onStart() {
				tradingDialog = getProcessingView(updateInfoHttpPost);
				if (tradingDialog != null)
					tradingDialog.show();
				
			}
			
			@Override
			public void onSuccess(String content) {
				UpdateRealnameResponse response = JSONUtils.parseObject(content, UpdateRealnameResponse.class);
				// On retcode 0 the host activity starts a new instance with its own intent and
				// then finishes, which rebuilds the flow from a fresh activity with the same
				// extras. Any other retcode only shows the server message.
				if(response.getRetcode()==0){
					Intent intent = getActivity().getIntent();
					Activity activity = getActivity();
					activity.startActivity(intent);
					activity.finish();
				}else if(response.getRetcode()>0){
					makeToast(response.getMsg());
				}else if(response.getRetcode()<0){
					makeToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String content) {
				// Both branches show the failure content as a toast; the status code does not
				// change the outcome.
				if (statusCode == 408) {
					makeToast(content);
				} else {
					makeToast(content);
				}
			}

			@Override
			public void onFinish() {
				// The dialog is dismissed in onFinish so it closes whether the request succeeded
				// or failed.
				if (tradingDialog != null)
					tradingDialog.dismiss();
				Logger.debug(TAG, "请求结束！");
			}
		});
		submitHttpRequest(updateInfoHttpPost);
	}

}
