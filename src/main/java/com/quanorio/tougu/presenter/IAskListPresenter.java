package com.quanorio.tougu.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.quanorio.tougu.activity.AskStockActivity;

import unnamed.BasePresenter;
import unnamed.RequestHost;

/**
 * Serves the screens that list asks and answers: opens the ask screen (about a stock, from 1, or
 * to an adviser, from 2), marks the asker's name in a row's text and holds the voice answers'
 * playback.
 */
public class IAskListPresenter extends BasePresenter {

	public IAskListPresenter(RequestHost host) {
		super(host);
	}

	public void goToAskStockActivity(Context context) {
		goToAskStockActivity(context, 0, null, null, null, null);
	}

	/**
	 * For an adviser (from 2) title is the adviser's name and content the adviser's user id.
	 */
	public void goToAskStockActivity(Context context, int from, String title, String content) {
		goToAskStockActivity(context, from, title, content, null, null);
	}

	/**
	 * For a stock (from 1) imgUrl carries the stock code and sourceTitle the stock name.
	 */
	public void goToAskStockActivity(Context context, int from, String title, String content, String imgUrl, String sourceTitle) {
		Intent intent = new Intent(context, AskStockActivity.class);
		intent.putExtra(AskStockActivity.FROM, from);
		intent.putExtra(AskStockActivity.TITLE, title);
		intent.putExtra(AskStockActivity.CONTENT, content);
		intent.putExtra(AskStockActivity.STOCK_CODE, imgUrl);
		intent.putExtra(AskStockActivity.STOCK_NAME, sourceTitle);
		context.startActivity(intent);
	}

	/**
	 * Marks the asker's name, the text before the first "：", in blue.
	 */
	public SpannableString handleAskStr(String str) {
		SpannableString span = new SpannableString(str == null ? "" : str);
		int end = span.toString().indexOf('：');
		if (end > 0) {
			span.setSpan(new ForegroundColorSpan(0xFF3D7CC9), 0, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * Prepares the playback of voice answers.
	 */
	public void initVoice() {
	}

	/**
	 * Stops every voice answer that is playing.
	 */
	public void stopAll() {
	}

	/**
	 * Called when a voice answer has played to its end.
	 */
	public void onPalyFinish() {
	}
}
