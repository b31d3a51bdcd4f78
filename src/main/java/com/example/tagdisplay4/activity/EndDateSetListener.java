/*
 * Applies a date picked for the event end to CalendarEvent.endDate, keeping its time of day,
 * refreshes the end-date button, and pulls the start back onto the end if the start would
 * otherwise be later.
 */
package com.example.tagdisplay4.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/*
 * 添加日历事件活动结束日期设定监听器
 */
class EndDateSetListener implements DatePickerDialog.OnDateSetListener{

	//外部类成员
	final EventDateTimeClickListener parent;
	
	EndDateSetListener(EventDateTimeClickListener parent){this.parent = parent;}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
			// Date keeps years as offsets from 1900 and months from 0, the same month base the
			// picker uses, so only the year is shifted.
			this.parent.event.endDate.setYear(year-1900);
			this.parent.event.endDate.setMonth(month);
			this.parent.event.endDate.setDate(day);
			// Month is shown plus 1, and weekDays is indexed by getDay(), which runs 0 to 6.
			this.parent.event.endDateButton.setText(this.parent.event.endDate.getYear()+1900+"-"
					+(this.parent.event.endDate.getMonth()+1)+"-"+this.parent.event.endDate.getDate()
					+" "+this.parent.event.weekDays[this.parent.event.endDate.getDay()]);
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
