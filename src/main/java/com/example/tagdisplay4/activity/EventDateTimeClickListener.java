/*
 * Opens the matching picker for the four date and time buttons of the event screen, each seeded
 * from the current startDate or endDate; each set-listener receives this object so it can reach
 * the shared CalendarEvent. Other view IDs are ignored.
 */
package com.example.tagdisplay4.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import com.example.tagdisplay4.R;

/*
 * 添加日历事件活动日期时间按钮监听器
 */
class EventDateTimeClickListener implements View.OnClickListener{

	//外部类成员
	final CalendarEvent event;
	
	EventDateTimeClickListener(CalendarEvent event){this.event = event;}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.start_date:
			// Date.getYear() counts from 1900, so 1900 is added back for the picker; month and day
			// pass through unchanged.
			DatePickerDialog dialog1 = new DatePickerDialog(this.event,
					new StartDateSetListener(this), this.event.startDate.getYear()+1900, 
					this.event.startDate.getMonth(), 
					this.event.startDate.getDate());
			dialog1.show();
			break;
		case R.id.start_time:
			// The final true selects the 24-hour picker.
			TimePickerDialog dialog2 = new TimePickerDialog(this.event, 
					new StartTimeSetListener(this), this.event.startDate.getHours(), 
					this.event.startDate.getMinutes(), true);
			dialog2.show();
			break;
		case R.id.end_date:
			DatePickerDialog dialog3 = new DatePickerDialog(this.event,
					new EndDateSetListener(this), this.event.endDate.getYear()+1900, 
					this.event.endDate.getMonth(), 
					this.event.endDate.getDate());
			dialog3.show();
			break;
		case R.id.end_time:
			TimePickerDialog dialog4 = new TimePickerDialog(this.event, 
					new EndTimeSetListener(this), this.event.endDate.getHours(), 
					this.event.endDate.getMinutes(), true);
			dialog4.show();
			break;
		}
	}

}
