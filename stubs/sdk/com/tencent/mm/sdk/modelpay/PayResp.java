package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK's pay response (type 5); the stand-in API never delivers one. */
public class PayResp extends BaseResp {

	public String extData;

	@Override
	public int getType() {
		return 5;
	}
}
