package com.quanorio.tougu.activity.comment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.net.result.comment.CommentItem;
import com.quanorio.tougu.net.result.comment.CommentResult;
import com.quanorio.tougu.presenter.comment.CommentPresenter;

/**
 * The comments on one stock (extras stockName, stockCode, market, subTitle, subTitleColor): the
 * title names the stock, the second title line repeats the quote line the page was opened with,
 * and the list shows the stock's comments (the comment service's item is market + code).
 */
public class CommentMainActivity extends BaseActivity {

	/** The comment service's kind for a stock. */
	private static final int BIZ_TYPE_STOCK = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		setTitle(b.getString("stockName") + "(" + b.getString("stockCode") + ")");
		setTitle2(b.getString("subTitle"));
		titleCenter2.setTextColor(b.getInt("subTitleColor"));
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		setContentView(list);
		new CommentPresenter(this, BIZ_TYPE_STOCK, b.getString("market") + b.getString("stockCode")) {
			@Override
			public void getCommentData(CommentResult data) {
				adapter.clear();
				if (data.getData() != null && data.getData().getList() != null) {
					for (CommentItem item : data.getData().getList()) {
						adapter.add(item.getSenderName() + "：" + item.getContent());
					}
				}
			}
		}.getComments(true, 20, 1, 0, 0, "");
	}
}
