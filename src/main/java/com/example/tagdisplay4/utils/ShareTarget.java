/*
 * One dialog entry: the resolved app, its share type and whether a WeChat share goes to moments.
 */
package com.example.tagdisplay4.utils;

import android.content.pm.ResolveInfo;

class ShareTarget{
	final ShareHelper owner;
	
	ResolveInfo resolveInfo;
	String type;
	boolean moments;
	
	ShareTarget(ShareHelper owner){
		this.owner = owner;
	}
	
}
