package com.quanorio.tougu.simulatetrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quanorio.tougu.R;

import org.junit.Test;

import stubserver.State;
import unnamed.PersonalAccountFragment;

/**
 * The simulated account's overview on the trade tab, computed by the server from the
 * user's account: 1,000,000 to start, 12,000 shares of a stock that the test adds, bought at 7.50,
 * now 7.62 (7.57 the day before).
 */
public class SimulatedAccountTest extends SimTradeTestBase {

	@Test
	public void overviewShowsAssetsProfitPositionsAndContests() throws Exception {
		state().table("quotes").add(State.row("{market:'sh', code:'600777', name:'新测股份', type:'stock', days:["
				+ "['20240322', 7.6, 7.62, 7.5, 7.57, 200000], ['20240325', 7.57, 7.66, 7.5, 7.62, 300000]]}"));
		String id = signInNewUser("{initCash:1000000, cash:910000, frozenCash:0, nextNo:1, orders:[], fills:[],"
				+ " positions:[{market:'sh', code:'600777', amount:12000, frozen:0, cost:7.5}]}");
		state().table("sim_matches").add(State.row("{matchId:9, name:'test', players:['" + id + "']}"));
		PersonalAccountFragment account = openSimulatedAccount();
		View v = account.getView();
		assertTrue(account.isVisible());
		assertEquals("100.14万", text(v, R.id.tv_totalasset));
		assertEquals("9.14万", text(v, R.id.tv_totlavalue));
		assertEquals("1440", text(v, R.id.tv_totalYk));
		assertEquals("0.14%", text(v, R.id.tv_rate));
		assertEquals("600", text(v, R.id.tv_today_yk));
		assertEquals("当前持仓 (1)", text(v, R.id.tv_position_lb));
		assertEquals("模拟炒股比赛 (1)", text(v, R.id.tv_mymatch_lb));
		assertEquals("新测股份", text(v, R.id.tv_stock));
		assertEquals("12000", text(v, R.id.tv_positioncount));
	}
}
