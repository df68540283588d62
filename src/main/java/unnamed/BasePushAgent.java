/*
 * Shared registration and notification logic for push channels. A subclass registers with its push
 * library and passes the outcome to dealPushMsg, which stores the token in the "xginfo"
 * preferences. Through mRegFailHandler it then either reports the token to the server with
 * registDevice (message 2) or asks the subclass to register again (message 1). registDevice builds
 * its fields in buildParam from preferences and UserManager, and doRequest posts them, retrying
 * failures through the same handler. showNotify decides whether a push should be displayed, and
 * showNotification posts it. init must run first, because it sets mContext, sharedPreferences and
 * the handler that the other methods use.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.utils.next.DeviceUtil;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.service.cache.CacheManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.quanorio.tougu.net.NetManager;

/**
 * Desc: 推送基类<br>
 */
public abstract class BasePushAgent implements PushAgent{

	
	private static final String TAG = "BasePushAgent";
	/**
	 * dealPushMsg treats SUCCESS_CODE as success; any other resultCode, ERROR_CODE included, takes
	 * the failure branch.
	 */
	public static final int SUCCESS_CODE = 1;
	public static final int ERROR_CODE = 0;

	/**
	 * Holds deviceid, olddeviceid, newchanneltype and oldchanneltype; stays null until init runs.
	 */
	public SharedPreferences sharedPreferences;
	public Context mContext;
	/**
	 * Set by each subclass's init after calling super.init.
	 */
	protected PushChannel mPushType;
	
	/**
	 * Set to true by subclass register and to false by ungister and stop.
	 */
	protected boolean isOpen;
	public boolean isOpen() {
		return isOpen;
	}
	
