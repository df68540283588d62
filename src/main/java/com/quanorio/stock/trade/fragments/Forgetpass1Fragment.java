/*
 * Runs the first step of password recovery: it loads a captcha image from the server, then checks
 * the ID number and captcha text the user typed, then opens the second step. Every captcha
 * response stores a new uuid in the shared field, and getUserInfoByIdNum sends that uuid with the
 * typed captcha, so the answer is checked against the image last shown. A captcha is requested
 * when the view is first set up, when the refresh area is tapped, and after a wrong-captcha reply.
 * On success the mobile number from the server and the typed ID number go to Forgetpass2Fragment
 * as arguments under the keys "mobileno" and "idNumber".
 */
package com.quanorio.stock.trade.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.user.request.FPValidIdnumberRequest;
import com.quanorio.stock.trade.service.user.response.FPGetImgCodeResponse;
import com.quanorio.stock.trade.service.user.response.FPValidIdnumberResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

/**
 * @描述： 忘记密码
 */
public class Forgetpass1Fragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Log tag for every Logger call in this fragment, built from the class's full name.
	 */
	private static final String TAG = Forgetpass1Fragment.class.getName();
	
	private TextView navTitle , navLeft , navRight ;
	/** 身份证号  */
	private EditText idNumber ;
	/** 验证码  */
	private EditText validCodeInput ;
	/** 验证图片  */
	private ImageView validCodeImg ;
	/** 验证码获取  */
	private TextView validCodeGet ;
	/** 下一步  */
	private Button nextStep ;
	/** 刷新图片  */
	private LinearLayout loRefresh;
	/**验证uuid */
	private String uuid;
	/**图形验证码 */
	private HttpGet imgHttpGet;
	/**获取用户信息 */
	private HttpPost userInfoPost;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Only inflates the layout; widgets are looked up in onActivityCreated, where getView()
    	// returns this inflated view.
    	return inflater.inflate(R.layout.trade_fragment_forgetpass_1, container, false);
    }
    
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView() ;
		
		navTitle = (TextView) view.findViewById(R.id.nav_title);
		navTitle.setText(app.getString(R.string.nav_title_forgetpass));
		
		navLeft = (TextView) view.findViewById(R.id.nav_left);
		navLeft.setText(app.getString(R.string.nav_cancel));
		// Removing the compound drawables leaves the left nav item as plain cancel text; the
		// padding values are in pixels.
		navLeft.setCompoundDrawables(null, null, null, null);
		navLeft.setPadding(20, 0, 20, 0);
        
		navRight = (TextView) view.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		
		navLeft.setOnClickListener(this);
		
		idNumber = (EditText) view.findViewById(R.id.id_number);
		validCodeInput = (EditText) view.findViewById(R.id.valid_code_input);
		validCodeImg = (ImageView) view.findViewById(R.id.valid_code_img);
		validCodeGet = (TextView) view.findViewById(R.id.valid_code_get);
		
		nextStep = (Button) view.findViewById(R.id.next_step);
		nextStep.setOnClickListener(this);
		
		loRefresh = (LinearLayout) view.findViewById(R.id.lo_refresh);
		loRefresh.setOnClickListener(this);
		
		// Loads the first captcha at once so that an image and a uuid exist before the user can
		// press next.
		getImgVCode();
		
	}

	@Override
	public void onClick(View view) {
		// Only nav_left, lo_refresh and next_step are given this listener, so these three ids are
		// the only ones handled.
		int id = view.getId() ;
		if(id == R.id.nav_left){
			back();
		}else if(id == R.id.lo_refresh){
			loRefresh();
		}else if(id == R.id.next_step) {
			nextStep();	
		}
	}
	
	/**
	 * 刷新验证码
	 */
	private void loRefresh() {
		Logger.debug(TAG, "刷新验证码");
		
		getImgVCode();
		
		
	}
	
	

	/**
	 * 下一步
	 */
	private void nextStep() {
		Logger.debug(TAG, "下一步");
		
		getUserInfoByIdNum();
		
		
	}
	
	/**
	 * 获取图形验证码
	 */
	private void getImgVCode(){
		//发送图片验证码请求
		Logger.debug(TAG, "获取图片验证码");
		// The current time in milliseconds after "?" makes the URL differ on every call, so a
		// cached response cannot hand back an earlier image.
		imgHttpGet = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v2/captcha/getImgcode",null)+   "?" + System.currentTimeMillis());
		imgHttpGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		imgHttpGet.setHttpResponseListener(new HttpResponseHandler() {

			// Each request gets its own listener, so the dialog shown in onStart is the same one
			// onFinish dismisses.
			ProgressDialog tradingDialog ;

			@Override
			public void onStart() {
				tradingDialog = getProcessingView(imgHttpGet) ;
				// getProcessingView may return null, and then the request runs with no progress
				// dialog.
				if(tradingDialog != null) tradingDialog.show() ; ;
			}
			
			@Override
			public void onSuccess(String result) {
				FPGetImgCodeResponse res = JSONUtils.parseObject(result, FPGetImgCodeResponse.class) ;
				// A retcode of 0 means success; both positive and negative codes only toast the
				// server's message and keep the old image and uuid.
				if(res.getRetcode() == 0){
					uuid = res.getData().getUuId();
					// imgStr is Base64 image data; if the bytes are not a valid image,
					// decodeByteArray returns null and the ImageView is left empty.
					byte[] decode = Base64.decode(res.getData().getImgStr(), Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
					validCodeImg.setImageBitmap(bitmap);;
				}else if(res.getRetcode() > 0){
					makeToast(res.getMsg());
				}else if(res.getRetcode() < 0){
					makeToast(res.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (statusCode == 408) {
					makeToast(error) ;
				} else {
					makeToast(error) ;
				}			
				// After a transport failure the image is cleared, but uuid keeps whatever value it
				// had before.
				validCodeImg.setImageBitmap(null);
			}
			
			@Override
			public void onFinish() {
				if(null != tradingDialog) tradingDialog.dismiss();
				Logger.debug(TAG, "请求结束！") ;
			}

		});
		
		// Sends the request; the results come back only through the listener set above.
		submitHttpRequest(imgHttpGet) ;
	}
	
	/**
	 * 获取用户信息
	 */
	private void getUserInfoByIdNum(){
		Logger.debug(TAG, "获取短信验证码");
		//获取用户输入
		final String idNumberStr = idNumber.getText().toString();
		String captcha = validCodeInput.getText().toString();
		//验证用户输入
		if(StringUtils.isEmpty(idNumberStr)){
			makeToast("输入身份证号！");
			return;
		} else 	if(StringUtils.isEmpty(captcha)){
			makeToast("输入图片验证码！");
			return;
		} 
		//判断uuid
		if(StringUtils.isEmpty(uuid)){
			validCodeInput.setText(null);
			getImgVCode();
			makeToast("验证码不正确，请重新获取验证码！");
			return;
		}
		
		userInfoPost = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/user/get/userInfo"));
		userInfoPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		
		FPValidIdnumberRequest requestObj = new FPValidIdnumberRequest();
		// The body has four fields: the passport id from AppInfo.jrjUserSSoid, the typed ID
		// number, the captcha text and the uuid of the image it answers.
		requestObj.setPassportId(AppInfo.jrjUserSSoid);
		requestObj.setIdNumber(idNumberStr);
		requestObj.setCaptcha(captcha);
		requestObj.setUuId(uuid);
	
		String str = JSONUtils.toJsonString(requestObj);
	
		userInfoPost.setPostData(str);
	
		userInfoPost.setHttpResponseListener(new HttpResponseHandler() {
			
			ProgressDialog tradingDialog ;
			
			@Override
			public void onStart() {
				tradingDialog = getProcessingView(userInfoPost) ;
				if(tradingDialog != null) tradingDialog.show() ;
			}
			
			@Override
			public void onSuccess(String result) {
				FPValidIdnumberResponse res = JSONUtils.parseObject(result, FPValidIdnumberResponse.class) ;
				// The argument keys must match the ones Forgetpass2Fragment reads in
				// onActivityCreated and writes in onSaveInstanceState.
				if(res.getRetcode() == 0){
					Forgetpass2Fragment forgetpass2Fragment = new Forgetpass2Fragment();
					Bundle args = new Bundle();
					args.putString("mobileno", res.getData().getMobileno());
					args.putString("idNumber", idNumberStr);
					forgetpass2Fragment.setArguments(args);
					replaceFragment(R.id.container, forgetpass2Fragment, "forgetpass2Fragment",false);
					
				}else if(res.getRetcode() > 0){
					// Retcode 10203 clears the typed text and loads a fresh image and uuid before
					// the message is shown, so the user retries against the new captcha.
					if(10203 == res.getRetcode()){
						 //图片验证码错误时，自动重新获取图片验证码
						validCodeInput.setText(null);
						getImgVCode();
						
					}
					 makeToast(res.getMsg());
				}else if(res.getRetcode() < 0){
					makeToast(res.getMsg());
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, String error) {
				// A transport failure only shows the error text; the inputs, image and uuid stay
				// as they are, so pressing next again resends them.
				if (statusCode == 408) {
					makeToast(error) ;
				} else {
					makeToast(error) ;
				}			
			}			
			
			@Override
			public void onFinish() {
				if(null != tradingDialog) tradingDialog.dismiss();
				Logger.debug(TAG, "请求结束！") ;
				
			}
		});
		submitHttpRequest(userInfoPost);
	}
	
}
