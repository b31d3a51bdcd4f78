/*
 * Opens a single-choice dialog of reminder labels with the current reminderIndex checked; the
 * choice goes to ReminderChoiceListener, which updates CalendarEvent.
 */
package com.example.tagdisplay4.activity;

import android.app.AlertDialog;
import android.view.View;

import com.example.tagdisplay4.R;

/*
 * 添加日历事件活动提醒按钮监听器
 */
class ReminderClickListener implements View.OnClickListener{

	//外部类成员
	final CalendarEvent event;
	
	ReminderClickListener(CalendarEvent event){this.event = event;}
	
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this.event)
		.setTitle(this.event.getResources().getString(R.string.reminders_title))
		.setSingleChoiceItems(this.event.reminderLabels, this.event.reminderIndex, 
				new ReminderChoiceListener(this))
		.show();
	}

}
