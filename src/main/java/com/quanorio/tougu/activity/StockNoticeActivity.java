/*
 * Shows a stock news item or announcement. onCreate reads the url, stock name and type extras and
 * sets the titles and the text views. onLoad then sends a JSON request for the url and fills the
 * views from the parsed NewsItem, or shows a failure toast.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.StockNewsResult;

import unnamed.JsonRequest;

/**
 * The text of a stock's news item (type 1) or announcement (type 2): the JSON at the item's url,
 * {title, date, source, content}.
 */
public class StockNoticeActivity extends BaseActivity {

	public static final int TYPE_NEWS = 1;
	public static final int TYPE_NOTICE = 2;

	private String url;
	private TextView titleTv;
	private TextView dateTv;
	private TextView contentTv;

	public static void startStockNoticeActivity(Context context, String url, String stockName, int type) {
		Intent intent = new Intent(context, StockNoticeActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("stockName", stockName);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_notice);
		url = getIntent().getStringExtra("url");
		// A missing type extra counts as news; only 2 gives the announcement title.
		setTitle(getIntent().getIntExtra("type", TYPE_NEWS) == TYPE_NOTICE ? "公告" : "新闻");
		setTitle2(getIntent().getStringExtra("stockName"));
		titleTv = (TextView) findViewById(R.id.notice_title);
		dateTv = (TextView) findViewById(R.id.notice_date);
		contentTv = (TextView) findViewById(R.id.notice_content);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// The response is parsed into StockNewsResult.NewsItem, so the url must return that item's
		// JSON.
		send(new JsonRequest<StockNewsResult.NewsItem>(0, url, new RequestHandlerListener<StockNewsResult.NewsItem>(getContext()) {
			@Override
			public void onSuccess(String id, StockNewsResult.NewsItem item) {
				titleTv.setText(item.getTitle());
				// With no source only the date shows; otherwise the date and source are joined by
				// two spaces, so date D and source S give "D  S".
				dateTv.setText(item.getSource() == null ? item.getDate() : item.getDate() + "  " + item.getSource());
				contentTv.setText(item.getContent());
			}

			@Override
			public void onFailure(String id, int code, String msg, Object obj) {
				showToast("加载失败");
			}
		}, StockNewsResult.NewsItem.class));
	}
}
