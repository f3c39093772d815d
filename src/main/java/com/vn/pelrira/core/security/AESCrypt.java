/*
 * Encrypts and decrypts strings with AES under one fixed key made from KEY. encrypt turns UTF-8
 * bytes into Base64 ciphertext, and decrypt reverses those steps.
 */
package com.vn.pelrira.core.security;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypt {
	private final static String ALGORITHM = "AES";
	private final static String KEY = "REPLACE_WITH_KEY";
	public static String encrypt(String Data) throws Exception {
		Key key = generateKey();
		// The bare "AES" transformation takes its mode and padding from the provider's defaults,
		// so both directions must run with the same defaults.
		Cipher c = Cipher.getInstance(ALGORITHM);
		c.init(Cipher.ENCRYPT_MODE, key);
		byte[] encVal = c.doFinal(Data.getBytes("utf-8"));
		String encryptedValue = Base64.encodeToString(encVal, Base64.DEFAULT);
		return encryptedValue;
	}
	public static String decrypt(String encryptedData) throws Exception {
		Key key = generateKey();
		Cipher c = Cipher.getInstance(ALGORITHM);
		c.init(Cipher.DECRYPT_MODE, key);
		
		byte[] decordedValue = Base64.decode(encryptedData, Base64.DEFAULT);
		byte[] decValue = c.doFinal(decordedValue);
		String decryptedValue = new String(decValue, "utf-8");
		return decryptedValue;
	}
	private static Key generateKey() throws Exception {
		// The key bytes use the platform default charset, and their length must be 16, 24 or 32
		// bytes or init throws.
		Key key = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
		return key;
	}
}
