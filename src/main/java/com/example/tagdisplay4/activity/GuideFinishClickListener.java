/*
 * Ends the guide from its finish button: clears the "introduction" flag in preferences, opens
 * TabPageActivity marked as launched from the guide, and closes the guide.
 */
package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/*
 * 引导界面开始体验按钮监听器
 */
class GuideFinishClickListener implements View.OnClickListener{

	//外部类成员
	final GuideActivity activity;
	
	GuideFinishClickListener(GuideActivity activity){this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		// commit() writes synchronously, so the flag is stored before the next screen starts.
		this.activity.getSharedPreferences("PREF_NAME", Activity.MODE_PRIVATE)
		.edit()
		.putBoolean("introduction", false)
		.commit();
	    Intent intent = new Intent();
	    intent.setClass(this.activity, TabPageActivity.class);
	    intent.putExtra("Launcher", "GuideActivity");
	    this.activity.startActivity(intent);
	    this.activity.finish();
	}

}
