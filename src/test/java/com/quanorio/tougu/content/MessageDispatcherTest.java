package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanorio.stock.trade.BankFundTransHistoryActivity;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.MessageListActivity;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.module.huanxin.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.MessageDispatcher;
import unnamed.MessageManager;

/**
 * Job 7: a pushed message opens the screen its type names (live room, neican, chat, trade
 * reminder, notices), and reading a type's notice marks its conversation read.
 */
public class MessageDispatcherTest extends AppTestBase {

	private Activity host;

	// Messages arrive while the main screen is up (MainActivity hands them over), so an activity hosts them.
	Intent deal(String json) {
		if (host == null) {
			host = Robolectric.buildActivity(Activity.class).setup().get();
		}
		MessageDispatcher.DealMessage(host, json);
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void routesEachTypeToItsScreen() {
		Intent live = deal("{msgType:1, ctype:3, dataId:'20001'}");
		assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("20001", live.getStringExtra("room_id"));

		Intent neican = deal("{msgType:1, ctype:6, dataId:'7001'}");
		assertEquals(XiangNeicanAcitvity.class.getName(), neican.getComponent().getClassName());
		assertEquals("7001", neican.getStringExtra("neicanid"));

		Intent chat = deal("{msgType:9, dataId:'20002', un:'李稳'}");
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("20002", chat.getStringExtra("userId"));

		Intent trade = deal("{msgType:51, dataId:'4'}");
		assertEquals(BankFundTransHistoryActivity.class.getName(), trade.getComponent().getClassName());

		MessageManager.getInstance().setMsgIsNew(MessageManager.getInstance().getConversationById(-16), true);
		Intent notices = deal("{msgType:16}");
		assertEquals(MessageListActivity.class.getName(), notices.getComponent().getClassName());
		assertEquals(16, notices.getIntExtra("BUNDLE_PARAM_MTYPE", 0));
		assertFalse(MessageManager.getInstance().checkHasNew());
	}

	@Test
	public void opensNothingForAnEmptyOrBrokenMessage() {
		assertNull(deal(""));
		assertNull(deal("{ctype:3}"));
	}

	@Test
	public void aTappedNotificationOpensItsScreenFromTheMainScreen() {
		Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		push.putExtra("pushflag", 1);
		push.putExtra("customcontent", "{msgType:1, ctype:3, dataId:'20001'}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
		Intent live = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("20001", live.getStringExtra("room_id"));
	}
}
