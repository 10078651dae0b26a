/*
 * Builds random strings and picks random list elements; getCaptcha draws from SecureRandom, and
 * getRandomList uses a new Random on each call.
 */
package com.beltavan.util;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

public class RandUtils {
	
	/**
	 * The result is one uppercase ASCII letter followed by length−1 decimal digits, for example
	 * "K382" for length 4. A length of 0 or less returns "".
	 */
	public static String getCaptcha(int length){
		String captcha = "";
		Random random=new SecureRandom();
		for (int i = 0; i < length; i++) {
			String charOrNum = "num";
			if(i == 0){
			    charOrNum = "char";
			}
			if ("char".equalsIgnoreCase(charOrNum)) {
				String charStr="";
					random.nextInt(2);
					// nextInt(26)+65 covers 65 to 90, which is 'A' to 'Z'.
					charStr =  String.valueOf((char) (random.nextInt(26) + 65));
				captcha += charStr;
			} else if ("num".equalsIgnoreCase(charOrNum)) {
				int digit = random.nextInt(10);
				captcha += String.valueOf(digit); 
			}
		}
		return captcha;
	}
	
	@SuppressWarnings("unchecked")
    public static Object getRandomList(List resultList){
        Object resultBean = null;
        if(resultList!=null && resultList.size()!=0){
            if(resultList.size() == 1)resultBean = resultList.get(0);
            else{
                Random random=new Random();
                int rand = random.nextInt(resultList.size());
                if(rand >= 0 && rand <resultList.size() ){
                    resultBean=resultList.get(rand);
                }else{
                    resultBean=resultList.get(0);
                }
            }
            
        }
        return resultBean;
    }
	
}
