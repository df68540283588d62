package com.quanorio.tougu.utils;

/**
 * Encodes a mobile number sent to the login service, as the preferences' values are encoded.
 */
public class MobileEncrypt {

	public static String encodeMobile(String mobile) {
		return EncryptAndDecrypt.encrypt_aex(mobile);
	}
}
