/*
 * Logs a long message as consecutive pieces of up to 1000 characters. Example: 2500 characters run
 * the loop for i from 0 to 2, logging 1000, 1000 and then 500 characters.
 */
package com.example.tagdisplay4.utils;

import android.util.Log;

public class LogChunker {
	
	private String tag;
	private String message;
	private int chunkSize = 1000;
	
	public LogChunker(String tag, String message){
		this.tag = tag;
		this.message = message;
	}
	
	public void logInChunks(){
		for(int i=0; i<=message.length()/chunkSize; i++){
			int start = i*chunkSize;
			int end = (i+1)*chunkSize;
			end = end > message.length() ? message.length() : end;
			Log.i(tag, message.substring(start, end));
		}
	}

}
