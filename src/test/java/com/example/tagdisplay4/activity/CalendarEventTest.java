/*
 * Tests the calendar event form opened with a tour's title, start time and location as intent
 * extras. Before each test a stub calendar provider is registered, so the form's inserts can be
 * read back through its content resolver. One test picks a reminder and checks the saved event,
 * its two-hour span and its 60-minute reminder. Another checks that the date and time pickers keep
 * the start from passing the end, and that submit refuses a reversed range. The last swaps in a
 * provider with no calendars whose inserts fail, and checks that the form reports failure and
 * stays open.
 */
package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.Button;

import calendarstub.CalendarProviderStub;

import com.example.tagdisplay4.host.HostRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A tour's time saved to the calendar with a reminder; the start/end ordering of the form. */
@RunWith(HostRunner.class)
public class CalendarEventTest {

	/**
	 * The start uses the yyyy-MM-dd HH:mm:ss pattern, and the first test parses it with that same
	 * pattern to get the expected DTSTART.
	 */
	private static final String START = "2030-05-10 14:00:00";
	private CalendarEvent form;

	@Before
	public void openForm() {
		// The stub is registered before the activity is built, so every resolver call the form
		// makes reaches it.
		CalendarProviderStub.register();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CalendarEvent.class)
				.putExtra("event", "Ink Masters Walk-through(Riverside Art Hall)").putExtra("time", START)
				.putExtra("location", "1 Riverside Avenue");
		form = Robolectric.buildActivity(CalendarEvent.class, i).setup().get();
	}

	@Test
	public void reminderChosenAndEventSaved() throws Exception {
		form.findViewById(R.id.reminders).performClick();
		// Item 3 of the reminder list is expected to be labelled "1 hour before" and to store a
		// 60-minute reminder.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("1 hour before", ((Button) form.findViewById(R.id.reminders)).getText().toString());
		form.findViewById(R.id.submit).performClick();

		// On success the form shows the success prompt and finishes.
		assertEquals(form.getString(R.string.prompt_calendar_success), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(START).getTime();
		try (Cursor c = form.getContentResolver().query(Events.CONTENT_URI, null, null, null, null)) {
			// One row shows the submit inserted exactly one event.
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("Ink Masters Walk-through(Riverside Art Hall)", c.getString(c.getColumnIndex(Events.TITLE)));
			assertEquals("1 Riverside Avenue", c.getString(c.getColumnIndex(Events.EVENT_LOCATION)));
			assertEquals(start, c.getLong(c.getColumnIndex(Events.DTSTART)));
			// Only a start was passed in, yet the end must be two hours (2 * 3600000 ms) after it.
			assertEquals(start + 2 * 3600000L, c.getLong(c.getColumnIndex(Events.DTEND)));
			long id = c.getLong(c.getColumnIndex(Events._ID));
			try (Cursor r = form.getContentResolver().query(Reminders.CONTENT_URI, null, null, null, null)) {
				assertEquals(1, r.getCount());
				r.moveToFirst();
				// The reminder row is tied to the saved event by its _ID.
				assertEquals(id, r.getLong(r.getColumnIndex(Reminders.EVENT_ID)));
				assertEquals(60, r.getInt(r.getColumnIndex(Reminders.MINUTES)));
			}
		}
	}

	/**
	 * An end set before the start pulls the start back to it; a start set after the end pushes the
	 * end to it; an end still before the start on submit is refused and nothing is saved.
	 */
	@Test
	public void startNeverAfterEnd() {
		form.findViewById(R.id.end_time).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 12:30 is before the 14:00 start on the same day, so choosing it as the end pulls the
		// start back to 12:30 and leaves the date at 2030-5-10.
		time.updateTime(12, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("12:30", label(R.id.start_time));
		assertEquals("2030-5-10 Friday", label(R.id.start_date));
		assertEquals(form.endDate.getTime(), form.startDate.getTime());

		form.findViewById(R.id.start_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from zero, so 4 is May; 12 May 2030 is after the end date
		// of the 10th, so the end moves forward to the new start.
		date.updateDate(2030, 4, 12);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the dialog's button, so the labels are up
		// to date before they are read.
		ShadowLooper.idleMainLooper();
		assertEquals("2030-5-12 Sunday", label(R.id.end_date));
		assertEquals("12:30", label(R.id.end_time));
		assertEquals(form.startDate.getTime(), form.endDate.getTime());

		// the pickers keep the order, so an end before the start is set here directly
		form.endDate = new Date(form.startDate.getTime() - 60000);
		// With endDate one minute (60000 ms) before startDate, submit must show the error prompt,
		// keep the form open and insert no event.
		form.findViewById(R.id.submit).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(form.getString(R.string.prompt_calendar_err), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		try (Cursor c = form.getContentResolver().query(Events.CONTENT_URI, null, null, null, null)) {
			assertEquals(0, c.getCount());
		}
	}

	/** A calendar store that saves no event (the device has no calendar) is told apart from success. */
	@Test
	public void eventNotSavedIsNotShownAsSaved() {
		// NoCalendar replaces the stub for the calendar authority for the rest of this test.
		Robolectric.setupContentProvider(NoCalendar.class, CalendarContract.AUTHORITY);
		form.findViewById(R.id.submit).performClick();
		assertEquals(form.getString(R.string.prompt_calendar_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	/**
	 * The query returns a cursor with only an _ID column and no rows, so no calendar is found; the
	 * insert returns null, which a ContentProvider returns when no row was created.
	 */
	public static class NoCalendar extends CalendarProviderStub {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return new MatrixCursor(new String[] {Calendars._ID});
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
	}

	/**
	 * The form shows dates and times as button labels, so this reads a button's text.
	 */
	private String label(int id) {
		return ((Button) form.findViewById(id)).getText().toString();
	}
}
