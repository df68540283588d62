/*
 * Robolectric tests of the message list screen, opened by starting the main screen with a tapped
 * msgType 16 notification and taking the next started activity. One test checks the server's
 * single message and its content text. The other seeds a reply message, unwraps the header adapter
 * and rebinds the reply's row for the notice to see how the reply line is left.
 */
package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.MessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

/**
 * The neican notices, opened by a tapped neican push (msgType 16), list the user's messages
 * of that type from the server.
 */
public class MessageListTest extends ContentTestBase {

	@Test
	public void showsTheServersMessages() throws Exception {
		signIn();
		// The main screen reads the tapped notification and starts MessageListActivity, which
		// next() picks up.
		Robolectric.buildActivity(MainActivity.class, tappedNotification("{msgType:16}")).setup();
		MessageListActivity screen = next(MessageListActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.xlistview);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		// Exactly one data row remains once headers and footers are subtracted from the adapter
		// count.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// ListView creates child views only on layout. Measuring and laying it out at 480 by 1600
		// lets getChildAt return the first data row.
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		TextView content = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_content);
		assertEquals("银行股季度内参已更新。", content.getText().toString());
	}

	@Test
	public void aRowReusedForANoticeShowsNoReplyLine() throws Exception {
		signIn();
		// The seeded message carries a sender, so its row shows a reply line. Together with the
		// existing notice, the list then has two data rows.
		state().table("messages").add(State.row("{userId:'10001', mtype:'16', dataid:304, type:2, ctime:1712040800000, content:'内参更新时间已调整。',"
				+ " pid:0, pUserId:'20001', pUserName:'王牛', pUserHeadImageUrl:'', senderName:'王牛'}"));
		Robolectric.buildActivity(MainActivity.class, tappedNotification("{msgType:16}")).setup();
		final ListView list = (ListView) next(MessageListActivity.class).findViewById(R.id.xlistview);
		// The extra + 1 waits for both data rows, not just one.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() + 1));
		// Unwrapping the header adapter makes positions 0 and 1 the two messages themselves.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Position 0 is the seeded reply, whose row shows the sender's reply line.
		View row = rows.getView(0, null, list);
		assertEquals("王牛回复了您：", ((TextView) row.findViewById(R.id.tv_reply)).getText().toString());
		// the list reuses the reply's row for the notice below it
		assertEquals("", ((TextView) rows.getView(1, row, list).findViewById(R.id.tv_reply)).getText().toString());
	}
}
