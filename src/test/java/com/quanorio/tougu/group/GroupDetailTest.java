/*
 * Each test reaches a detail screen the way a user would, through the base's runningList or
 * openGroup, and checks what it draws. A click followed by settle lets the stubbed requests finish
 * before next picks up the activity that was asked for and asserts its class. Two tests first edit
 * rows in the stub server's groups table, so the screens read the changed data on their first
 * request.
 */
package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.group.GroupBriefActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.activity.group.GroupDetailMatchActivity;
import com.quanorio.tougu.fragments.group.GroupListFragment;

import org.junit.Test;

/**
 * A tap on a group row looks the group up and opens the plain or the match detail by its
 * type, with the profit trend, positions, trades, ratings and the brief; the rows are those of the
 * running groups' list that the group tab's home opens.
 */
public class GroupDetailTest extends GroupsTestBase {

	/**
	 * Reads the text of a view by id. If the id is absent, the test fails with a
	 * NullPointerException; if the view is not a TextView, it fails with a ClassCastException.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void rowOpensTheDetailOfItsType() throws Exception {
		GroupListFragment list = runningList();
		// 5201, 5202, 4103, 4104: the third row is the plain group 4103
		row(list, 2).findViewById(R.id.layout_item).performClick();
		// The tap starts a lookup of the group; settling first ensures the detail has been
		// requested before next reads the queue.
		settle();
		GroupDetailActivity detail = next(list.getActivity(), GroupDetailActivity.class);
		assertEquals("金融轮动", text(detail, R.id.tv_title));
		assertEquals("8.50%", text(detail, R.id.tv_item_value));
		assertEquals("2024-03-25", text(detail, R.id.tv_upate_time));
		// Group 4103 has two positions and three trade records.
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.layout_positon_list)).getChildCount());
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.layout_tc)).getChildCount());
		ViewGroup rates = (ViewGroup) detail.findViewById(R.id.layout_his_evaluate);
		// The first rating option's count is 10 here; SubscribeRateFavoriteTest expects it to
		// reach 11 after one rating.
		assertEquals(3, rates.getChildCount());
		assertEquals("10", ((TextView) rates.getChildAt(0).findViewById(R.id.tv_evaluate_num)).getText().toString());
		// The brief is started by the detail, not by the list, so next reads the detail's queue.
		detail.findViewById(R.id.tv_group_brief).performClick();
		GroupBriefActivity brief = next(detail, GroupBriefActivity.class);
		assertEquals("王牛的组合：金融轮动", text(brief, R.id.tv_brief));

		// Row 0 is 5201, a match group, so its tap opens the match detail instead.
		row(list, 0).findViewById(R.id.layout_item).performClick();
		settle();
		// getNextStartedActivity removes the intent it returns, so this call gets the match start,
		// not the earlier detail start.
		GroupDetailMatchActivity match = next(list.getActivity(), GroupDetailMatchActivity.class);
		assertEquals("大赛冲刺", text(match, R.id.tv_title));
		assertEquals("总收益 第 1 名", text(match, R.id.tv_profit_rank));
		assertEquals("大赛黄金组合", text(match, R.id.tv_golden));
	}

	@Test
	public void aMatchEndingOnItsFirstDayOpens() throws Exception {
		// The edit happens before any screen opens, so both the list and the detail load the
		// one-day match. The row must keep its first place for row 0 to be valid.
		for (JsonObject g : state().table("groups")) {
			if (g.get("pid").getAsInt() == 5201) {
				g.addProperty("endDate", g.get("startDate").getAsString());
			}
		}
		GroupListFragment list = runningList();
		row(list, 0).findViewById(R.id.layout_item).performClick();
		settle();
		GroupDetailMatchActivity match = next(list.getActivity(), GroupDetailMatchActivity.class);
		assertEquals("大赛冲刺", text(match, R.id.tv_title));
	}

	@Test
	public void aHoldingAtNoCostShowsNoProfitRatio() throws Exception {
		// Every position of 4103 is given a zero cost, which leaves no base for a profit ratio.
		for (JsonObject g : state().table("groups")) {
			if (g.get("pid").getAsInt() == 4103) {
				for (JsonElement p : g.getAsJsonArray("positions")) {
					p.getAsJsonObject().addProperty("costPrice", 0);
				}
			}
		}
		// openGroup finds the card by its name among the home's sections.
		GroupDetailActivity detail = openGroup("金融轮动");
		ViewGroup positions = (ViewGroup) detail.findViewById(R.id.layout_positon_list);
		assertEquals("--", ((TextView) positions.getChildAt(0).findViewById(R.id.tv_p_yk)).getText().toString());
	}
}
