/*
 * Exercises subscribe, rate and favourite on group 4103's detail against the stub server. After
 * each tap, the test settles and looks up the demo user's row in the matching table. Order
 * matters: rating is tried before and after subscribing. The favourites list stays open while the
 * favourite is cancelled on the still-open detail, so the list must refresh itself.
 */
package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.fragments.group.GroupListFragment;
import com.quanorio.tougu.module.group.activity.MyFavoriteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * On a free group's detail (from its card on the group tab) the user subscribes, rates, favourites and undoes them; the
 * server's state follows and the favourites list (from the mine tab) drops a group whose favourite is cancelled.
 * Rating needs a subscription.
 */
public class SubscribeRateFavoriteTest extends GroupsTestBase {

	/**
	 * Returns the first row of the table for user 10001 and group 4103, or null when the server
	 * holds none.
	 */
	private JsonObject row(String table) {
		for (JsonObject r : rows(table)) {
			if (r.get("userId").getAsString().equals("10001") && r.get("pid").getAsInt() == 4103) {
				return r;
			}
		}
		return null;
	}

	/**
	 * The name view of the i-th rating option on the detail; tapping it submits that rating.
	 */
	private static TextView rateName(GroupDetailActivity d, int i) {
		return (TextView) ((ViewGroup) d.findViewById(R.id.layout_his_evaluate)).getChildAt(i).findViewById(R.id.tv_evaluate_name);
	}

	@Test
	public void subscribeRateAndFavourite() throws Exception {
		login();
		GroupDetailActivity d = openGroup("金融轮动");
		// Rating before subscribing only shows a toast, and no row reaches group_rates.
		rateName(d, 0).performClick();
		settle();
		assertEquals("订阅后才能评价", ShadowToast.getTextOfLatestToast());
		assertNull(row("group_rates"));

		TextView subscribe = (TextView) d.findViewById(R.id.tv_dingyue);
		subscribe.performClick();
		settle();
		assertNotNull(row("group_subs"));
		assertEquals("取消订阅", subscribe.getText().toString());
		// Once subscribed, the same tap is accepted, and the first option's count rises from 10 to
		// 11.
		rateName(d, 0).performClick();
		settle();
		assertNotNull(row("group_rates"));
		assertEquals("11", ((TextView) ((ViewGroup) d.findViewById(R.id.layout_his_evaluate)).getChildAt(0)
				.findViewById(R.id.tv_evaluate_num)).getText().toString());
		// A second tap on the subscribe button cancels, removing the row and restoring the label.
		subscribe.performClick();
		settle();
		assertNull(row("group_subs"));
		assertEquals("免费订阅", subscribe.getText().toString());

		d.findViewById(R.id.layout_shoucang).performClick();
		settle();
		assertNotNull(row("group_favs"));
		// the favourites, from the mine tab of the logged-in user
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if ("我的".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
				tabs.getChildAt(i).performClick();
			}
		}
		settle();
		// line4_lay is found from the decor view, since it belongs to the mine tab's content.
		click(main.getWindow().getDecorView(), R.id.line4_lay);
		MyFavoriteActivity favorites = next(main, MyFavoriteActivity.class);
		GroupListFragment list = (GroupListFragment) favorites.getSupportFragmentManager().findFragmentById(R.id.content);
		assertEquals(1, ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter().getCount());
		// The detail is still alive, so tapping the favourite again cancels it. The open list then
		// drops to zero rows without being reopened.
		d.findViewById(R.id.layout_shoucang).performClick();
		settle();
		assertNull(row("group_favs"));
		assertEquals(0, ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter().getCount());
	}
}
