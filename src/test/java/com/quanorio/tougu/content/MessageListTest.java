package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MessageListActivity;
import com.quanorio.tougu.activity.group.CommunicationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: the group-discussion notices list shows the user's messages of that type from the
 * server, newest first, and a message opens its group's discussion.
 */
public class MessageListTest extends AppTestBase {

	@Test
	public void showsTheServersMessagesAndOpensTheDiscussion() throws Exception {
		FindAdviserTest.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
		intent.putExtra("BUNDLE_PARAM_TITLE", "组合交流");
		intent.putExtra("BUNDLE_PARAM_USERID", "10001");
		intent.putExtra("BUNDLE_PARAM_MTYPE", 13);
		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.xlistview);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		int first = list.getHeaderViewsCount();
		TextView content = (TextView) list.getChildAt(first).findViewById(R.id.tv_content);
		assertEquals("仓位三成就够了。", content.getText().toString());
		assertEquals("王牛回复了您：", ((TextView) list.getChildAt(first).findViewById(R.id.tv_reply)).getText().toString());

		list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommunicationActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(4101, open.getIntExtra("groupid", 0));
	}
}
