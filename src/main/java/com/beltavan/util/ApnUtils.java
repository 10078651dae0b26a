/*
 * Static helpers that read the preferred APN, the active network, the IMEI and the IMSI through
 * Android system services and the telephony content provider. The two identity getters read the
 * stored isactive preference first and query TelephonyManager only when that value is unset.
 */
package com.beltavan.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

public class ApnUtils
{
	/**
	 * Content URI of the preferred APN row; getApnType queries it with no projection or filter and
	 * reads only the first row.
	 */
	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	/**
	 * 取得当前的APNTYPE.
	 */
	public static String getApnType(Context context)
	{
		String apntype = "nomatch";
		ContentResolver resolver = context.getContentResolver();
		Cursor cr = resolver.query(PREFERRED_APN_URI, null, null, null, null);
		// Only the user column of the preferred APN row is checked, by prefix. CTNET is tested
		// first, so a value matching both prefixes reports CTNET; anything else, and no cursor,
		// row or user, stays nomatch.
		String user = cr != null && cr.moveToFirst() ? cr.getString(cr.getColumnIndex("user")) : null;
		if (user != null && user.startsWith(APNNET.CTNET))
		{
			apntype = APNNET.CTNET;
		}
		else if (user != null && user.startsWith(APNNET.CTWAP))
		{
			apntype = APNNET.CTWAP;
		}
		if (cr != null)
		{
			cr.close();
		}
		return apntype;
	}
	
	/**
	 * 检查网络状态
	 */
	public static boolean checkNetwork(Context context)
	{
		// Any exception, such as a null service, is swallowed, so the caller gets false rather
		// than an error.
		try
		{
			ConnectivityManager cManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (info != null && info.isAvailable())
			{
				return true;
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}
	
	public static String getImei(Context context)
	{
		String result = "";
		UserPreference.ensureIntializePreference(context);
		String isactive = UserPreference.read("isactive",null); 
		 // Only a missing isactive value reaches TelephonyManager; "true" in any case and every
		 // other value leave the empty string.
		 if (isactive == null) {
			  result = ((TelephonyManager) context
				        .getSystemService(Context.TELEPHONY_SERVICE))
				        .getDeviceId();
		}else if (isactive.toLowerCase().equals("true")) {
			result = "";
		}
		 return result;
	}
	
	public static String getImsi(Context context)
	{
		String result = "";
		UserPreference.ensureIntializePreference(context);
		 String isactive = UserPreference.read("isactive",null);
		 // Same rule as getImei: the subscriber id is queried only when isactive was never stored.
		 if (isactive == null) {
			  result =((TelephonyManager)
				  context.getSystemService(Context.TELEPHONY_SERVICE))
				  .getSubscriberId();
		}else if (isactive.toLowerCase().equals("true")) {
			result = "";
		}
	      
		 return result;
	}
}
