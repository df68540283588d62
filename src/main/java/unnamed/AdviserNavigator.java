package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.module.huanxin.activity.ChatActivity;

/**
 * Opens a person's page (an adviser's home, a user's page) or a conversation with them.
 */
public class AdviserNavigator {

	public static void ToAdviserHome(Context context, String userName, String userId) {
		Intent intent = new Intent(context, ViewInvesterInfoActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("userid", userId);
		context.startActivity(intent);
	}

	/**
	 * A user's page is shown by the same host as an adviser's.
	 */
	public static void ToUserHome(Context context, String userName, String userId, String headImage) {
		Intent intent = new Intent(context, ViewInvesterInfoActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("userid", userId);
		intent.putExtra("headimage", headImage);
		context.startActivity(intent);
	}

	public static void ToUserPage(Context context, String userName, String userId, String headImage) {
		ToUserHome(context, userName, userId, headImage);
	}

	/**
	 * Opens the conversation: type 1 with one user (chatUser), type 2 with a group (conversationId,
	 * userCount members).
	 */
	public static void ToMessageInteractive(Context context, String name, int type, long conversationId, int userCount, ChatUser chatUser) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("userId", type == 1 && chatUser != null ? chatUser.getUserId() : String.valueOf(conversationId));
		intent.putExtra("nickname", name);
		if (chatUser != null) {
			intent.putExtra("headimage", chatUser.getHeadImage());
		}
		context.startActivity(intent);
	}
}
