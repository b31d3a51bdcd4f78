/*
 * Lets the user drag the scanner's back button rightward with a finger and closes the scanner once
 * it is pulled far enough.
 */
package com.example.tagdisplay4.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.tagdisplay4.utils.ScreenUtils;

/*
 * 扫码扫描界面返回按钮触摸监听器
 */
class QRcodeTouchListener implements View.OnTouchListener{

	//外部类成员
	final QRcodeScanner scanner;
	
	QRcodeTouchListener(QRcodeScanner scanner){this.scanner = scanner;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Finger x shifted left 30 px and clamped to [W/4, W*5/6]; e.g. W = 1200 gives 300 to
		// 1000.
		int x = Math.min(ScreenUtils.getScreenWidth()*5/6, 
				Math.max(ScreenUtils.getScreenWidth()/4, (int)e.getX()-30));
		Log.i("VIEW", "bt_back onTouch"+e.getAction()+":"+x);
		if(e.getAction() == MotionEvent.ACTION_DOWN){
			// A drag starts only at or left of W*5/6 - 40 - W/3 (560 for W = 1200); reaching W*5/6
			// - 40 (960) closes the scanner.
			if(x <= ScreenUtils.getScreenWidth()*5/6 - 40
					-ScreenUtils.getScreenWidth()/3){
				this.scanner.backButton.setDragging(true);
				this.scanner.backButton.setX(x);
				this.scanner.backButton.setVisibility(View.VISIBLE);
			}	
		}else if(e.getAction() == MotionEvent.ACTION_UP){
			this.scanner.backButton.setDragging(false);
			this.scanner.backButton.setVisibility(View.GONE);
		}else{
			if(this.scanner.backButton.isDragging()){
				if(x >= ScreenUtils.getScreenWidth()*5/6 - 40){
					this.scanner.backButton.setDragging(false);
					this.scanner.backButton.setVisibility(View.GONE);
					this.scanner.closeScanner();
				}else
					this.scanner.backButton.setX(x);
			}
		}
		// Returning true consumes every event, so move and up events keep arriving.
		return true;
	}

}
