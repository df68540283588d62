/*
 * Defines an action name, two bundle key names and integer codes for enter outcomes such as login,
 * time-out, server stop and error. The class only holds constants.
 */
package com.quanorio.trade.base;

public class EnterTrade {
	public static String ACTION_TRADE_ENTER = "action_trade_enter";
	public static String BUNDLE_TYPE = "enter_type";
	public static String BUNDLE_ARGS1 = "enter_args1";
	/**
	 * CODE_SERVER_STOP is negative, outside the range 1 to 11 used by the ENTER_ codes, so it can
	 * never equal one of them. Its separate ENTER_SERVER_STOP entry is 8.
	 */
	public static final int CODE_SERVER_STOP = -201;
	public static final int ENTER_ACCOUNT = 1;
	public static final int ENTER_ENTER = 7;
	public static final int ENTER_ERROR = 10;
	public static final int ENTER_IMAGELOCK = 9;
	public static final int ENTER_LOGIN = 4;
	public static final int ENTER_MANAGER = 3;
	public static final int ENTER_OPEN = 2;
	public static final int ENTER_REENTER = 6;
	public static final int ENTER_SERVER_STOP = 8;
	public static final int ENTER_TIME_OUT = 5;
	public static final int ENTER_UNLOGIN = 11;
	public EnterTrade() {
	}
}
