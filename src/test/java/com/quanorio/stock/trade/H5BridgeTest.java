package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quanorio.stock.trade.native_h5.NativeH5Operator;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 8: the trade H5 pages' bridge ("jrj"): each function type does its part; 130 proxies the
 * page's request to the trade gateway and hands the answer back to the page's callback.
 */
public class H5BridgeTest extends TradeTestBase {

	private NativeH5Operator bridge;
	private final String[] answer = new String[2];

	@Before
	public void pageWithBridge() {
		tradeSession();
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		bridge = new NativeH5Operator(page);
		bridge.setWebViewJSCallBack((callback, result) -> {
			answer[0] = callback;
			answer[1] = result;
		});
	}

	@Test
	public void proxiesThePagesRequest() throws Exception {
		bridge.jsCallNative("130", "{method:'get', url:'/sapi/v2/deposit/client/fund', callback:'onFund',"
				+ " params:{userId:'10001', sessionId:'s-10001', accountId:'ZX10001'}}");
		assertTrue(waitFor(() -> answer[1] != null));
		assertEquals("onFund", answer[0]);
		assertTrue(answer[1], answer[1].contains("\"fetchBalance\":100000.0"));
	}

	@Test
	public void opensTheNativeScreens() throws Exception {
		bridge.jsCallNative("131", null);
		assertEquals(BankFundTransActivity.class.getName(), nextStarted().getComponent().getClassName());
		bridge.jsCallNative("134", "{brokerId:'ZSZQ'}");
		Intent bind = nextStarted();
		assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("ZSZQ", ((BrokerlistResponse.Broker) bind.getSerializableExtra("BROKER_ID")).getBrokerId());
		bridge.jsCallNative("107", "{brokerId:'ZXZQ'}");
		Intent open = nextStarted();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("https://h5.zxzq.broker.example/open?userId=10001", open.getStringExtra("url"));
	}
}
