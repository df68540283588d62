/*
 * When the screen opens, it asks the presenter for the stock's current alarm. If one is returned,
 * the up, down and rate inputs are filled from it and the delete button is shown. Save and delete
 * go through the same presenter. Its add and delete callbacks both read the reply's retCode, close
 * the screen with the matching result code on success, and otherwise show the server's message and
 * stay open.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.presenter.IAlarmPresenter;
import com.quanorio.tougu.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import unnamed.UserManager;

/**
 * 股价提醒：为一只股票设置涨到、跌到与日涨跌幅的提醒，或删除它。设置成功返回结果码 10001，删除成功返回
 * 10002。打开时需要 stockName、stockCode、sType，可带 stockNewPrice、stockRange、stockDiffRange。
 */
public class AlarmSetUpAcivity extends BaseActivity {

	public static final int RESULT_ALARM_SET = 10001;
	public static final int RESULT_ALARM_DELETED = 10002;

	private String stockName;
	private String stockCode;
	private String alarmType;

	private EditText etUp;
	private EditText etDown;
	private EditText etRate;
	private View btnDelete;

	/**
	 * The callbacks write to views that onCreate looks up, so the query must not be started before
	 * those lookups.
	 */
	private IAlarmPresenter mIAlarmPresenter = new IAlarmPresenter(this) {

		@Override
		public void onQueryAlarmSucess(int count, List<String> data) {
			try {
				// Only the first returned alarm fills the inputs. optString gives "" for a missing
				// field, which leaves that input blank.
				JSONObject alarm = new JSONObject(data.get(0));
				etUp.setText(alarm.optString("up"));
				etDown.setText(alarm.optString("down"));
				etRate.setText(alarm.optString("rate"));
				// The delete button is made visible only here, once an existing alarm has been
				// read.
				btnDelete.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAlarmAdd(String result) {
			finishWith(result, RESULT_ALARM_SET);
		}

		@Override
		public void onAlarmDelete(String result) {
			finishWith(result, RESULT_ALARM_DELETED);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_setup);
		setTitle("股价提醒");
		Bundle bundle = getIntent().getExtras();
		stockName = bundle.getString("stockName");
		stockCode = bundle.getString("stockCode");
		// This alarm type goes with every call the screen makes: the query, the add and the
		// delete.
		alarmType = PushUtils.getAlarmTypeFromStockType(bundle.getString("sType"));
		((TextView) findViewById(R.id.tv_alarm_stock)).setText(stockName + "(" + stockCode + ")");
		// The price line is filled only when stockNewPrice is passed. The diff and range extras
		// are then appended as they are.
		if (bundle.getString("stockNewPrice") != null) {
			((TextView) findViewById(R.id.tv_alarm_price)).setText("最新价 " + bundle.getString("stockNewPrice") + "  "
					+ bundle.getString("stockDiffRange") + "  " + bundle.getString("stockRange"));
		}
		etUp = (EditText) findViewById(R.id.et_alarm_up);
		etDown = (EditText) findViewById(R.id.et_alarm_down);
		etRate = (EditText) findViewById(R.id.et_alarm_rate);
		btnDelete = findViewById(R.id.btn_alarm_delete);
		// Both buttons route to onClick, which tells them apart by id.
		btnDelete.setOnClickListener(this);
		findViewById(R.id.btn_alarm_save).setOnClickListener(this);
		// Called last, after all the views are found, because the query callback fills the inputs
		// and shows the delete button.
		mIAlarmPresenter.requestAlarmByStock(UserManager.getInstance().getUserId(), stockCode, alarmType);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_alarm_save) {
			String up = etUp.getText().toString().trim();
			String down = etDown.getText().toString().trim();
			String rate = etRate.getText().toString().trim();
			// At least one field must be filled. Blank fields are sent as empty strings, e.g. up
			// "12.5" is sent with down and rate as "".
			if (up.length() == 0 && down.length() == 0 && rate.length() == 0) {
				showToast("请至少设置一项提醒");
				return;
			}
			mIAlarmPresenter.addAlarm(stockCode, stockName, alarmType, up, down, rate);
		} else if (v.getId() == R.id.btn_alarm_delete) {
			mIAlarmPresenter.deleteAlarm(stockCode, alarmType);
		}
	}

	/** retCode 为 0 时带结果码关闭，否则提示错误 */
	private void finishWith(String result, int resultCode) {
		try {
			JSONObject json = new JSONObject(result);
			// optInt gives 0 when retCode is absent, so a reply without that field also closes the
			// screen with the result code.
			if (json.optInt("retCode") == 0) {
				setResult(resultCode);
				finish();
			} else {
				showToast(json.optString("msg"));
			}
		} catch (JSONException e) {
			// A reply that is not a JSON object ends here with a generic failure message, and the
			// screen stays open.
			showToast("提醒设置失败");
		}
	}
}
