/*
 * Keeps a guide row's child views, filled once by GuideInfoAdapter.bindViews; guiderViews is
 * replaced with a new array on every bind, and owner refers to that adapter.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.TextView;

import com.example.tagdisplay4.activity.template.FlowLayout;

public final class GuideInfoHolder{
	
	public TextView nameView;
	public FlowLayout artistLayout;
	public TextView[] guiderViews;
	public TextView locationView;
	public TextView dateView;
	public TextView summaryView;
	public TextView costView;
	public TextView languageView;
	public TextView spotsView;
	
	final GuideInfoAdapter owner;
	
	public GuideInfoHolder(GuideInfoAdapter owner){
		this.owner = owner;
	}
}
