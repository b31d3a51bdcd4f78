/*
 * Applies a time picked for the event start to CalendarEvent.startDate, keeping its date, updates
 * the start-time button, and moves the end onto the start when the end is now earlier.
 */
package com.example.tagdisplay4.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/*
 * 添加日历事件活动开始时间设定监听器
 */
class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener{

	//外部类成员
	final EventDateTimeClickListener parent;
	
	StartTimeSetListener(EventDateTimeClickListener parent){this.parent = parent;}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			this.parent.event.startDate.setHours(hourOfDay);
			this.parent.event.startDate.setMinutes(minute);
			// Hour unpadded, minute padded: 14 and 0 show as 14:00.
			this.parent.event.startTimeButton.setText(this.parent.event.startDate.getHours()+":"
			+String.format("%02d", this.parent.event.startDate.getMinutes()));
			if(this.parent.event.startDate.getTime() > this.parent.event.endDate.getTime()){
				// Both end buttons are redrawn because copying the timestamp can change the end's
				// date as well as its time.
				this.parent.event.endDate.setTime(this.parent.event.startDate.getTime());
				this.parent.event.endDateButton.setText(this.parent.event.endDate.getYear()+1900+"-"
						+(this.parent.event.endDate.getMonth()+1)+"-"+this.parent.event.endDate.getDate()
						+" "+this.parent.event.weekDays[this.parent.event.endDate.getDay()]);
				this.parent.event.endTimeButton.setText(this.parent.event.endDate.getHours()+":"
				+String.format("%02d", this.parent.event.endDate.getMinutes()));
			}
	}

}
