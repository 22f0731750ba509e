/*
 * Tests whether a regex occurs anywhere in an int's decimal text; findMatch(-42, "4") is true.
 */
package com.pridenix.yangba.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtil {
	/**
	 * 正则匹配数字，只要匹配到就返回true
	 * @param cs
	 * @param regExp
	 */
	public static boolean findMatch(int cs, String regExp){
        Pattern wordsPattern = Pattern.compile(regExp);
        Matcher matcher = wordsPattern.matcher(String.valueOf(cs));
        return matcher.find();
	}
}
