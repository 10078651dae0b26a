/*
 * Holds two APN name strings as public static fields that are not final.
 */
package com.beltavan.util;

public class APNNET {
	public static String CTNET = "ctnet";
	public static String CTWAP = "ctwap";
}
