package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AppResourceIds;

/**
 * Job 9: the account management (which the "no fund account yet" prompt opens for a user
 * without a trade account) lists the user's accounts at all brokers; an account opens its broker
 * account screen, and one opened but not bound is bound from its row.
 */
public class AccountManagementTest extends TradeTestBase {

	@Test
	public void listsTheAccountsAndOpensTheirScreens() throws Exception {
		app().getLoginUser().setUserId("10001");
		app().getLoginUser().setSessionId("s-10001");
		state().table("broker_sessions").add(stubserver.State.row("{sessionId:'s-10001', userId:'10001'}"));

		LoginAlterActivity prompt = Robolectric.buildActivity(LoginAlterActivity.class).setup().get();
		assertEquals("您尚未添加任何可用的资金账号至证券通",
				((TextView) prompt.findViewById(AppResourceIds.ViewId.dialog_content)).getText().toString());
		prompt.findViewById(AppResourceIds.ViewId.dialog_comfirm).performClick();
		Intent manage = nextStarted();
		assertEquals(ManagerAccoutActivity.class.getName(), manage.getComponent().getClassName());
		ManagerAccoutActivity screen = open(manage);

		final ListView list = (ListView) screen.findViewById(AppResourceIds.ViewId.list);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		assertEquals(View.VISIBLE, screen.findViewById(AppResourceIds.ViewId.nav_left).getVisibility());
		View zxzq = list.getAdapter().getView(0, null, list);
		assertEquals("中信证券", ((TextView) zxzq.findViewById(AppResourceIds.ViewId.borker_name)).getText().toString());
		assertEquals("已绑定", ((TextView) zxzq.findViewById(AppResourceIds.ViewId.borker_lable)).getText().toString());
		View zszq = list.getAdapter().getView(2, null, list);
		assertEquals("开户成功，待关联", ((TextView) zszq.findViewById(AppResourceIds.ViewId.borker_lable)).getText().toString());
		TextView relate = (TextView) zszq.findViewById(AppResourceIds.ViewId.trade_item_borker_text_right);
		assertEquals("立即关联", relate.getText().toString());
		assertEquals(View.VISIBLE, zszq.findViewById(AppResourceIds.ViewId.trade_item_manager_tv_bind).getVisibility());

		list.performItemClick(zxzq, 0, 0);
		Intent mine = nextStarted();
		assertEquals(MybrokerActivity.class.getName(), mine.getComponent().getClassName());
		assertEquals("ZX10001", mine.getStringExtra("accountid"));
		MybrokerActivity account = open(mine);
		final TextView fund = (TextView) account.findViewById(AppResourceIds.ViewId.fund_account);
		assertTrue(waitFor(() -> "880010001".equals(fund.getText().toString())));

		relate.performClick();
		Intent bind = nextStarted();
		assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("ZSZQ", ((BrokerlistResponse.Broker) bind.getSerializableExtra("BROKER_ID")).getBrokerId());
	}
}
