/*
 * Opens broker H5 pages by POSTing the caller's params string to the URL as a UTF-8 body, instead
 * of the plain load in WebViewActivity. The fragment launchers share one intent builder and differ
 * only in title and request code, so the fragment's onActivityResult can tell which page closed.
 * finish reports RESULT_OK with the launching intent every time, so the caller gets its title, url
 * and params back. The login launcher is a plain startActivity in a new task, with no result.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.quanorio.stock.trade.model.StockOrderItem;
import com.quanorio.stock.trade.service.deposit.response.BankAccountResponse;

import java.io.UnsupportedEncodingException;

/**
 * The Hengtai broker's H5 trade pages: the broker page is posted the JSON parameters whose
 * "demand" names the business (buy, sell, withdraw, balance, transfers, a new trade password).
 * A page started from a trade screen answers it with its request code when it closes.
 */
public class HengtaiWebActivity extends WebViewActivity {

	/**
	 * Request codes for startActivityForResult; each is distinct so the caller can tell the six
	 * pages apart in onActivityResult.
	 */
	public static final int REQUEST_BUY = 11801;
	public static final int REQUEST_SELL = 11802;
	public static final int REQUEST_CANCEL_ORDER = 11803;
	public static final int REQUEST_BALANCE = 11804;
	public static final int REQUEST_BANK2FUND = 11805;
	public static final int REQUEST_FUND2BANK = 11806;

	@Override
	protected void loadPage(WebView webView, String url) {
		// A missing params extra becomes an empty body, so the page is still requested by POST,
		// just with nothing posted.
		String params = getIntent().getStringExtra("params");
		try {
			webView.postUrl(url, params == null ? new byte[0] : params.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void finish() {
		// This runs on every close, including the title-bar back, so a caller always sees
		// RESULT_OK. setResult must come before super.finish for the result to be delivered.
		setResult(RESULT_OK, getIntent());
		super.finish();
	}

	private static Intent intent(Context context, String title, String url, String params) {
		Intent intent = new Intent(context, HengtaiWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("params", params);
		return intent;
	}

	/**
	 * The result goes to this fragment's onActivityResult; fragment.getActivity() supplies the
	 * context, so the fragment must be attached.
	 */
	private static void start(Fragment fragment, String title, String url, String params, int requestCode) {
		fragment.startActivityForResult(intent(fragment.getActivity(), title, url, params), requestCode);
	}

	public static void gotoHengtaiWebTOKENTIME(Context context, String url, String params) {
		Intent intent = intent(context, "交易登录", url, params);
		// NEW_TASK lets the caller pass a non-activity context such as the application;
		// startActivity from such a context needs this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void gotoHengtaiWebBUY(Fragment fragment, String url, String params, StockOrderItem item) {
		start(fragment, "买入", url, params, REQUEST_BUY);
	}

	public static void gotoHengtaiWebSELL(Fragment fragment, String url, String params, StockOrderItem item) {
		start(fragment, "卖出", url, params, REQUEST_SELL);
	}

	public static void gotoHengtaiWebCANCELORDER(Fragment fragment, String url, String params, String entrustNo) {
		start(fragment, "撤单", url, params, REQUEST_CANCEL_ORDER);
	}

	public static void gotoHengtaiWebBALANCE(Fragment fragment, String url, String params,
			BankAccountResponse.BankAccount bank) {
		start(fragment, "查询余额", url, params, REQUEST_BALANCE);
	}

	public static void gotoHengtaiWebBANK2FUND(Fragment fragment, String url, String params,
			BankAccountResponse.BankAccount bank) {
		start(fragment, "银行转证券", url, params, REQUEST_BANK2FUND);
	}

	public static void gotoHengtaiWebFUND2BANK(Fragment fragment, String url, String params,
			BankAccountResponse.BankAccount bank) {
		start(fragment, "证券转银行", url, params, REQUEST_FUND2BANK);
	}
}
