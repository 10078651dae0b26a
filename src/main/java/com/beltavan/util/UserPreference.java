/*
 * Static access to the private user_preference store. ensureIntializePreference must run once with
 * a Context before read, because preferences stays null until then.
 */
package com.beltavan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreference {
	private static SharedPreferences preferences;

	public static void ensureIntializePreference(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences("user_preference", Context.MODE_PRIVATE);
		}
	}

	public static String read(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
