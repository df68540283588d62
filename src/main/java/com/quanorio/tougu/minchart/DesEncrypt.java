package com.quanorio.tougu.minchart;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, the data in whole 8-byte blocks) of the quote socket protocol's package bodies.
 */
public class DesEncrypt {

	/** @return the encrypted or decrypted bytes, or null without a key or on a bad block */
	public static byte[] Des(byte[] key, byte[] data, int offset, int length, boolean encrypt) {
		if (key == null || data == null) {
			return null;
		}
		try {
			byte[] block = new byte[(length + 7) / 8 * 8];
			System.arraycopy(data, offset, block, 0, length);
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
			return cipher.doFinal(block);
		} catch (Exception e) {
			return null;
		}
	}
}
