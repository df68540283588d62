/*
 * Screen that binds an account through the authyYLB endpoint. It shows the masked ID number from
 * the launching intent and takes a password. On OK it posts a JSON body with the password's MD5
 * digest, the ID number and the current SSO id, and the reply goes to HttpCallback. The left nav
 * view just finishes the activity.
 */
package com.quanorio.stock.trade.openactivitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.stock.trade.widgets.EditTextWithDel;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

import java.util.HashMap;
import java.util.Map;

import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;

import unnamed.HttpCallback;

/**
 * 绑定盈利宝
 */
public class BindingYingLiBaoActivity extends BaseActivity implements View.OnClickListener{

	private final static String TAG = BindingYingLiBaoActivity.class.getName();

	private Context context;
	private TextView titleView;
	private TextView leftNavView;
	private TextView rightNavView;
	private TextView nameView;

	private Button okButton;
	private EditTextWithDel passwordEdit;

	/**
	 * Read from the id_num intent extra in onCreate; it is null if the extra is absent, shown
	 * masked on screen and sent unmasked in the request.
	 */
	private String idNumber;
	private String realName;

	/**
	 * Each OK tap that passes both checks builds a new request and overwrites this field.
	 */
	private HttpPost request;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.binding_yinglibao);
		titleView = (TextView) findViewById(R.id.nav_title);
		titleView.setText(getResources().getString(R.string.binding_yinglibao_title));
		leftNavView = (TextView) findViewById(R.id.nav_left);
		// Clears the left nav text; the view stays clickable and acts as back.
		leftNavView.setText(null);
		rightNavView = (TextView) findViewById(R.id.nav_right);
		rightNavView.setVisibility(View.GONE);

		leftNavView.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.yinglibao_edit_name);
		passwordEdit = (EditTextWithDel) findViewById(R.id.yinglibao_edit_password);

		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);

		idNumber = getIntent().getStringExtra("id_num");
		realName = getIntent().getStringExtra("real_name");

		nameView.setText(StringUtils.maskIdNumber(idNumber));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id == R.id.ok_button) {
			submitBinding();
		} else if(id == R.id.nav_left) {
			finish();
		}
	}
	
	private void submitBinding() {
		String password = passwordEdit.getText().toString();

		// A password that isBlank rejects shows a toast, and nothing is sent.
		if (StringUtils.isBlank(password)) {
			app.makeToast("输入盈利宝密码");
			return;
		}

		String passportId = AppInfo.jrjUserSSoid;

		// Without an SSO id, requireLogin runs and no request is built.
		if (StringUtils.isEmpty(passportId)) {
			requireLogin();
			return;
		}

		String url = HttpConfig.getFormatPostUrl("/sapi/v2/account/broker/authyYLB");
		request = new HttpPost(url);
		request.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("passportId", AppInfo.jrjUserSSoid);
		// The password leaves the device only as its MD5 digest, never as typed.
		params.put("password", StringUtils.md5(password));
		params.put("idNumber", this.idNumber);
		// passportId and UID carry the same SSO id value.
		params.put("UID", passportId);

		// The map is serialized to a JSON string to match the Content-Type header set above.
		String body = JSONUtils.toJsonString(params);

		request.setPostData(body);

		// The response is handled by an HttpCallback built around this activity.
		request.setHttpResponseListener(new HttpCallback(this));
		submitHttpRequest(request);
	}

	
}
