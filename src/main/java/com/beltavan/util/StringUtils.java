/*
 * String helpers for trimming to a byte length, left padding, making immutable CharSequence copies
 * and HTML escaping built on repeated replacement.
 */
package com.beltavan.util;

import android.text.Spanned;
import android.text.SpannedString;

public class StringUtils {
	/**
	 * Drops trailing characters one at a time until the byte count in the platform charset fits.
	 * For example, in UTF-8 "héllo" with slength 3 gives "hé", where h is 1 byte and é is 2.
	 */
	public static String SubStringByte(String target, int slength) {		

		while (target.getBytes().length > slength){
			target = target.substring(0, target.length() - 1);
		}
		return target;
	}
	
	/**
	 * Left-pads with U+3000 ideographic spaces to slength characters; "OK" with slength 4 gives
	 * two such spaces then "OK". A target already at or over slength comes back unchanged.
	 */
	public static String FormatButtonText(String target, int slength){
		int curLength = target.length();
		String newString = "";
		int cutLength = slength - curLength;
		
		for(int i = 0; i < cutLength; i++) {
			newString += "　";
		}
		
		newString += target;
		
		return newString;
	}
	
	/**
	 * A SpannedString is returned as is, any other Spanned is copied with its spans, and plain
	 * text becomes a String.
	 */
	public static CharSequence stringOrSpannedString(CharSequence source) {
		if (source == null) {
			return null;
		} else if (source instanceof SpannedString) {
			return source;
		} else if (source instanceof Spanned) {
			return new SpannedString(source);
		} else {
			return source.toString();
		}
	}
	
	/**
	 * Replaces each non-overlapping match from left to right and resumes the search after the
	 * inserted text, so strReplace("aaa","a","ab") gives "ababab". target must be non-empty.
	 */
	public static String strReplace(String data, String target, String rep){
		String result=data;
		int i=result.indexOf(target);
		while(i>=0){
			result=result.substring(0,i)+rep+result.substring(i+target.length(),result.length());
			i=result.indexOf(target, i+rep.length());
		}
		return result;
	}
	
	public static String htmlspecialchars(String str){
		if(str==null || "".equals(str))return "";
		// & is replaced first so that the ampersands of the entities added below are not escaped
		// again.
		str = strReplace(str,"&","&amp;");
		str = strReplace(str,"<","&lt;");
		str = strReplace(str,">","&gt;");
		str = strReplace(str,"\"","&quot;");
		str = strReplace(str,"    ","&nbsp;&nbsp;&nbsp;&nbsp");
		str = strReplace(str,"\n","<br>");
		return str;
	}
}
