/*
 * Sends push-notification settings requests for the current device and user. setMessageType
 * switches one message type, and loadMessageSetting fetches the settings list and hands the whole
 * response to the onGetDataEnd hook. Both build the same identity parameters from the UserManager
 * singleton: encoded device id, device type, app id, user id and a user type chosen by login
 * state. Both record outcomes with PointLogger under the same event code, and failures that carry
 * a parsed server response are logged instead of reaching the base failure handling.
 */
package com.quanorio.tougu.push;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.PointLogger;
import unnamed.PushResponse;
import unnamed.PushSettingResponse;
import unnamed.PushUrls;
import unnamed.RomUtils;
import unnamed.RequestHost;
import unnamed.UserManager;

/**
 * 投顾推送相关presenter
 *
 */
public class PushPresenter extends BasePresenter {

	public PushPresenter(RequestHost uiInterfaceImp) {
		super(uiInterfaceImp);
	}

	/**
	 * 设置消息类型(开启or关闭)
	 * 
	 * @param msgType
	 * 
	 */
	public void setMessageType(final int msgType, int value) {
		// msgType and value are sent as strings, e.g. msgType 5 with value 1 sends msgType "5" and
		// switch "1".
		Map<String, String> parameters = new HashMap<>();

		parameters.put("msgType", String.valueOf(msgType));
		parameters.put("deviceToken", RomUtils.encode(UserManager.getInstance().getDeivceId()));
		parameters.put("deviceType", "3");
		parameters.put("switch", String.valueOf(value));

		parameters.put("appid", "tougu");
		parameters.put("user_id", UserManager.getInstance().getUserId());
		// Not logged in sends user_type "3"; a logged-in tougu user sends "2" plus user_src_type
		// from the user bean's type; any other logged-in user sends "0". loadMessageSetting
		// repeats this block, so the two must be changed together.
		if (!UserManager.getInstance().isLogin()) {
			parameters.put("user_type", "3");
		} else {
			if (UserManager.getInstance().isTougu()) {
				parameters.put("user_type", "2");
				parameters.put("user_src_type", String.valueOf(UserManager.getInstance().getTouguUserBean().getType()));
			} else {
				parameters.put("user_type", "0");
			}

		}

		// msgType is final so the anonymous listener can put it into the success log text.
		send(new JsonRequest<PushResponse>(1, PushUrls.SETMESSAGETYPE, parameters,
				new RequestHandlerListener<PushResponse>(getContext()) {

					@Override
					public void onSuccess(String url, PushResponse response) {
						PointLogger.getInstance().addLog("20004", PushUrls.SETMESSAGETYPE, response.getRet(),
								"setMessageType (" + msgType + ") success");
						if (response.getRet().equals("1")) {

						}
					}

					@Override
					public void onStart(Request request) {
						super.onStart(request);
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
					}

					@Override
					public void onFailure(String flag, int failureType, String str, Object obj) {
						// A failure carrying a parsed PushResponse has its ret and msg logged and
						// skips super.onFailure, so base handling runs only when no server
						// response was parsed.
						if (obj != null && obj instanceof PushResponse) {
							PushResponse response = (PushResponse) obj;
							PointLogger.getInstance().addLog("20004", PushUrls.SETMESSAGETYPE, response.getRet(),
									response.getMsg());
						} else {
							super.onFailure(flag, failureType, str, obj);
						}
					}
				}, PushResponse.class));
	}

	/**
	 * 获取消息设置列表
	 * 
	 * 
	 */
	public void loadMessageSetting() {
		// Same identity parameters as setMessageType, without msgType or switch.
		Map<String, String> parameters = new HashMap<>();
		parameters.put("deviceToken", RomUtils.encode(UserManager.getInstance().getDeivceId()));
		parameters.put("deviceType", "3");
		parameters.put("appid", "tougu");
		parameters.put("user_id", UserManager.getInstance().getUserId());
		if (!UserManager.getInstance().isLogin()) {
			parameters.put("user_type", "3");
		} else {
			if (UserManager.getInstance().isTougu()) {
				parameters.put("user_type", "2");
				parameters.put("user_src_type", String.valueOf(UserManager.getInstance().getTouguUserBean().getType()));
			} else {
				parameters.put("user_type", "0");
			}
		}
		send(new JsonRequest<PushSettingResponse>(1, PushUrls.GETMESSAGETYPELIST, parameters,
				new RequestHandlerListener<PushSettingResponse>(getContext()) {

					@Override
					public void onSuccess(String url, PushSettingResponse response) {
						PointLogger.getInstance().addLog("20004", PushUrls.GETMESSAGETYPELIST, response.getRet(),
								"success");
						onGetDataEnd(response);
					}

					@Override
					public void onStart(Request request) {
						super.onStart(request);
						// Unlike the other presenters, this dialog is always shown and hidden;
						// there is no isShowLoading flag.
						showDialog(request);
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						hideDialog(request);
					}

					@Override
					public void onFailure(String flag, int failureType, String str, Object obj) {
						// As in setMessageType, a parsed server failure is only logged;
						// onGetDataEnd is never called on failure.
						if (obj != null && obj instanceof PushSettingResponse) {
							PushSettingResponse response = (PushSettingResponse) obj;
							PointLogger.getInstance().addLog("20004", PushUrls.GETMESSAGETYPELIST, response.getRet(),
									response.getMsg());
						} else {
							super.onFailure(flag, failureType, str, obj);
						}
					}
				}, PushSettingResponse.class));
	}

	/**
	 * 获取消息设置信息返回结果
	 * 
	 * @param data
	 */
	public void onGetDataEnd(PushSettingResponse data) {

	}

}
