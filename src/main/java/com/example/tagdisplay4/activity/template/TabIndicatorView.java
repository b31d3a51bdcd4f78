/*
 * Vertical tab indicator showing an icon above a label, which switches between its normal and
 * selected icon resources when TemplateTabActivity or TabChangeListener asks.
 */
package com.example.tagdisplay4.activity.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;

class TabIndicatorView extends LinearLayout {
	final TemplateTabActivity activity;
	int normalIconId;
	int selectedIconId;
	int labelId;
	private ImageView icon;
	private TextView label;
	
	public TabIndicatorView(TemplateTabActivity activity, Context context, int normalIconId, int selectedIconId,
			int labelId) {
		super(context);
		this.activity = activity;
		this.normalIconId = normalIconId;
		this.selectedIconId = selectedIconId;
		this.labelId = labelId;

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		icon = new ImageView(context);
		// Starts with the normal icon; selection is shown only after showSelected is called.
		icon.setImageDrawable(this.getResources().getDrawable(this.normalIconId));
		icon.setBackgroundColor(Color.TRANSPARENT);
		addView(icon);
		label = new TextView(context);
		// labelId is a string resource id, resolved by setText(int).
		label.setText(labelId);
		// Text colour comes from the name_font colour resource and is the same whether the tab is
		// selected or not.
		label.setTextColor(getResources().getColor(R.color.name_font));
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(label);
	}
	
	 /**
	  * Each call loads the drawable from resources again instead of caching it.
	  */
	 public void showNormal() {
	    	icon.setImageDrawable(this.getResources().getDrawable(normalIconId));
	    }
	    
	    public void showSelected() {
	    	icon.setImageDrawable(this.getResources().getDrawable(selectedIconId));
	    }
}
