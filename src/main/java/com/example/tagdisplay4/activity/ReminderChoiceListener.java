/*
 * Stores the tapped reminder option index on CalendarEvent, shows its label on the reminder
 * button, and closes the dialog, which a single-choice list does not do by itself.
 */
package com.example.tagdisplay4.activity;

import android.content.DialogInterface;

/*
 * 添加日历事件活动提醒选择监听器
 */
class ReminderChoiceListener implements DialogInterface.OnClickListener{

	//外部类成员
	final ReminderClickListener parent;
	
	ReminderChoiceListener(ReminderClickListener parent){this.parent = parent;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.event.reminderIndex = which;
		this.parent.event.remindersButton.setText(this.parent.event.reminderLabels[this.parent.event.reminderIndex]);
		dialog.cancel();
	}

}
