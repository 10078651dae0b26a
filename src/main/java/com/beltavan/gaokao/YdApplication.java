/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.beltavan.gaokao;

import android.app.Application;

public class YdApplication extends Application{
	
	public void onCreate() {
		super.onCreate();
	}

}
