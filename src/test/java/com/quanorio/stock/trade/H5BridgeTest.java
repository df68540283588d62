/*
 * Gets the "jrj" JavaScript interface from the overview's more page and calls jsCallNative with a
 * function type and a JSON argument. Type 130 proxies a gateway request and answers by loading a
 * javascript: URL that calls the page's callback. Types 131, 134 and 107 start native screens,
 * checked through the next started intent.
 */
package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.tougu.simulatetrade.SimTradeTestBase;

import org.junit.Before;
import org.junit.Test;

import unnamed.NativeH5Bridge;

/**
 * The trade H5 pages' bridge ("jrj"), here of the overview's more page: each function type
 * does its part; 130 proxies the page's request to the trade gateway and hands the answer back to
 * the page's callback.
 */
public class H5BridgeTest extends SimTradeTestBase {

	private WebView page;
	private NativeH5Bridge bridge;

	@Before
	public void pageWithBridge() throws Exception {
		tradeSession();
		page = morePage();
		// The bridge is the object the page registered under the name "jrj".
		bridge = (NativeH5Bridge) shadowOf(page).getJavascriptInterface("jrj");
	}

	@Test
	public void proxiesThePagesRequest() throws Exception {
		bridge.jsCallNative("130", "{method:'get', url:'/sapi/v2/deposit/client/fund', callback:'onFund',"
				+ " params:{userId:'10001', sessionId:'s-10001', accountId:'ZX10001'}}");
		// The answer comes back as a loaded URL of the form javascript:onFund('...'), which
		// carries the gateway's JSON.
		assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onFund('")));
		assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"fetchBalance\":100000.0"));
	}

	@Test
	public void aRequestWithAnUppercaseMethodLeavesThePageOpen() throws Exception {
		// The method is uppercase and there are no params; the test checks only that the activity
		// is not finishing afterwards.
		bridge.jsCallNative("130", "{method:'GET', url:'/sapi/v2/deposit/client/fund', callback:'onFund'}");
		settle();
		assertFalse(((Activity) page.getContext()).isFinishing());
	}

	@Test
	public void opensTheNativeScreens() throws Exception {
		bridge.jsCallNative("131", null);
		assertEquals(BankFundTransActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The broker id in the argument becomes the Broker extra under "BROKER_ID" on the bind
		// screen's intent.
		bridge.jsCallNative("134", "{brokerId:'ZSZQ'}");
		Intent bind = nextStarted();
		assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("ZSZQ", ((BrokerlistResponse.Broker) bind.getSerializableExtra("BROKER_ID")).getBrokerId());
		bridge.jsCallNative("107", "{brokerId:'ZXZQ'}");
		Intent open = nextStarted();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		// The account-opening URL carries the logged-in user's id as a query parameter.
		assertEquals("https://h5.zxzq.broker.example/open?userId=10001", open.getStringExtra("url"));
	}
}
