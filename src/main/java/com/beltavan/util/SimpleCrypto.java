/*
 * Encrypts text with AES in ECB mode under a 16-byte key taken from the MD5 digest of the seed,
 * and returns the ciphertext as lowercase hex.
 */
package com.beltavan.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto {
	/**
	 * AES with a key derived from the seed; the same seed and text always give the same hex text.
	 */
	public static String encrypt(String seed, String text) throws Exception {
		byte[] key = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		// PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of UTF-8 give 16 bytes, or 32
		// hex characters, and 16 bytes give 32, or 64 hex characters.
		byte[] result = cipher.doFinal(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : result) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
