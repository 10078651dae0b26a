/*
 * Callbacks for signing up with a UserInfo and signing in with an account and parameter map, each
 * returning a boolean.
 */
package com.beltavan.gaokao.help;

import java.util.HashMap;

public interface OnLoginListener {

	public boolean onSignUp(UserInfo userInfo);
	
	public boolean onSignin(String account,HashMap<String, Object> params);

}
