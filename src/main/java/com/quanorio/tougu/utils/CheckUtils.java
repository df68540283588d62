/*
 * Checks each account field against its rules in a fixed order and stops at the first rule broken,
 * returning a CheckResponse whose message is null only when the value passes.
 */
package com.quanorio.tougu.utils;

/**
 * The rules of the account fields: user name, password and mobile number.
 */
public class CheckUtils {

	public static class CheckResponse {
		public boolean isValid;
		public String rtMsg;

		CheckResponse(boolean isValid, String rtMsg) {
			this.isValid = isValid;
			this.rtMsg = rtMsg;
		}
	}

	/**
	 * 4 to 20 letters, digits, Chinese characters or '_', not all digits.
	 */
	public static CheckResponse CheckUserName(String name) {
		if (name.length() < 4 || name.length() > 20) {
			return new CheckResponse(false, "用户名长度要求在4-20之间！");
		} else if (!name.matches("[\\w\\u4e00-\\u9fa5]+")) {
			return new CheckResponse(false, "用户名只能包含字母/数字/中文/下划线！");
		} else if (name.matches("\\d+")) {
			return new CheckResponse(false, "用户名不能全为数字！");
		}
		return new CheckResponse(true, null);
	}

	/**
	 * 6 to 20 letters, digits, '_', '.' or '-'.
	 */
	public static CheckResponse isValidPassword(String pwd) {
		if (pwd.length() < 6 || pwd.length() > 20) {
			return new CheckResponse(false, "密码长度要求在6-20之间！");
		} else if (!pwd.matches("^([-\\.\\w]){6,20}$")) {
			return new CheckResponse(false, "密码包含特殊字符！(只能包含字母/数字/下划线/小数点/减号)");
		}
		return new CheckResponse(true, null);
	}

	public static CheckResponse isValidPhoneNum(String mobile) {
		if (StringUtils.isEmpty(mobile)) {
			return new CheckResponse(false, "请输入手机号码");
		} else if (!mobile.matches("[1][34587]\\d{9}")) {
			return new CheckResponse(false, "请输入有效的手机号码");
		}
		return new CheckResponse(true, null);
	}
}
