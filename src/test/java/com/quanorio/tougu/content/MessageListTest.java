package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.MessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 7: the neican notices, opened by a tapped neican push (msgType 16), list the user's messages
 * of that type from the server.
 */
public class MessageListTest extends ContentTestBase {

	@Test
	public void showsTheServersMessages() throws Exception {
		signIn();
		Robolectric.buildActivity(MainActivity.class, tappedNotification("{msgType:16}")).setup();
		MessageListActivity screen = next(MessageListActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.xlistview);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		TextView content = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_content);
		assertEquals("银行股季度内参已更新。", content.getText().toString());
	}
}
