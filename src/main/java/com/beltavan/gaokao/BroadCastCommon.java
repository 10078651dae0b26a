/*
 * Holds a single broadcast action string constant, ACTION_SELECT.
 */
package com.beltavan.gaokao;

/**
 * 保存广播常量
 */
public class BroadCastCommon {
	public static final String ACTION_SELECT = "com.beltavan.gaokao.SelecterActivity";
}
