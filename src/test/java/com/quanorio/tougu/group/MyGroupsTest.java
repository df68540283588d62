package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.module.group.activity.MyGroupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import unnamed.SubscribedGroupFragment;

/**
 * Job 6: my subscribed groups, by state, with the per-group reminder switch: turning it off asks
 * first, turning it on does not; the server keeps the choice.
 */
public class MyGroupsTest extends GroupsTestBase {

	@Test
	public void subscribedGroupsAndTheirReminderSwitch() throws Exception {
		login();
		final JsonObject sub = State.row("{userId:'10001', pid:4101, porderId:2, isReceiveMessage:1}");
		state().table("group_subs").add(sub);
		state().table("group_subs").add(State.row("{userId:'10001', pid:4103, porderId:3, isReceiveMessage:1}"));
		MyGroupActivity activity = start(MyGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyGroupActivity.class));
		SubscribedGroupFragment presale = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof SubscribedGroupFragment && f.getArguments().getInt("GROUP_STATE") == 1) {
				presale = (SubscribedGroupFragment) f;
			}
		}
		ListAdapter adapter = presale.mList.getAdapter();
		// header, the one presale group 4101, footer
		assertEquals(3, adapter.getCount());
		View row = adapter.getView(1, null, presale.mList);
		row.findViewById(R.id.layout_state).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2, sub.get("isReceiveMessage").getAsInt());
		assertEquals("不再接收该组合调仓和评论提醒", ShadowToast.getTextOfLatestToast());

		adapter.getView(1, null, presale.mList).findViewById(R.id.layout_state).performClick();
		settle();
		assertEquals(1, sub.get("isReceiveMessage").getAsInt());
		assertEquals("已开启提醒", ShadowToast.getTextOfLatestToast());
	}
}
