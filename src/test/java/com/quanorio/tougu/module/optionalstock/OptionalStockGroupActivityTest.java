/*
 * Syncs the demo user's stock groups into the local store and opens the groups screen from the
 * watchlist. The test then adds groups through the edit-mode dialog. The local store is the source
 * of truth for every check: names reads it, and waitFor polls it until the server's answer has
 * been synced back. findList searches the screen's view tree, because the list is reached through
 * the decor view rather than by an id.
 */
package com.quanorio.tougu.module.optionalstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.module.optionalstock.activity.OptionalStockGroupActivity;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyStocksTabTest;
import unnamed.UserManager;
import unnamed.WatchlistFragment;

/**
 * The stock groups screen, opened from the watchlist's group title; its title's 编辑 turns the rows to edit mode: a group added there is made by the server and the local
 * store follows; an empty name is refused by the dialog.
 */
public class OptionalStockGroupActivityTest extends AppTestBase {

	private LocalStockManagePresent store;

	@Before
	public void login() throws Exception {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		store = LocalStockManagePresent.getDefault();
		// The sync runs asynchronously, so the wait below holds until both of the server's groups
		// are stored locally.
		SyncManager.syncGroups("10001", false);
		assertTrue(waitFor(() -> store.getLocalGroupList("10001").size() == 2));
	}

	/**
	 * Group names in the local store's order for user 10001.
	 */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (MyStockCombination g : store.getLocalGroupList("10001")) {
			names.add(g.getGroupName());
		}
		return names;
	}

	private void addGroup(OptionalStockGroupActivity activity, String name) throws Exception {
		ListView listView = findList(activity);
		// The last list row, at getCount() - 1, is the add row; a click on it opens the name
		// dialog.
		listView.getAdapter().getView(listView.getCount() - 1, null, listView).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view is the EditText that takes the name.
		EditText input = (EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
		input.setText(name);
		// The positive button submits the name, and settling lets the server request finish.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static ListView findList(OptionalStockGroupActivity activity) {
		// A breadth-first walk: children are appended while i advances, so the first ListView at
		// the shallowest depth is returned, or null if none exists.
		java.util.ArrayList<android.view.View> all = new java.util.ArrayList<android.view.View>();
		all.add(activity.getWindow().getDecorView());
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i) instanceof ListView) {
				return (ListView) all.get(i);
			}
			if (all.get(i) instanceof android.view.ViewGroup) {
				android.view.ViewGroup g = (android.view.ViewGroup) all.get(i);
				for (int j = 0; j < g.getChildCount(); j++) {
					all.add(g.getChildAt(j));
				}
			}
		}
		return null;
	}

	@Test
	public void addsAGroupOnTheServer() throws Exception {
		// the watchlist's group title opens the groups; 编辑 turns to edit mode
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// The group title of the watchlist page starts OptionalStockGroupActivity, whose intent is
		// then checked and reused.
		MyStocksTabTest.page(main, WatchlistFragment.class).getView().findViewById(R.id.group1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(OptionalStockGroupActivity.class.getName(), intent.getComponent().getClassName());
		OptionalStockGroupActivity activity = Robolectric.buildActivity(OptionalStockGroupActivity.class, intent).setup().get();
		settle();
		TextView edit = (TextView) activity.findViewById(R.id.title_right2);
		assertTrue(edit.isShown());
		assertEquals("编辑", edit.getText().toString());
		// The tap turns the title from 编辑 to 完成 and shows each row's edit controls.
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		ListView rows = findList(activity);
		// One row is the add row, so two rows are groups.
		assertEquals(2, rows.getCount() - 1);
		assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_edit).getVisibility());
		// The name " 科技 " is stored trimmed as "科技", bringing the store to three groups.
		addGroup(activity, " 科技 ");
		assertTrue(waitFor(() -> names().contains("科技")));
		assertEquals(3, names().size());
		// A name of only spaces is refused, and the store keeps three groups.
		addGroup(activity, "   ");
		assertEquals(3, names().size());
	}
}
