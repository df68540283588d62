/*
 * Seeds the stub server with two discussion messages, then starts the main screen from a tapped
 * notification. It follows the activity that screen starts down to the notice list and the
 * discussion that a notice opens. The base's @Before removes the demo user's type-17 messages, so
 * the seeded rows do not leak into other tests.
 */
package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.group.CommunicationActivity;
import com.quanorio.tougu.activity.group.GroupMessageActivity;
import com.quanorio.tougu.content.ContentTestBase;
import com.quanorio.tougu.fragments.group.CommunicationiMessageFragment;

import org.junit.Test;

import stubserver.State;

/**
 * A discussion push (msgType 17) opens the group messages on their discussion tab, which
 * lists the user's discussion notices, newest first; a notice opens its group's discussion.
 */
public class GroupMessagesTest extends GroupsTestBase {

	@Test
	public void pushOpensTheDiscussionNotices() throws Exception {
		// login sets user 10001, whose rows below belong to the signed-in user.
		login();
		// The two rows are 3,600,000 ms (one hour) apart, so 402 is the newer one.
		state().table("messages").add(State.row("{userId:'10001', mtype:'17', dataid:401, type:1, ctime:1712030000000, content:'本周加仓平安银行。',"
				+ " pid:4103, pname:'金融轮动', pUserId:'20001', pUserName:'王牛', pUserHeadImageUrl:'', senderName:'王牛'}"));
		state().table("messages").add(State.row("{userId:'10001', mtype:'17', dataid:402, type:2, ctime:1712033600000, content:'可以继续持有。',"
				+ " pid:4103, pname:'金融轮动', pUserId:'20001', pUserName:'王牛', pUserHeadImageUrl:'', senderName:'王牛'}"));
		// the push's notification, tapped, opens the main screen, which hands the message on
		MainActivity main = start(MainActivity.class, ContentTestBase.tappedNotification("{msgType:17}"));
		GroupMessageActivity messages = next(main, GroupMessageActivity.class);
		// Page 1 of the pager is the discussion tab.
		assertEquals(1, messages.mViewPager.getCurrentItem());
		CommunicationiMessageFragment notices = null;
		// The loop keeps the last CommunicationiMessageFragment it finds among the manager's
		// fragments.
		for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
			if (f instanceof CommunicationiMessageFragment) {
				notices = (CommunicationiMessageFragment) f;
			}
		}
		ListAdapter rows = ((HeaderViewListAdapter) notices.mList.getAdapter()).getWrappedAdapter();
		assertEquals(2, rows.getCount());
		// Row 0 is the newer message, 402, and is shown as a reply.
		assertEquals("王牛回复了您：", ((TextView) rows.getView(0, null, null).findViewById(R.id.tv_reply)).getText().toString());
		// Both notices name group 4103, so the discussion opened carries groupid 4103 whichever
		// row the click reaches.
		notices.mList.performItemClick(null, 1, 0);
		assertEquals(4103, next(messages, CommunicationActivity.class).getIntent().getIntExtra("groupid", 0));
	}
}
