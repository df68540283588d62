package com.quanorio.tougu.utils;

/**
 * The message the app shows for a login service error code of its own, or null where the
 * service's message is shown.
 */
public class ErrorMessageParse {

	public static String parseFromErrorCode(int code) {
		switch (code) {
		case -1:
			return "参数错误";
		case 1:
			return "该手机号已注册";
		default:
			return null;
		}
	}
}
