/*
 * Checks the mine tab of a logged-in user. Before each test UserManager holds user 10001. Each
 * test adds rows to the server's tables, which AppTestBase resets per test, and opens the tab. It
 * clicks an item, and next() starts the screen asked for and settles. It then reads the screen's
 * list adapters or fragments and the server's rows, some of which the screen's requests change in
 * place.
 */
package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.EditNameActivity;
import com.quanorio.tougu.activity.NeicanAcitvity;
import com.quanorio.tougu.fragments.group.GroupListFragment;
import com.quanorio.tougu.module.group.activity.MyFavoriteActivity;
import com.quanorio.tougu.module.group.activity.MyGroupActivity;
import com.quanorio.tougu.module.userinfo.activity.UpdateNickNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import unnamed.SubscribedGroupFragment;
import unnamed.UserManager;

/**
 * The mine tab logged in: its items open the user's own screens, which show the user's data from
 * the server; an item the first commit holds no screen for (问答, 我的投顾: MyInvestListActivity is
 * a picker of the user's portfolios for a caller, "选择组合", not a list of advisers; 我的订阅:
 * MySubscribeActivity's only page is empty) opens nothing.
 */
public class MineCentreTest extends AccountTestBase {

	/**
	 * Only the client session is set here; the users row 10001 read at 668 comes from the server's
	 * seed data, whose name matches the "Demo User" set here.
	 */
	@Before
	public void loggedIn() {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		UserManager.getInstance().setUserName("Demo User");
	}

	/**
	 * Reads the text of a child view of a list row or layout.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void myNeicanListsTheReportsBought() throws Exception {
		// only a test marks a report bought: no payment is made through the stand-ins
		state().table("neican_buys").add(State.row("{userId:'10001', neicanId:'7001'}"));
		openMineTab();
		click(main, R.id.mine_neican);
		final ListView list = (ListView) next(main, NeicanAcitvity.class).findViewById(R.id.neicanlist);
		// The list already counts its header and footer, 2, before the data arrives, so more than
		// 2 means the server's answer has been shown.
		assertTrue(waitFor(() -> list.getAdapter().getCount() > 2));
		// header, the one report bought, footer
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("银行股季度内参", text(list.getAdapter().getView(1, null, list), R.id.neicantougu));
	}

	@Test
	public void myGroupsListsTheSubscribedOnesWithTheirReminderSwitch() throws Exception {
		// The row object is kept because the server updates this same JsonObject, so
		// isReceiveMessage can be read from it after each tap.
		final JsonObject sub = State.row("{userId:'10001', pid:4101, porderId:2, isReceiveMessage:1}");
		state().table("group_subs").add(sub);
		state().table("group_subs").add(State.row("{userId:'10001', pid:4103, porderId:3, isReceiveMessage:1}"));
		openMineTab();
		click(main, R.id.mine_zuhe);
		MyGroupActivity activity = next(main, MyGroupActivity.class);
		SubscribedGroupFragment presale = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// The screen holds a SubscribedGroupFragment per group state; the one with GROUP_STATE
			// 1 is the presale list; if none matches, presale stays null and the next line throws.
			if (f instanceof SubscribedGroupFragment && f.getArguments().getInt("GROUP_STATE") == 1) {
				presale = (SubscribedGroupFragment) f;
			}
		}
		ListAdapter adapter = presale.mList.getAdapter();
		// header, the one presale group 4101, footer
		assertEquals(3, adapter.getCount());
		// A row view is built anew from the adapter before each tap, so it reflects the current
		// switch state; with reminders on, the tap asks for confirmation first.
		adapter.getView(1, null, presale.mList).findViewById(R.id.layout_state).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2, sub.get("isReceiveMessage").getAsInt());
		assertEquals("不再接收该组合调仓和评论提醒", ShadowToast.getTextOfLatestToast());

		// The second tap clicks no dialog: turning reminders back on from 2 to 1 is sent straight
		// away.
		adapter.getView(1, null, presale.mList).findViewById(R.id.layout_state).performClick();
		settle();
		assertEquals(1, sub.get("isReceiveMessage").getAsInt());
		assertEquals("已开启提醒", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myFavouritesListsTheGroupsFavoured() throws Exception {
		state().table("group_favs").add(State.row("{userId:'10001', pid:4103}"));
		openMineTab();
		click(main, R.id.line4_lay);
		MyFavoriteActivity favorites = next(main, MyFavoriteActivity.class);
		GroupListFragment list = (GroupListFragment) favorites.getSupportFragmentManager().findFragmentById(R.id.content);
		// The list adapter wraps header and footer views; the wrapped adapter counts only groups,
		// so 1 means group 4103 alone.
		ListAdapter groups = ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter();
		assertEquals(1, groups.getCount());
		assertEquals("金融轮动", ((unnamed.ProductItem) groups.getItem(0)).getPname());
	}

	@Test
	public void itemsWithNoScreenOpenNothing() throws Exception {
		openMineTab();
		click(main, R.id.mine_wenda);
		click(main, R.id.mine_tougu);
		click(main, R.id.line1_lay);
		click(main, R.id.line3_lay);
		// Each getNextStartedActivity call takes one started intent off the queue, so null after
		// four clicks means none of them started a screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theNickNameIsRefusedBlankAndSavedOtherwise() throws Exception {
		openMineTab();
		click(main, R.id.mine_img_edit);
		UpdateNickNameActivity edit = next(main, UpdateNickNameActivity.class);
		JsonObject user = state().find("users", "userId", "10001");
		// A name of spaces only is refused: the toast shows, the editor stays open and the server
		// row keeps its old name.
		type(edit, R.id.cet_nick_name, "   ");
		click(edit, R.id.layout_login);
		settle();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals("Demo User", user.get("userName").getAsString());

		type(edit, R.id.cet_nick_name, "Bull");
		click(edit, R.id.layout_login);
		settle();
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		assertEquals("Bull", user.get("userName").getAsString());
		// The editor's result is handed back to the main screen as Android would on return, which
		// makes the tab show the saved name.
		shadowOf(main).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("Bull", text(main.findViewById(R.id.main_content), R.id.mine_username));
	}

	@Test
	public void theNameEditorIsGivenTheUsersToken() throws Exception {
		openMineTab();
		// The static starter is called directly; its accessToken extra should carry the token set
		// in loggedIn.
		EditNameActivity.gotoEditNameActivity(main);
		assertEquals("token-10001", shadowOf(main).getNextStartedActivity().getStringExtra("accessToken"));
	}
}
