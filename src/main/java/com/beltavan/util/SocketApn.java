/*
 * Opens HttpURLConnections. It prefers Wi-Fi; otherwise it makes the device's preferred mobile APN
 * one with an expected user and password, then connects through the system proxy if one is set.
 * The constructor stores the context in a static field that every static helper reads, so a
 * SocketApn must exist first, and each new instance replaces the context for all callers. APN rows
 * are read and written through the telephony carriers content provider, and a new row is inserted,
 * filled from the SIM operator, when no matching one exists.
 */
package com.beltavan.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class SocketApn {  
	private static Context tykmAndroid_Entity;
	private String imsi;
	/**
	 * A single preferred-APN row; writing a carrier row's _id into its apn_id selects that row.
	 */
	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	private static Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");

	/**
	 * Keeps the context that every method reads, isNetWorkAvailable included.
	 */
	public SocketApn(Context context) {
		tykmAndroid_Entity = context;
	}

	/**
	 * Blocks for several seconds (Wi-Fi probing, and 8 s after an APN switch), so call it off the
	 * main thread. Every path reads the context given to the constructor.
	 */
	public HttpURLConnection getConnection(URL url) {  
		HttpURLConnection conn = null;  
			// The Wi-Fi probe may sleep for up to 5 s when no network is active.
			if(isWIFIAvailable()){
			try {  
				conn = (HttpURLConnection) url.openConnection();
				  // Both timeouts are 100000 ms, which is 100 s.
				  conn.setConnectTimeout(100000);
				conn.setReadTimeout(100000);
                Log.v("imsi:", "imsi" + imsi);  
              
				} catch (IOException e) {  
					e.printStackTrace();  
					{
						conn=null;
					}
				}
		}else
		{



			// If the query returns null or no row, control falls to the final else and the method
			// returns null.
			Cursor mCursor_APN = tykmAndroid_Entity.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);


			if(mCursor_APN != null && mCursor_APN.moveToNext())
			{
				String APNId = mCursor_APN.getString(mCursor_APN.getColumnIndex("_id"));
				String currentAPNUser = mCursor_APN.getString(mCursor_APN.getColumnIndex("user"));  
				String currentAPNPassword = mCursor_APN.getString(mCursor_APN.getColumnIndex("password"));
				mCursor_APN.close();
				// Only when the preferred APN's user and password match neither expected pair is
				// the preferred APN switched; an unset user or password matches neither.
				if(!("ctnet@mycdma.cn".equals(currentAPNUser) && "vnet.mobi".equals(currentAPNPassword))
						&&!("ctwap@mycdma.cn".equals(currentAPNUser) && "vnet.mobi".equals(currentAPNPassword)))
				{

					// Looks for an existing carrier row with the first expected pair and makes it
					// preferred by writing its _id into apn_id.
					Cursor mCursor_APN_Defalut = tykmAndroid_Entity.getContentResolver().query(APN_TABLE_URI, null, " user=? and password=?",new String[]{"ctnet@mycdma.cn","vnet.mobi"}, null);
					if(mCursor_APN_Defalut != null && mCursor_APN_Defalut.moveToNext())
					{
						String DefalutAPNId = mCursor_APN_Defalut.getString(mCursor_APN_Defalut.getColumnIndex("_id"));
						ContentResolver resolver = tykmAndroid_Entity.getContentResolver();  
						ContentValues values = new ContentValues();  
						values.put("apn_id", DefalutAPNId);  
						resolver.update(PREFERRED_APN_URI, values, null, null);  
						mCursor_APN_Defalut.close();
					}
					else
					{
						if (mCursor_APN_Defalut != null) {
							mCursor_APN_Defalut.close();
						}
						// An id that is null, empty or a single space means the insert failed, and
						// the method returns null without switching.
						String DefalutAPNId = bulidAPN_tykm();
						if(DefalutAPNId==null||DefalutAPNId.equals("")||DefalutAPNId.equals(" "))
						{
							return null;
						}else 
						{


							ContentResolver resolver = tykmAndroid_Entity.getContentResolver();  
							ContentValues values = new ContentValues();  
							values.put("apn_id", DefalutAPNId);  
							resolver.update(PREFERRED_APN_URI, values, null, null);  	
						}

					}
					try {  
						// This wait runs only after one of the switch paths above, whether an
						// existing row was chosen or a new one was inserted.
						Thread.sleep(8000); 
					} catch (InterruptedException e) {  
						e.printStackTrace();  
					}  
				}
				// getDefaultHost reports the system proxy; when one is set, the connection goes
				// through it as an HTTP proxy.
				if(Proxy.getDefaultHost() != null){
					java.net.Proxy p;     
			    try {
						p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress( Proxy.getDefaultHost(), Proxy.getDefaultPort()));

						conn = (HttpURLConnection)url.openConnection(p); 
						conn.setConnectTimeout(100000);
						conn.setReadTimeout(100000);
                    Log.v("imsi:", "" + imsi); 
							Log.v("http", "httpdaili");
					} catch (Exception e) {
						// Any failure while building the proxy or opening the connection yields
						// null rather than an exception.
						conn=null;
					} 
				}
    			else if( Proxy.getDefaultHost() == null){
						try {
							// This branch sets only the connect timeout, so reads use the
							// connection's default.
							conn = (HttpURLConnection)url.openConnection();
							conn.setConnectTimeout(100000);
                            	Log.v("imsi:", "imsi" + imsi); 
							 Log.v("http", "nohttpdaili");
						} catch (Exception e) {
							conn=null;
						}

				}
			      }else
			      {
			    	  conn=null;
			      }
		}
		return conn;  
	}  
	/**
	 * Inserts a carrier row with a fixed name, apn, user and password plus the SIM's MCC, MNC and
	 * numeric operator, then queries the new row back for its _id. Returns "" when insert returns
	 * null or throws SQLException.
	 */
	private static String bulidAPN_tykm() {  
      
		ContentResolver resolver = tykmAndroid_Entity.getContentResolver();  
		ContentValues values = new ContentValues();  
		values.put("name", "tykmAPN");  
		values.put("apn", "#777");
		values.put("user", "ctnet@mycdma.cn");  
		values.put("password", "vnet.mobi");
		values.put("mcc", getMCC());  
		values.put("mnc", getMNC());  
		values.put("numeric", getSimOperator());  
		Cursor c = null;  
		String defaultAPNId = "";  
		try {  
			Uri newRow = resolver.insert(APN_TABLE_URI, values);

			if (newRow != null) {  
				c = resolver.query(newRow, null, null, null, null);  
				int idindex = c.getColumnIndex("_id");  
				c.moveToFirst();  
				defaultAPNId = c.getString(idindex);  
				Log.d("Jordan", "New ID: " + defaultAPNId + ": Inserting new APN succeeded!");  
	        	  
			}  
		} catch (SQLException e) {  
			defaultAPNId="";
		}  
		if (c != null)  
			c.close();  
		return defaultAPNId;
	}  
	  
	/**
	 * The SIM operator string is the MCC followed by the MNC; for example, "310260" gives MCC
	 * "310" here and MNC "260" in getMNC. The string must have at least three characters.
	 */
	private static String getMCC() {  
		TelephonyManager tm = (TelephonyManager) tykmAndroid_Entity  
				.getSystemService(Context.TELEPHONY_SERVICE);   
		return tm.getSimOperator().substring(0, 3);  
	}  
	  
	private static String getMNC() {  
		TelephonyManager tm = (TelephonyManager) tykmAndroid_Entity  
				.getSystemService(Context.TELEPHONY_SERVICE);   
		String numeric = tm.getSimOperator();  
		return numeric.substring(3, numeric.length());  
	}  
	  
	private static String getSimOperator() {  
		TelephonyManager tm = (TelephonyManager) tykmAndroid_Entity  
				.getSystemService(Context.TELEPHONY_SERVICE);   
		return tm.getSimOperator();  
	}  
    
	  
	/**
	 * Checks the active network up to 5 times. Only a null result sleeps 1 s before the next
	 * check. An active network that is not Wi-Fi runs through the remaining checks at once and
	 * returns false, so the full wait of about 5 s happens only when no network is active.
	 */
	private static boolean isWIFIAvailable()  
	{  
		for(int i=0;i<5;i++)  
		{  
			ConnectivityManager cwjManager = (ConnectivityManager) tykmAndroid_Entity  
					.getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo wifiInfo = cwjManager.getActiveNetworkInfo();  
			if(wifiInfo == null)   
				try {  
					Thread.sleep(1000);  
				} catch (InterruptedException e) {  
					e.printStackTrace();  
				}  
			else if(wifiInfo.getType() == ConnectivityManager.TYPE_WIFI)  
			{  
				return true;  
			}  
		}  
		return false;  
	}  
	/**
	 * Waits up to about 5 s for an active network before returning false. Reads the context given
	 * to the constructor, so build a SocketApn first.
	 */
	public static boolean isNetWorkAvailable()  
	{  
		for(int i=0;i<5;i++)  
		{  
			ConnectivityManager cwjManager = (ConnectivityManager) tykmAndroid_Entity  
					.getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo netInfo = cwjManager.getActiveNetworkInfo();  
			if(netInfo == null)   
				try {  
					Thread.sleep(1000);  
				} catch (InterruptedException e) {  
					e.printStackTrace();  
				}  
			else if(netInfo.isAvailable())  
			{  
				return true;  
			}  
		}  
		return false;  
	}  
}
