/*
 * Robolectric test of a group's discussion screen, reached from the detail of a subscribed group.
 * tab finds a pager fragment by the type in its arguments, posts unwraps its list adapter, and
 * write fills the latest dialog and commits it. The test posts, replies to the adviser's post and
 * deletes its own post, then checks tabs 1 and 2.
 */
package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.group.CommunicationActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.fragments.group.CommunicationiFragment;
import com.quanorio.tougu.net.result.group.GroupCommunicationItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * A group's discussion, from its detail: the user posts, replies to the adviser and
 * deletes an own post; the adviser's and the user's own tabs show only their posts.
 */
public class DiscussionTest extends GroupsTestBase {

	/**
	 * Type 0 is the all-posts tab. Types 1 and 2 are the tabs the test checks as the adviser's and
	 * the user's own. The method returns null when no fragment has that type.
	 */
	private static CommunicationiFragment tab(CommunicationActivity a, int type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof CommunicationiFragment && f.getArguments().getInt(CommunicationiFragment.COMMUNICATION_TYPE) == type) {
				return (CommunicationiFragment) f;
			}
		}
		return null;
	}

	private static ListAdapter posts(CommunicationiFragment f) {
		return ((HeaderViewListAdapter) f.mList.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Each post and reply is typed into the latest dialog. Settling lets the server answer reach
	 * the list before the caller checks it.
	 */
	private void write(String text) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
		dialog.findViewById(R.id.btn_commit).performClick();
		settle();
	}

	@Test
	public void postReplyAndDelete() throws Exception {
		login();
		// The user is made a subscriber of 4103, 金融轮动, before the detail opens.
		state().table("group_subs").add(State.row("{userId:'10001', pid:4103, porderId:4, isReceiveMessage:1}"));
		GroupDetailActivity detail = openGroup("金融轮动");
		detail.findViewById(R.id.layout_jiaoliu).performClick();
		CommunicationActivity talk = next(detail, CommunicationActivity.class);
		CommunicationiFragment all = tab(talk, 0);
		assertEquals(1, posts(all).getCount());

		// the input bar under the list
		android.view.ViewGroup frame = (android.view.ViewGroup) all.getView().findViewById(R.id.xlist_top).getParent();
		// The input bar is the last child of the list's parent frame; tapping its text opens the
		// comment dialog.
		frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.tv_content).performClick();
		write("请问还加仓吗？");
		// The new post goes to position 0 and pushes the adviser's post down to position 1.
		assertEquals(2, posts(all).getCount());
		GroupCommunicationItem mine = (GroupCommunicationItem) posts(all).getItem(0);
		assertEquals("请问还加仓吗？", mine.getContent());

		// The reply icon on row 1 replies to the adviser's post. The reply is appended as the
		// post's second reply.
		posts(all).getView(1, null, all.mList).findViewById(R.id.img_communication).performClick();
		write("谢谢老师");
		GroupCommunicationItem adviser = (GroupCommunicationItem) posts(all).getItem(1);
		assertEquals(2, adviser.getReplyCount());
		assertEquals("谢谢老师", adviser.getReply().get(1).getContent());

		// Deleting needs a confirming tap in the second dialog. The same item object is then
		// changed in place: its content becomes the deleted text and it can no longer be deleted,
		// rather than being removed.
		posts(all).getView(0, null, all.mList).findViewById(R.id.layout_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
		settle();
		assertEquals("该内容已被删除", mine.getContent());
		assertFalse(mine.isCanDelete());

		// Each tab loads when shown, so the test settles after every page change.
		talk.mViewPager.setCurrentItem(1);
		settle();
		assertEquals(1, posts(tab(talk, 1)).getCount());
		talk.mViewPager.setCurrentItem(2);
		settle();
		assertEquals("10001", ((GroupCommunicationItem) posts(tab(talk, 2)).getItem(0)).getSenderId());
	}
}
