/*
 * Reports whether the active network is available, treating no active network as unavailable, and
 * shows a long toast with the no-network prompt whenever the answer is false.
 */
package com.example.tagdisplay4.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.example.tagdisplay4.activity.R;

public class NetworkUtils {
	
	public static boolean isNetworkAvailable(Context context){
		boolean result = true;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        result = connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo().isAvailable() : false;
		if(!result){
			Toast.makeText(context, R.string.prompt_no_net, Toast.LENGTH_LONG).show();
		}
		return result;
	}

}
