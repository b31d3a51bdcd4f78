/*
 * Applies a time picked for the event end to CalendarEvent.endDate, keeping its date, updates the
 * end-time button, and moves the start onto the end if the start is now later.
 */
package com.example.tagdisplay4.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/*
 * 添加日历事件活动结束时间设定监听器
 */
class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener{

	//外部类成员
	final EventDateTimeClickListener parent;
	
	EndTimeSetListener(EventDateTimeClickListener parent){this.parent = parent;}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			this.parent.event.endDate.setHours(hourOfDay);
			this.parent.event.endDate.setMinutes(minute);
			// Hour unpadded, minute padded to two digits: 9 and 5 show as 9:05.
			this.parent.event.endTimeButton.setText(this.parent.event.endDate.getHours()+":"
			+String.format("%02d", this.parent.event.endDate.getMinutes()));
			// Both start buttons are rewritten, since copying the timestamp may change the start's
			// date as well as its time.
			if(this.parent.event.startDate.getTime() > this.parent.event.endDate.getTime()){
				this.parent.event.startDate.setTime(this.parent.event.endDate.getTime());
				this.parent.event.startTimeButton.setText(this.parent.event.startDate.getHours()+":"
				+String.format("%02d", this.parent.event.startDate.getMinutes()));
				this.parent.event.startDateButton.setText(this.parent.event.startDate.getYear()+1900+"-"
						+(this.parent.event.startDate.getMonth()+1)+"-"+this.parent.event.startDate.getDate()
						+" "+this.parent.event.weekDays[this.parent.event.startDate.getDay()]);
			}
	}

}
