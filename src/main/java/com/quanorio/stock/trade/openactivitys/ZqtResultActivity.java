/*
 * Defines integer result codes 0 through 9 and the key BUNDLE_TYPE, under which a result type can
 * be passed in a bundle. It builds on the open-status request flow inherited from
 * ZqtUserStatusActivity and implements its click, status and error hooks with empty bodies.
 */
package com.quanorio.stock.trade.openactivitys;

import android.view.View;

import com.quanorio.stock.trade.service.account.response.JRJOpenStatusResponse;

import java.util.Map;

public class ZqtResultActivity extends ZqtUserStatusActivity implements View.OnClickListener {

	public static final int RESULT_IDCARD_ERROR = 0;
	public static final int RESULT_OPENING = 1;
	public static final int RESULT_OPEN_FAILURE = 2;
	public static final int RESULT_OPEN_SUCCESS = 3;
	public static final int RESULT_CHECK_SUCCESS = 4;
	public static final int RESULT_CHECK_FAILURE = 5;
	public static final int RESULT_CONVERT_APPLY = 6;
	public static final int RESULT_CONVERT_FAILURE = 7;
	public static final int RESULT_CONVERT_SUCCESS = 8;
	public static final int RESULT_SUBMIT_SUCCESS=9;//提交成功
	public static final String BUNDLE_TYPE = "bundle_type";


	@Override
	public void onClick(View v) {
	
	}

	@Override
	protected void doChange(JRJOpenStatusResponse.OpenStatus status, Map<String, Object> map) {

	}

	@Override
	protected void doError() {
	
	}

}