	@Override
	public void init(Context context) {
		mContext = context;
		sharedPreferences = mContext.getSharedPreferences("xginfo", Context.MODE_PRIVATE);
		// The handler is created once, so repeated init calls reuse it. It is bound to the
		// application's main looper, so handleMessage runs on the main thread whichever thread
		// posts.
		if (mRegFailHandler == null) {
			mRegFailHandler = new Handler(MyApplication.get().getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					
					// Message 2 reports the device to the server; message 1 registers with the
					// push library again through the subclass's register.
					if (msg.what == 2) {
						registDevice();
					} else if (msg.what == 1) {
						register();
					}
				}

			};
			
		}
	}
	
	/**
	 * Does nothing by default; a channel overrides it when its library can clear notifications.
	 */
	public void clearNotification(Context context,int notifyId) {
		
	}
	
	public void dealPushMsg(final int resultCode, final String deviceToken) {

		// Before init, mContext is null and the result is dropped, with no retry scheduled.
		if (mContext != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Clears pending retries of both kinds, so only this newest result schedules
					// follow-up work.
					mRegFailHandler.removeMessages(1);
					mRegFailHandler.removeMessages(2);
					if (SUCCESS_CODE == resultCode) { // 成功
						 // On success the stored values rotate: the current id and channel type
						 // become the old ones, and the new token is saved. Example: stored "A"
						 // with new token "B" gives olddeviceid "A" and deviceid "B", so
						 // buildParam can send both.
						 String oldId = sharedPreferences.getString("deviceid", "");
						 String olchannelType = sharedPreferences.getString("newchanneltype", "");
						
						   SharedPreferences.Editor edit = sharedPreferences.edit();
						   edit.putString("olddeviceid", oldId);
						   edit.putString("deviceid", deviceToken);
						   edit.putString("oldchanneltype", olchannelType);
						   edit.putString("newchanneltype", "" + RomUtils.getDeviceType());
						   // commit writes synchronously on this worker thread, so the values are
						   // in place before message 2 makes buildParam read them.
						   edit.commit();
							
						    UserManager.getInstance().setDeivceId(deviceToken);
							CacheManager.getRegisterInfo(mContext);
		                    mRegFailHandler.sendEmptyMessage(2);
					} else { // 失败
						// On failure, with no known id, registration is retried in 20 seconds;
						// with a known id, that id is still reported to the server.
						if (TextUtils.isEmpty(UserManager.getInstance().getDeivceId())) { // 无id
							// 20秒后会重新注册
							mRegFailHandler.sendEmptyMessageDelayed(1, 20*1000);
						} else { // 有id
							mRegFailHandler.sendEmptyMessage(2);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * 从网络获取注册信息
	 */

	public void registDevice() {
		Log.i("test", "registDevice");
		// An empty userId makes buildParam fall back to UserManager's user id. A null callback
		// means a success only logs a point.
		registDevice("", null);
	}
	
	public void registDevice(String userId, OnSuccessListener callBack) {
		if (mContext != null) {
			Map<String, String> params = buildParam(userId);
			Log.i("test", "registDevice params = " + params);
			doRequest(params, callBack);
		}
		
	}
	
	/** 反注册到服务器
	 * @param deviceToken
	 */
	public void unRegistDevice(String deviceToken) {
		if (mContext != null) {
			Map<String, String> params = buildParam("");
			// Overrides the token chosen by buildParam with the given one, encoded the same way,
			// and sends the request as a logged-out user: empty user_id, user_type "3" and no
			// user_src_type.
			params.put("deviceToken", RomUtils.encode(deviceToken));
			params.put("user_id", "");
			params.put("user_type", "3");
			if(params.containsKey("user_src_type")){
				params.remove("user_src_type");
			}
			Log.i("test", "unRegistDevice params = " + params);
			doRequest(params, null);
		}
	}
	
	/**
	 * These counters are static, so every agent instance shares one count of consecutive
	 * server-report retries.
	 */
	private static int MAX_REPEAT_COUNT = 2;
	private static int currentRepeatCount = 0;
	public Handler mRegFailHandler;

	/**
	 * @param context
	 * @param customContent
	 */
	public boolean showNotify(Context context,String customContent) {
		// Defaults to showing the notification. Empty customContent, or JSON without an int
		// msgType, leaves it true; a parse error is only logged.
		boolean showNotification = true;
		
		if (!TextUtils.isEmpty(customContent)) {

			JSONObject object;
			try {
				object = new JSONObject(customContent);
				int msgType = object.getInt("msgType");
				// 个人私信
				if (msgType == 9) {
					// Suppressed only for a private message (msgType 9) while a chat is open, the
					// app is in the foreground, and dataId matches the open chat's user id.
					if (MessageManager.getInstance().isChating()
							&& RomUtils.isAppOnForeground(context)) {
						if (MessageManager.getInstance().getCurreMessageUser() != null) {
							String userId = MessageManager.getInstance()
									.getCurreMessageUser().getUserId();
							String senderId = object.getString("dataId");
							if (senderId.equals(userId)) {
								// 是当前聊天对象
								showNotification = false;
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return showNotification;
	}
	
	/**
	 * Builds a notification that opens MainActivity with the push extras, plays the default
	 * notification sound itself, posts the notification and broadcasts "new_message_sx". With
	 * empty customContent, msgType stays 0. A JSONException anywhere stops the method before
	 * anything is posted.
	 */
	public void showNotification(Context context,String title, String text,String customContent) {

		try {
			JSONObject object = null;
			int msgType = 0;
			if (!TextUtils.isEmpty(customContent)) {

				object = new JSONObject(customContent);
				msgType = object.getInt("msgType");

			}
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, MainActivity.class);
			i.putExtra("pushflag", 1);
			i.putExtra("customcontent", customContent);
			i.putExtra("title", title);
			i.putExtra("content", text);
			long seed = System.currentTimeMillis();
			// The current time cut to an int serves as the PendingIntent request code, so each
			// notification gets its own PendingIntent. FLAG_UPDATE_CURRENT therefore cannot
			// overwrite the extras of an earlier one.
			int notifyId = (int) seed;
			PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, i, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			Uri notification = RingtoneManager
					.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
			
			// The shown title is the fixed app name, and the title argument travels only as an
			// intent extra. Each setDefaults call replaces the previous one, so DEFAULT_ALL is
			// what applies.
			builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE)
			.setContentTitle("爱投顾")
			.setContentText(text)
			.setDefaults(Notification.DEFAULT_ALL)
			.setAutoCancel(true)
			.setSmallIcon(R.drawable.ic_launcher1)
			.setTicker(text)
			.setContentIntent(contentIntent)
			.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
			
			Notification notify = builder.build();
			AudioManager a = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// This holds the current system-stream volume; the sound plays only when that stream
			// is not at zero.
			int maxVolume = a.getStreamVolume(AudioManager.STREAM_SYSTEM);

			if (maxVolume != 0) {
				MediaPlayer mMediaPlayer = new MediaPlayer();
				try {
					mMediaPlayer.setDataSource(context, notification);
					mMediaPlayer.prepare();
					// The player is released when playback completes, or at once if setup throws,
					// so each notification's player is freed either way.
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mMediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
					mMediaPlayer.release();
				}
			}
			
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// msgType 3 and 15 are posted under tag msgType with id dataId, so a later push with
			// the same type and dataId replaces the earlier one. Other types use the time as id
			// and stack. object is non-null here, because a nonzero msgType comes only from parsed
			// JSON.
			if (msgType == 3 || msgType == 15) {
				//提醒新闻 提醒观点点击进入
				int messageId = object.getInt("dataId");// 消息ID
				mNotificationManager.notify(String.valueOf(msgType),messageId, notify);
			} else {
				mNotificationManager.notify(String.valueOf(msgType),(int) System.currentTimeMillis(), notify);
			}
			context.sendBroadcast(new Intent("new_message_sx"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	private Map<String, String> buildParam(String userId) {
		Map<String, String> params = new HashMap<String, String>();
		
		 // Takes the device token from UserManager first, then from XGPushConfig.getToken (caching
		 // it back into UserManager), and uses "" when neither has one.
		 String deviceId;
		 String oldId = sharedPreferences.getString("olddeviceid", "");
		 String olchannelType = sharedPreferences.getString("oldchanneltype", "");
		  deviceId = UserManager.getInstance().getDeivceId();
		  if (TextUtils.isEmpty(deviceId)) {
			  deviceId = XGPushConfig.getToken(mContext);
			  if (TextUtils.isEmpty(deviceId)) {
				  deviceId = "";
				} else {
					UserManager.getInstance().setDeivceId(deviceId);
				}
			  
		  }
		 
		 // When an old token exists without an old channel type, the type becomes "1" if the
		 // client version code is at most 31 or cannot be parsed as an int.
		 try {
			if (!TextUtils.isEmpty(oldId)
					&& TextUtils.isEmpty(olchannelType)) {
				if (Integer.parseInt(DeviceUtil.mClientVersionCode) <= 31) {
					olchannelType = "1";
				}
			}
		} catch (Exception e) {
			olchannelType = "1";
		}

		// When the token has not changed, the old fields are cleared. Example: old "A" and current
		// "A" send an encoded "" as oldDeviceToken and an empty oldChannelType.
		if (deviceId.equals(oldId)) {
			oldId = "";
			olchannelType = "";
		}
		 String encode = RomUtils.encode(oldId);
		 deviceId = RomUtils.encode(deviceId);
		
		 params.put("oldDeviceToken", encode);
		 params.put("deviceToken", deviceId);
		 params.put("oldChannelType", olchannelType);
		 params.put("newChannelType", sharedPreferences.getString("newchanneltype", ""));
		 params.put("deviceType", "3");

		// An explicit userId wins; otherwise the logged-in user's id is used, and user_id is left
		// out when neither is set.
		if (!TextUtils.isEmpty(userId)) {
			params.put("user_id", userId);
		} else if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
			params.put("user_id", UserManager.getInstance().getUserId());
		}
		
		params.put("appid", "tougu");	
		// user_type is "3" when logged out, "2" with user_src_type for a tougu account, and "0"
		// for any other logged-in user.
		if (!UserManager.getInstance().isLogin()) {
			// 非登录状态
			params.put("user_type", "3");
		} else {
			if (UserManager.getInstance().isTougu()) {
				params.put("user_type", "2");
				params.put("user_src_type", String.valueOf(UserManager.getInstance().getTouguUserBean().getType()));
			} else {
				params.put("user_type", "0");
			}
		}
	
		return params;
	}
	

	/**
	 * Posts the fields with request type 1 to PushUrls.REGISTDEVICE and retries failures through
	 * the shared static counter.
	 */
	private void doRequest(Map<String, String> params, final OnSuccessListener callBack) {
		

		JsonRequest<PushResponse> request = new JsonRequest<PushResponse>(1,
				PushUrls.REGISTDEVICE,
				params,
				new RequestHandlerListener<PushResponse>(mContext) {

					@Override
					public void onStart(Request request) {
						super.onStart(request);
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
					}

					@Override
					public void onFailure(String url, int code, String msg, Object obj) {
						PointLogger.getInstance().addPointLog("registDevice fail", "0");
					    AppLogger.info(TAG, "code = " + code + ", obj = " + obj);
					    PointLogger.getInstance().addLog("20004", PushUrls.REGISTDEVICE, code + "", "registDevice fail");
						// Each failure below MAX_REPEAT_COUNT schedules message 2 in 20 seconds.
						// Trace: failures at count 0 and 1 retry, and the third failure resets the
						// count to 0 without retrying.
						if (currentRepeatCount < MAX_REPEAT_COUNT) {
							currentRepeatCount++;
							mRegFailHandler.sendEmptyMessageDelayed(2, 20*1000);
						} else {
							currentRepeatCount = 0;
						}
					}

					@Override
					public void onSuccess(String url, PushResponse data) {
							
						currentRepeatCount = 0;
						AppLogger.info(TAG, "data.getRet = " + data.getRet() + ", data.getMsg = " + data.getMsg());

						PointLogger.getInstance().addLog("20004", PushUrls.REGISTDEVICE, data.getRet(), "registDevice success");

						// With a callback, it fires only when ret is "1"; without one, success is
						// only logged as a point.
						if (callBack != null) {
							if ("1".equals(data.getRet())) {
								callBack.onSuccess();
							}
						} else {
							PointLogger.getInstance().addPointLog("registDevice success", "0");
						}
					}

		}, PushResponse.class);
		
		// Sent through the NetManager returned by NetManager.init for this agent's context.
		NetManager.init(mContext).send(request);
	}
	
}
