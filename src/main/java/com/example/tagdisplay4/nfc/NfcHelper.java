/*
 * Wraps NfcAdapter for an Activity. initAdapter must run first: it fetches the adapter and builds
 * a PendingIntent that brings this same activity class back to the front. enableForeground and
 * disableForeground then switch foreground dispatch and do nothing without an adapter or with NFC
 * off. Both cast context to Activity, so the helper must be built with an Activity.
 */
package com.example.tagdisplay4.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

public class NfcHelper {
	
	
	private NfcAdapter adapter;
	private Context context;
	private PendingIntent pendingIntent;
	
	public NfcHelper(Context context){
		this.context=context;
		 
	}
	
	
	    /**
	     * Reads only the first record of the first NDEF message and turns its type bytes into a
	     * String; an NFC Forum text record, for example, gives "T". Returns null when the intent
	     * carries no NDEF messages.
	     */
	    public String readNdefType(Intent intent) {  
	    	String ndefType=null;
	        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);  
	        if(rawMsgs!=null){
		        NdefMessage[] msgs  = new NdefMessage[rawMsgs.length];  
		        msgs[0]=(NdefMessage)rawMsgs[0];
		        NdefRecord[] records = msgs[0].getRecords();
		        ndefType=new String(records[0].getType());
	        }

	        return ndefType;  
	    }  

	/**
	 * 设置前台调度，保证tag无论被连接到打开的单个或者多个应用中时都只会被这个应用活动处理
	 * */
	public boolean initAdapter(){
		adapter=NfcAdapter.getDefaultAdapter(context);
		// Made whenever there is an adapter, as NFC may be switched on before enableForeground.
		if(adapter!=null){
					pendingIntent=PendingIntent.getActivity(context, 0, new Intent(context,context.getClass())
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
				
		}
		return adapter!=null?true:false;
	}
	/**
	 * 检测给定tag是否是需要处理的类型。
	 * */
	public boolean isNfcAction(String action){
		return (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)||NfcAdapter.ACTION_TECH_DISCOVERED.equals(action));
	}
	/**
	 * 启用前台调度，让该活动处理响应tag
	 * */
	public void enableForeground(){
		if(adapter!=null&&adapter.isEnabled()){
			// With null filters and tech lists, tags are not filtered, so this activity gets tags
			// while it is in the foreground.
			adapter.enableForegroundDispatch((Activity)context, pendingIntent, null,null);
		}
	}
	/**
	 * 禁用前台调度
	 * */
	public void disableForeground(){
		if(adapter!=null&&adapter.isEnabled()){
			adapter.disableForegroundDispatch((Activity)context);
		}
	}
	
	
}
