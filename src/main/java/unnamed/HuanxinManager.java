/*
 * Wraps the chat SDK client EMClient: login and logout with retries, notification text for
 * incoming messages, and opening ChatActivity. Credentials are cached under the key "HXUser"
 * through a DsShareUtils created by the first getInstance call, so getInstance must run before
 * reConnectedHuanxin, loginHuanXin, toChatWithTougu or getHXUserInfo, which read that static
 * helper. Opening chat runs connectTouGu, then toChatWithTougu, which logs in with cached
 * credentials, opens chat at once when already connected, or first fetches and caches credentials
 * through getHXUserInfo. Login and logout errors retry through counters that reset to 0 on the
 * third error.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.module.huanxin.activity.ChatActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.utils.DsShareUtils;
import com.quanorio.tougu.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class HuanxinManager {

	private static HuanxinManager instance = null;
	private static EMMessageListener messageListener = null;
	private static DsShareUtils mDsShareUtils;

	/**
	 * Only the first call builds the instance and its DsShareUtils; later calls ignore their
	 * context, so the helper keeps the first caller's context.
	 */
	public static HuanxinManager getInstance(Context context) {
		if (instance == null) {
			instance = new HuanxinManager();
			mDsShareUtils = new DsShareUtils(context);
		}
		return instance;
	}

	/**
	 * Installs EaseUI notification text and launch intent, then registers the message listener
	 * that feeds new messages to that notifier.
	 */
	public static void setNotification(final Context appContext) {
		Log.e("notification", "setNotification");
		EaseUI.getInstance().getNotifier()
				.setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
					@Override
					public String getLatestText(EMMessage message,
							int fromUsersNum, int messageNum) {
						Log.e("notification", "getLatestText");
						return null;
					}

					/**
					 * 设置notification内显示的内容
					 */
					@Override
					public String getDisplayedText(EMMessage message) {
						String ticker = EaseCommonUtils.getMessageDigest(
								message, appContext);
						Log.e("notification", "getDisplayedText");
						// For text messages, bracketed tokens of two or three characters become
						// the placeholder, e.g. "ok[ab]" turns into "ok[表情]" while "[abcd]" is
						// left unchanged; the result is prefixed with the sender, giving "u1:
						// ok[表情]".
						if (message.getType() == EMMessage.Type.TXT) {
							ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
						}
						return message.getFrom() + ": " + ticker;
					}

					@Override
					public String getTitle(EMMessage message) {
						return null;
					}

					@Override
					public Intent getLaunchIntent(EMMessage message) {
						Log.e("notification", "getLaunchIntent");
						Intent intent = new Intent(appContext,
								MainActivity.class);
						intent.putExtra("type","huanxin");
						return intent;
					}

					@Override
					public int getSmallIcon(EMMessage message) {
						return 0;
					}
				});
		registerMessageListener();
	}

	public static void registerMessageListener() {
		// Each call builds a new listener and overwrites the static field before adding it to the
		// chat manager.
		messageListener = new EMMessageListener() {
			private BroadcastReceiver broadCastReceiver = null;

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				// 提示新消息
				for (EMMessage message : messages) {
					if (!EaseUI.getInstance().hasForegroundActivies()) {
						EaseUI.getInstance().getNotifier().onNewMsg(message);
					}
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
				// 透传消息
				for (EMMessage message : messages) {
					EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message
							.getBody();
				}
			}

			@Override
			public void onMessageReadAckReceived(List<EMMessage> messages) {
			}

			@Override
			public void onMessageDeliveryAckReceived(List<EMMessage> message) {
			}

			@Override
			public void onMessageChanged(EMMessage message, Object change) {
			}
		};
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	/**
	 * Error counter shared by both loginHX overloads and reset to 0 on the third counted error.
	 */
	private int loginNum;
	private int loginOutNum;

	// 重连环信
	public void reConnectedHuanxin(final Activity activity) {
		// Logs in without opening chat, and only when the cached record has a non-empty username
		// and password and the client is not connected; otherwise does nothing.
		AccountCredentials account = mDsShareUtils.getEntryForShare("HXUser",
				AccountCredentials.class);
		if (account != null && !StringUtils.isEmpty(account.username)
				&& !StringUtils.isEmpty(account.password)) {
			if (!EMClient.getInstance().isConnected()) {
				loginHX(activity, account.username, account.password, false);
			}
		}
	}

	/**
	 * Set by connectTouGu; when true, a rejected or unparsable credential reply in getHXUserInfo
	 * shows the busy toast once and clears the flag.
	 */
	private boolean isFromAbout;

	// 联系投顾
	public void connectTouGu(Activity context, boolean isAbout) {
		isFromAbout = isAbout;
		// A logged-in app user goes to the chat flow with isToChat true; otherwise
		// NewLoginActivity starts and no chat is opened from here.
		boolean isLogin = UserManager.getInstance().isLogin();
		if (isLogin) {
			toChatWithTougu(context, UserManager.getInstance(), true);
		} else {
			Intent intent = new Intent();
			intent.setClass(context, NewLoginActivity.class);
			context.startActivity(intent);
		}
	}

	// 登录环信
	public void loginHuanXin() {
		// Same guards as reConnectedHuanxin but uses the two-argument loginHX, which needs no
		// Activity and never opens chat.
		AccountCredentials account = mDsShareUtils.getEntryForShare("HXUser",
				AccountCredentials.class);
		if (account != null && !StringUtils.isEmpty(account.username)
				&& !StringUtils.isEmpty(account.password)) {
			if (!EMClient.getInstance().isConnected()) {
				loginHX(account.username, account.password);
			}
		}
	}

	/**
	 * Starts an SDK login; on success opens chat only when isToChat. Unlike the two-argument
	 * overload it does not check user or password for emptiness.
	 */
	public void loginHX(final Activity activity, final String user,
						final String pwd, final boolean isToChat) {
		EMClient.getInstance().login(user, pwd, new EMCallBack() {

			@Override
			public void onSuccess() {
				if (isToChat) {
					gotoChatActivity(activity);
				}
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String error) {
				Log.e("error", "error---" + error + "---code---" + code);
				// With loginNum at 0, the first two errors retry with the same arguments and the
				// third resets it to 0 and stops, so one call makes at most three attempts.
				loginNum = loginNum + 1;
				if (loginNum < 3) {
					loginHX(activity, user, pwd, isToChat);
				} else {
					loginNum = 0;
				}
			}
		});
	}

	public void loginHX(final String user, final String pwd) {
		// An empty user or password skips the login with no callback and no retry.
		if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
			EMClient.getInstance().login(user, pwd, new EMCallBack() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String error) {
					// Same retry rule as above, counted in the same loginNum, so errors from
					// either overload count toward one limit.
					loginNum = loginNum + 1;
					if (loginNum < 3) {
						loginHX(user, pwd);
					} else {
						loginNum = 0;
					}
				}
			});
		}
	}

	/**
	 * Logs out through the SDK, passing true to logout; errors retry via loginOutNum, at most
	 * three attempts when it starts at 0.
	 */
	public void loginOutHX(final Context context) {
		// 环信退出登录
		EMClient.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String error) {
				loginOutNum = loginOutNum + 1;
				if (loginOutNum < 3) {
					loginOutHX(context);
				} else {
					loginOutNum = 0;
				}
			}
		});
	}

	/**
	 * A cached record with no connection logs in, then opens chat only if isToChat; with a live
	 * connection it opens chat at once regardless of isToChat; with no cached record it fetches
	 * credentials first. Only null is checked, not empty fields.
	 */
	public void toChatWithTougu(Activity context, UserManager manger, boolean isToChat) {
		AccountCredentials account = mDsShareUtils.getEntryForShare("HXUser",
				AccountCredentials.class);
		if (account != null) {
			if (!EMClient.getInstance().isConnected()) {
				loginHX(context, account.username, account.password, isToChat);
			} else {
				gotoChatActivity(context);
			}
		} else {
			getHXUserInfo(context, manger, isToChat);
		}
	}

	// 跳转到聊天页面
	private void gotoChatActivity(Activity context) {
		// Always targets the fixed userId "itougu" and passes the current user's head path and
		// name from UserManager.
		context.startActivity(new Intent(context, ChatActivity.class)
				.putExtra("userId", "itougu").putExtra("headimage", UserManager.getInstance().getHeadPath())
				.putExtra("nickname", UserManager.getInstance().getUserName()));
	}

	/**
	 * Requests credentials with the user's id, name and a fixed app value; a reply with retCode 0
	 * is cached under "HXUser" and then used to log in, so later toChatWithTougu calls find it
	 * locally.
	 */
	public void getHXUserInfo(final Activity context1, UserManager manager, final boolean isToChat) {
		AccountCredentials account = mDsShareUtils.getEntryForShare("HXUser",
				AccountCredentials.class);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", manager.getUserId());
		params.put("app", "itougu");
		params.put("nickname", manager.getUserName());
		GetRequest request = new GetRequest(1,
				" http://crm.example/easemob/getEid.do", params,
				new RequestHandlerListener(context1) {
					@Override
					public void onStart(Request request) {
						super.onStart(request);
					}

					@Override
					public void onSuccess(String act, Object ob) {
						String response = (String) ob;
						// An empty reply is ignored with no toast and no login.
						if (!StringUtils.isEmpty(response)) {
							Gson gson = new Gson();
							try {
								AccountCredentials credentials = gson.fromJson(
										response, AccountCredentials.class);
								// retCode 0 means success; a non-zero code, or a parse exception
								// below, shows the busy toast only when isFromAbout is set.
								if (credentials != null && credentials.retCode == 0) {
									mDsShareUtils.setShareForEntry("HXUser",
											credentials);
									loginHX(context1, credentials.username,
											credentials.password, isToChat);
								} else {
									if (isFromAbout) {
										Toast.makeText(context1, "客服繁忙，请稍后再试",
												Toast.LENGTH_SHORT).show();
										isFromAbout = false;
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
								if (isFromAbout) {
									Toast.makeText(context1, "客服繁忙，请稍后再试",
											Toast.LENGTH_SHORT).show();
									isFromAbout = false;
								}
							}
						}
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
					}

					@Override
					public void onFailure(String act, int statusCode,
							String error, Object ob) {
						super.onFailure(act, statusCode, error, ob);
					}
				});
		RequestManager.getInstance().send(request);
	}

}
