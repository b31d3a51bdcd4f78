/*
 * Returns the default locale's language code, such as en, and logs it.
 */
package com.example.tagdisplay4.utils;

import android.util.Log;

import java.util.Locale;

public class LanguageUtils {
	
	public static String getLanguage(){
		String language = Locale.getDefault().getLanguage();
		Log.i("", language);
		return language;
	}

}
