package com.quanorio.tougu.presenter;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;
import com.quanorio.tougu.net.result.tougu.CheckPhoneNumReslt;
import com.quanorio.tougu.net.result.tougu.RegistResultBean;
import com.quanorio.tougu.utils.MobileEncrypt;
import com.quanorio.tougu.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AccountUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.PointLogger;
import unnamed.RequestHost;

/**
 * Registration with the login service: the phone number check (resultCode 1: already
 * registered), the SMS code and its check, then the registration itself, which logs the new user
 * in. The answers come back through the on* methods; a failure shows the service's message.
 */
public class IRegistPresenter extends BasePresenter {

	private boolean isHideDialog;

	public IRegistPresenter(RequestHost host) {
		super(host);
	}

	public void setIsHideDialog(boolean isHideDialog) {
		this.isHideDialog = isHideDialog;
	}

	public void checkPhoneNum(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", MobileEncrypt.encodeMobile(mobile));
		send(new JsonRequest<CheckPhoneNumReslt>(1, AccountUrls.CHECK_PHONE, params,
				new Listener<CheckPhoneNumReslt>() {
					@Override
					public void onSuccess(String id, CheckPhoneNumReslt result) {
						onCheckPhone(true);
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						showToast(code == 1 ? getContext().getString(R.string.tip_mobile_registed) : msg);
						onCheckPhone(false);
					}
				}, CheckPhoneNumReslt.class));
	}

	/**
	 * Checks the SMS code sent to the mobile for the given kind of use (0: registration).
	 */
	public void verifyCode(String code, String mobile, int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("verifyCode", code);
		params.put("type", String.valueOf(type));
		send(new JsonRequest<BaseResult>(1, AccountUrls.VERIFY_CODE, params, new Listener<BaseResult>() {
			@Override
			public void onSuccess(String id, BaseResult result) {
				onVerifyCode(true);
			}

			@Override
			public void onFailure(String url, int code, String msg, Object parsed) {
				showToast(msg);
				onVerifyCode(false);
			}
		}, BaseResult.class));
	}

	/**
	 * Asks for an SMS code for the mobile (type 0: first request, 2: again); showLoading shows
	 * the dialog while it runs.
	 */
	public void getVCode(String mobile, int type, final boolean showLoading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("appParam", "TG");
		params.put("type", String.valueOf(type));
		send(new JsonRequest<BaseResult>(1, AccountUrls.GET_VCODE, params, new Listener<BaseResult>() {
			@Override
			public void onStart(Request request) {
				if (showLoading) {
					super.onStart(request);
				}
			}

			@Override
			public void onFailure(String url, int code, String msg, Object parsed) {
				showToast(msg);
				onGetCodeFailure();
			}
		}, BaseResult.class));
	}

	/**
	 * Registers the user name and password for the mobile whose code was checked; imageUrl and
	 * invitationCode may be null.
	 */
	public void regist(String userName, String password, String mobile, String imageUrl, String invitationCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("password", StringUtils.md5(password.toLowerCase(Locale.CHINA)));
		params.put("password1", StringUtils.md5(password));
		params.put("mobile", mobile);
		if (!StringUtils.isEmpty(imageUrl)) {
			params.put("imageURL", imageUrl);
		}
		if (!StringUtils.isEmpty(invitationCode)) {
			params.put("invitationCode", invitationCode);
		}
		params.put("appParam", "TG");
		params.put("bizSource", "android");
		params.put("charset", "utf-8");
		send(new JsonRequest<RegistResultBean>(1, AccountUrls.RIGIST_AND_LOGIN, params,
				new Listener<RegistResultBean>() {
					@Override
					public void onSuccess(String id, RegistResultBean result) {
						onRigistOk(result);
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						PointLogger.getInstance().addLog("10007", AccountUrls.RIGIST_AND_LOGIN, String.valueOf(code), msg);
						showToast(msg);
						onRegistFail();
					}
				}, RegistResultBean.class));
	}

	public void onCheckPhone(boolean isSuccess) {
	}

	public void onVerifyCode(boolean isSuccess) {
	}

	public void onGetCodeFailure() {
	}

	public void onRigistOk(RegistResultBean bean) {
	}

	public void onRegistFail() {
	}

	/**
	 * Shows the loading dialog while a request runs, unless setIsHideDialog(true).
	 */
	private class Listener<T> extends RequestHandlerListener<T> {

		Listener() {
			super(host.getContext());
		}

		@Override
		public void onStart(Request request) {
			if (!isHideDialog) {
				showDialog(request);
			}
		}

		@Override
		public void onEnd(Request request) {
			if (!isHideDialog) {
				hideDialog(request);
			}
		}
	}
}
