/*
 * Looks up a string in the application's manifest meta-data, returning null for a null context or
 * key, a missing bundle, a missing key or a failed package lookup.
 */
package com.example.tagdisplay4.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {
	
	public static String getMetaData(Context context, String key) {
		String value = null;
		
		if (context == null || key == null)
			return value;
		
		try{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo != null ? appInfo.metaData : null;
			// Bundle.getString also gives null when the key holds a value that is not a string.
			value = metaData != null ? metaData.getString(key) : null;
		}catch(PackageManager.NameNotFoundException ex){
		}
		
		return value;
		
	}

}
