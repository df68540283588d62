package com.quanorio.tougu.module.optionalstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.module.optionalstock.activity.OptionalStockGroupActivity;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserManager;

/**
 * The stock groups screen (edit mode): a group added there is made by the server and the local
 * store follows; an empty name is refused by the dialog.
 */
public class OptionalStockGroupActivityTest extends AppTestBase {

	private LocalStockManagePresent store;

	@Before
	public void login() throws Exception {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		store = LocalStockManagePresent.getDefault();
		SyncManager.syncGroups("10001", false);
		assertTrue(waitFor(() -> store.getLocalGroupList("10001").size() == 2));
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (MyStockCombination g : store.getLocalGroupList("10001")) {
			names.add(g.getGroupName());
		}
		return names;
	}

	private void addGroup(OptionalStockGroupActivity activity, String name) throws Exception {
		ListView listView = findList(activity);
		listView.getAdapter().getView(listView.getCount() - 1, null, listView).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
		input.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static ListView findList(OptionalStockGroupActivity activity) {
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
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionalStockGroupActivity.class)
				.putExtra("INTENT_KEY_OPERATE_TYPE", 2);
		OptionalStockGroupActivity activity = Robolectric.buildActivity(OptionalStockGroupActivity.class, intent).setup().get();
		settle();
		assertEquals(2, findList(activity).getCount() - 1);
		addGroup(activity, " 科技 ");
		assertTrue(waitFor(() -> names().contains("科技")));
		assertEquals(3, names().size());
		addGroup(activity, "   ");
		assertEquals(3, names().size());
	}
}
