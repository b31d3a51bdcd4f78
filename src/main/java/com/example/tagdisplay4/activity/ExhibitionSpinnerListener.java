package com.example.tagdisplay4.activity;

import android.view.View;
import android.widget.AdapterView;

/*
 * 展览展出排序选择监听器
 */
class ExhibitionSpinnerListener implements AdapterView.OnItemSelectedListener{

	//外部类成员
	final Activity_ExhibitionMessage exhibition;
	
	ExhibitionSpinnerListener(Activity_ExhibitionMessage exhibition){
		this.exhibition = exhibition;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 means all exhibitions; any other position only those closing soon, and the
		// list is then reloaded.
		if(position == 0)
			this.exhibition.closingSoonOnly = false;
		else
			this.exhibition.closingSoonOnly = true;

		this.exhibition.loadExhibs();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
