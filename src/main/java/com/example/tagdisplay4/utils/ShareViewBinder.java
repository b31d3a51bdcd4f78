/*
 * Lets SimpleAdapter show Drawable values in ImageViews; any other view and value pair returns
 * false, so the adapter binds it in its usual way, as it does for the name text.
 */
package com.example.tagdisplay4.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class ShareViewBinder implements SimpleAdapter.ViewBinder {
	
	final ShareHelper owner;

	ShareViewBinder(ShareHelper owner){
		this.owner = owner;
	}
	
	public boolean setViewValue(View view, Object data, String textRepresentation) {
	    if( (view instanceof ImageView) && (data instanceof Drawable) ) {
	        ImageView iv = (ImageView)view;
	        Drawable image = (Drawable) data;
	        iv.setImageDrawable(image);
	        return true;
	    }
	    else return false;
	}
}
