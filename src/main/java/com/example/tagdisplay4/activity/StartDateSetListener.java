/*
 * Applies a date picked for the event start to CalendarEvent.startDate, keeping its time,
 * refreshes the start-date button, and pushes the end forward to the start when the end would
 * otherwise be earlier.
 */
package com.example.tagdisplay4.activity;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

/*
 * 添加日历事件活动开始日期设定监听器
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener{

	//外部类成员
	final EventDateTimeClickListener parent;
	
	StartDateSetListener(EventDateTimeClickListener parent){this.parent = parent;}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
			// Logs the raw picker values; month here is zero-based.
			Log.i("TEST", "onDateSet "+year+"-"+month+"-"+day);
			this.parent.event.startDate.setYear(year-1900);
			this.parent.event.startDate.setMonth(month);
			this.parent.event.startDate.setDate(day);
			// Shows year-month-day and weekday: month plus 1 for display, weekDays indexed by
			// getDay(), 0 to 6.
			this.parent.event.startDateButton.setText(this.parent.event.startDate.getYear()+1900+"-"
					+(this.parent.event.startDate.getMonth()+1)+"-"+this.parent.event.startDate.getDate()
					+" "+this.parent.event.weekDays[this.parent.event.startDate.getDay()]);
			if(this.parent.event.startDate.getTime() > this.parent.event.endDate.getTime()){
				// The end takes the full start timestamp, so its time button is refreshed too.
				this.parent.event.endDate.setTime(this.parent.event.startDate.getTime());
				this.parent.event.endDateButton.setText(this.parent.event.endDate.getYear()+1900+"-"
						+(this.parent.event.endDate.getMonth()+1)+"-"+this.parent.event.endDate.getDate()
						+" "+this.parent.event.weekDays[this.parent.event.endDate.getDay()]);
				this.parent.event.endTimeButton.setText(this.parent.event.endDate.getHours()+":"
				+String.format("%02d", this.parent.event.endDate.getMinutes()));
			}
	}

}
