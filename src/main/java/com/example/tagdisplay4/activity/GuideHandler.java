/*
 * Shows or hides the guide's finish button: message 0 shows it, 1 hides it, other codes do
 * nothing. GuidePageListener posts these with delays.
 */
package com.example.tagdisplay4.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/*
 * 引导界面handler
 */
class GuideHandler extends Handler{
	
	//外部类成员
	final GuideActivity activity;
	
	GuideHandler(GuideActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 0){
			this.activity.finishButton.setVisibility(View.VISIBLE);
		}else if(msg.what == 1){
			this.activity.finishButton.setVisibility(View.GONE);
		}
	}
}
