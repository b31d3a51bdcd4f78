/*
 * Saves the event screen's contents into the system calendar through the calendar content
 * provider, or closes the screen on cancel. Submit refuses an end before the start, takes the
 * first calendar the query returns, inserts the event, and adds a reminder when the chosen option
 * has a non-negative minute count; the screen closes only after a successful insert.
 */
package com.example.tagdisplay4.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Toast;

import com.example.tagdisplay4.R;

import java.util.TimeZone;

/*
 * 添加日历事件活动确认取消按钮监听器
 */
class SaveEventClickListener implements View.OnClickListener{

	//外部类成员
	final CalendarEvent event;
	
	SaveEventClickListener(CalendarEvent event){this.event = event;}
	
	@Override
	public void onClick(View v) {
		if (v.equals(this.event.submitButton)) {
			// Equal start and end times are accepted; only an end strictly earlier is rejected.
			if(this.event.endDate.getTime() < this.event.startDate.getTime())
				Toast.makeText(this.event, R.string.prompt_calendar_err, 
						Toast.LENGTH_SHORT).show();
			else{
				Cursor cursor;
				ContentResolver contentResolver = this.event.getContentResolver();
				
				cursor = contentResolver.query(Uri.parse(CalendarEvent.calendarsUri), 
						null,
						null,
						null,
						null);
				
				// Stays empty when the query returns no calendars.
				String calId="";
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					calId = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
				}
				cursor.close();
				
				ContentValues values = new ContentValues();
				
				values.put(CalendarContract.Events.TITLE, this.event.eventField.getText().toString());
				values.put(CalendarContract.Events.CALENDAR_ID, calId);	
				// Date.getTime() gives epoch milliseconds, the unit these columns use.
				values.put(CalendarContract.Events.DTSTART, this.event.startDate.getTime());
				values.put(CalendarContract.Events.DTEND, this.event.endDate.getTime());
				values.put(CalendarContract.Events.EVENT_LOCATION, this.event.locationField.getText().toString());
				values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
				// A negative alarmMinutes entry for the chosen option gives HAS_ALARM 0 and no
				// reminder row below.
				if(this.event.alarmMinutes[this.event.reminderIndex] >= 0)
					values.put(CalendarContract.Events.HAS_ALARM, 1);
				else
					values.put(CalendarContract.Events.HAS_ALARM, 0);
				
				// Writes the event; the returned URI identifies the new row and is reused for the
				// reminder.
				Uri uri = contentResolver.insert(Uri.parse(CalendarEvent.eventsUri), values);
				// No event was saved (e.g. no calendar): say so and keep the screen open.
				if(uri == null){
					Toast.makeText(this.event, R.string.prompt_calendar_fail, 
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(this.event.alarmMinutes[this.event.reminderIndex] >= 0){
					ContentValues reminderParam = new ContentValues();
					reminderParam.put(CalendarContract.Reminders.MINUTES, this.event.alarmMinutes[this.event.reminderIndex]);
					// The inserted event's ID is the last path segment of the returned URI.
					reminderParam.put(CalendarContract.Reminders.EVENT_ID,
							Long.parseLong(uri.getLastPathSegment()));
					reminderParam.put(CalendarContract.Reminders.METHOD,
							CalendarContract.Reminders.METHOD_ALERT);
					contentResolver.insert(Uri.parse(CalendarEvent.remindersUri), reminderParam);
				}
				
				Toast.makeText(this.event, R.string.prompt_calendar_success, 
						Toast.LENGTH_SHORT).show();
				this.event.finish();
			}
			
		}else if (v.equals(this.event.cancelButton)) {
			this.event.finish();
		}
		
	}

}
