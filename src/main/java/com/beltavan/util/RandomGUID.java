/*
 * Builds a random identifier. It joins the current time and a SecureRandom long, hashes them with
 * MD5 and prints the 16 digest bytes as 32 lowercase hex characters. If hashing fails,
 * valueAfterMD5 keeps its initial value.
 */
package com.beltavan.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class RandomGUID {
	public String valueAfterMD5 = "";

	public RandomGUID() {
		try {
			String seed = System.currentTimeMillis() + ":" + new SecureRandom().nextLong();
			byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			valueAfterMD5 = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
