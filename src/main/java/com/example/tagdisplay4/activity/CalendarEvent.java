/*
 * Form that turns an event's name, time and place into a calendar entry. onCreate reads these from
 * the intent, derives a start time and an end two hours later, and fills the fields and buttons.
 * It then sends all clicks to three shared listeners, each built with this activity. Dates, the
 * reminder choice and the calendar URIs are kept in package-visible fields.
 */
package com.example.tagdisplay4.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.tagdisplay4.activity.template.TemplateTitleActivity;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.Date;

public class CalendarEvent extends TemplateTitleActivity {

	
	/*---------------------CONTENT---------------------*/
	
	EditText eventField;
	Button startDateButton;
	Button startTimeButton;
	Button endDateButton;
	Button endTimeButton;
	EditText locationField;
	Button remindersButton;
	Button submitButton;
	Button cancelButton;
	private String eventTitle;
	private String timeText;
	private String locationText;
	String[] weekDays;
	Date startDate;
	Date endDate;
	/**
	 * Index into reminderLabels; 1 selects the second label when the form opens.
	 */
	int reminderIndex = 1;
	String[] reminderLabels;
	int[] alarmMinutes;
	static String calendarsUri = "";
	static String eventsUri = "";
	static String remindersUri = "";
    static {
		// Build.VERSION.SDK holds the API level as a string. From level 8 the calendar provider is
		// addressed under the com.android.calendar authority; below that, under calendar.
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) { 
			calendarsUri = "content://com.android.calendar/calendars";
			eventsUri = "content://com.android.calendar/events";
			remindersUri = "content://com.android.calendar/reminders";
		} else {
			calendarsUri = "content://calendar/calendars";
			eventsUri = "content://calendar/events";
			remindersUri = "content://calendar/reminders";
		}
    }
	
	/*---------------------------------INTERACTOR--------------------------------------*/
	
	private void refreshLabels() {
		eventField.setText(eventTitle);
		// java.util.Date counts years from 1900 and months from 0, hence the additions. getDay
		// returns 0 for Sunday through 6 and indexes weekDays, so the week_day array has to start
		// with Sunday.
		startDateButton.setText((1900 + startDate.getYear()) + "-" + (1 + startDate.getMonth()) + "-" + startDate.getDate() + " " + weekDays[startDate.getDay()]);
		// Minutes are zero-padded but hours are not, so 9 hours 5 minutes shows as "9:05".
		startTimeButton.setText(startDate.getHours() + ":" + String.format("%02d", startDate.getMinutes()));
		endDateButton.setText((1900 + endDate.getYear()) + "-" + (1 + endDate.getMonth()) + "-" + endDate.getDate() + " " + weekDays[endDate.getDay()]);
		endTimeButton.setText(endDate.getHours() + ":" + String.format("%02d", endDate.getMinutes()));
		locationField.setText(locationText);
		// reminderIndex has to stay within the bounds of reminderLabels, or this lookup throws.
		remindersButton.setText(reminderLabels[reminderIndex]);
		
		
	}
	
	/*---------------------------------initialization--------------------------------------*/
	
	private void findViews() {
		// textviews
		eventField = (EditText)findViewById(R.id.event);
		startDateButton = (Button)findViewById(R.id.start_date);
		startTimeButton = (Button)findViewById(R.id.start_time);
		endDateButton = (Button)findViewById(R.id.end_date);
		endTimeButton = (Button)findViewById(R.id.end_time);
		locationField = (EditText)findViewById(R.id.location);
		remindersButton = (Button)findViewById(R.id.reminders);
		submitButton = (Button)findViewById(R.id.submit);
		cancelButton = (Button)findViewById(R.id.cancel);
	}
	
	private void bindListeners() {
		// submit listeners
		submitButton.setOnClickListener(submitListener);
		// One listener instance serves both submit and cancel, just as the four date and time
		// buttons below share another.
		cancelButton.setOnClickListener(submitListener);
		
		// select listeners
		remindersButton.setOnClickListener(reminderListener);
		startDateButton.setOnClickListener(dateListener);
		startTimeButton.setOnClickListener(dateListener);
		endDateButton.setOnClickListener(dateListener);
		endTimeButton.setOnClickListener(dateListener);
	}
	
	/*---------------------------------LISTENERS--------------------------------------*/

    private View.OnClickListener dateListener = new EventDateTimeClickListener(this);

	private View.OnClickListener reminderListener = new ReminderClickListener(this);

	private View.OnClickListener submitListener = new SaveEventClickListener(this);
	
	/*---------------------------------LIFECYCLE---------------------------------------*/

    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        showHeader(getString(R.string.title_calendar), 4);

		// Each extra is read only if present; a missing one leaves its field null.
		Bundle bd = getIntent().getExtras();
		if(bd!=null && bd.containsKey("event"))
			eventTitle = bd.getString("event");
		if(bd!=null && bd.containsKey("time"))
			timeText = bd.getString("time");
		if(bd!=null && bd.containsKey("location"))
			locationText = bd.getString("location");
		startDate = ImageUtils.parseDate(timeText);
		// The end time is the start plus 120 minutes, that is 120*60*1000 = 7,200,000 ms.
		endDate = new Date(startDate.getTime()+(120*60*1000));
		
		// These arrays are loaded before refreshLabels, which indexes them.
		reminderLabels = getResources().getStringArray(R.array.reminders);
		alarmMinutes = getResources().getIntArray(R.array.alarm_minutes);
		weekDays = getResources().getStringArray(R.array.week_day);

        // find views and set listeners
		findViews();
		// put data to views
		refreshLabels();
        // bind listeners
		bindListeners();
    }

}
