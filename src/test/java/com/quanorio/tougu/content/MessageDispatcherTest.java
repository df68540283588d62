package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanorio.stock.trade.BankFundTransHistoryActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.MessageListActivity;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.module.huanxin.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.MessageManager;

/**
 * A pushed message becomes a notification; tapped, it opens the main screen, which opens
 * the screen the message's type names (live room, neican, chat, trade reminder, notices), and
 * reading a type's notice marks its conversation read.
 */
public class MessageDispatcherTest extends ContentTestBase {

	/** What the main screen, started by the message's notification, opens. */
	private static Intent opened(String customContent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, tappedNotification(customContent)).setup().get();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void routesEachTypeToItsScreen() {
		Intent live = opened("{msgType:1, ctype:3, dataId:'20001'}");
		assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("20001", live.getStringExtra("room_id"));

		Intent neican = opened("{msgType:1, ctype:6, dataId:'7001'}");
		assertEquals(XiangNeicanAcitvity.class.getName(), neican.getComponent().getClassName());
		assertEquals("7001", neican.getStringExtra("neicanid"));

		Intent chat = opened("{msgType:9, dataId:'20002', un:'李稳'}");
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("20002", chat.getStringExtra("userId"));

		Intent trade = opened("{msgType:51, dataId:'4'}");
		assertEquals(BankFundTransHistoryActivity.class.getName(), trade.getComponent().getClassName());

		MessageManager.getInstance().setMsgIsNew(MessageManager.getInstance().getConversationById(-16), true);
		Intent notices = opened("{msgType:16}");
		assertEquals(MessageListActivity.class.getName(), notices.getComponent().getClassName());
		assertEquals(16, notices.getIntExtra("BUNDLE_PARAM_MTYPE", 0));
		assertFalse(MessageManager.getInstance().checkHasNew());
	}

	@Test
	public void aLivePushMarksItsConversationRead() {
		MessageManager.getInstance().setMsgIsNew(MessageManager.getInstance().getConversationById(-1), true);
		assertEquals(LiveRoomActivity.class.getName(), opened("{msgType:1, ctype:3, dataId:'20001'}").getComponent().getClassName());
		assertFalse(MessageManager.getInstance().checkHasNew());
	}

	@Test
	public void opensNothingForAnEmptyOrBrokenMessage() {
		// an empty message's notification opens the main screen alone; a broken one shows none
		assertNull(opened(""));
		assertNull(tappedNotification("{ctype:3}"));
	}
}
