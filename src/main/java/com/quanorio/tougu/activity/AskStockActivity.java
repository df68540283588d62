/*
 * The header line depends on FROM: 2 shows the adviser name from TITLE, 1 shows the stock name and
 * code, and any other value leaves the header as the layout has it. Sending posts the trimmed
 * question with the user id to ASK_ADD. On success the screen shows a toast and closes; on failure
 * it shows the server's message and keeps the text so the user can send again.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiHost;
import unnamed.JsonRequest;
import unnamed.UserManager;

/**
 * The ask screen: a question about a stock (FROM 1) or to an adviser (FROM 2), sent to the
 * adviser service.
 */
public class AskStockActivity extends BaseActivity {

	/**
	 * FROM is read both for the header and again when sending, so the same value decides whether
	 * an adviser id is included.
	 */
	public static final String FROM = "from";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String STOCK_CODE = "stockcode";
	public static final String STOCK_NAME = "stockname";

	static final String ASK_ADD = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/ask/add.jspa";

	private EditText askText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_stock);
		setTitle("提问");
		TextView target = (TextView) findViewById(R.id.ask_target);
		int from = getIntent().getIntExtra(FROM, 0);
		if (from == 2) {
			target.setText("向 " + getIntent().getStringExtra(TITLE) + " 提问");
		} else if (from == 1) {
			target.setText("关于 " + getIntent().getStringExtra(STOCK_NAME) + "(" + getIntent().getStringExtra(STOCK_CODE) + ")");
		}
		askText = (EditText) findViewById(R.id.ask_content);
		findViewById(R.id.ask_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ask_send) {
			String question = askText.getText().toString().trim();
			// Input made only of spaces trims to empty and is rejected before any request is
			// built.
			if (question.length() == 0) {
				showToast("请输入问题");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", UserManager.getInstance().getUserId());
			params.put("content", question);
			if (getIntent().getIntExtra(FROM, 0) == 2) {
				// With FROM 2 the CONTENT extra is sent as the adviser id, not as question text.
				params.put("adviserid", getIntent().getStringExtra(CONTENT));
			}
			// The stock code is sent whenever it was passed, whatever FROM is, so a question to an
			// adviser can also name a stock.
			if (getIntent().getStringExtra(STOCK_CODE) != null) {
				params.put("stockcode", getIntent().getStringExtra(STOCK_CODE));
			}
			send(new JsonRequest<TouguBaseResult>(1, ASK_ADD, params, new RequestHandlerListener<TouguBaseResult>(this) {
				@Override
				public void onSuccess(String id, TouguBaseResult result) {
					showToast("提问成功");
					finish();
				}

				@Override
				public void onFailure(String url, int code, String msg, Object parsed) {
					showToast(msg);
				}
			}, TouguBaseResult.class));
		}
	}
}
