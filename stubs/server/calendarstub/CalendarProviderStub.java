package calendarstub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import org.robolectric.Robolectric;

/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which the app's
 * CalendarEvent screen writes to through CalendarContract and which the host does not have.
 * It keeps calendars, events and reminders in an in-memory SQLite database: it starts with one
 * local calendar, as a device has (the app files its event under the first calendar a query
 * returns), answers query() on the three tables and on single rows (".../events/7"), and
 * insert() returns the new row's URI ending in its id, which the app reads for the reminder.
 * Tests and the start program install it with register() inside Robolectric.
 */
public class CalendarProviderStub extends ContentProvider {

	static final String CALENDARS = "calendars";
	static final String EVENTS = "events";
	static final String REMINDERS = "reminders";

	/** Id of the local calendar the store starts with. */
	public static final long DEFAULT_CALENDAR_ID = 1;

	/**
	 * Only the calendars, events and reminders tables are matched. Other CalendarContract URIs,
	 * such as instances or attendees, throw here, whereas the device provider answers them.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final String[] TABLES = { CALENDARS, CALENDARS, EVENTS, EVENTS, REMINDERS, REMINDERS };
	static {
		MATCHER.addURI(CalendarContract.AUTHORITY, CALENDARS, 0);
		MATCHER.addURI(CalendarContract.AUTHORITY, CALENDARS + "/#", 1);
		MATCHER.addURI(CalendarContract.AUTHORITY, EVENTS, 2);
		MATCHER.addURI(CalendarContract.AUTHORITY, EVENTS + "/#", 3);
		MATCHER.addURI(CalendarContract.AUTHORITY, REMINDERS, 4);
		MATCHER.addURI(CalendarContract.AUTHORITY, REMINDERS + "/#", 5);
	}

	private SQLiteOpenHelper helper;

	/** Installs a fresh stand-in under com.android.calendar for the running Robolectric test. */
	public static CalendarProviderStub register() {
		return Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		// A null name keeps the database in memory, so every registration starts afresh.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + CALENDARS + " (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Calendars.NAME + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
						+ Calendars.ACCOUNT_NAME + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
						+ Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
						+ Calendars.CALENDAR_TIME_ZONE + " TEXT, " + Calendars.CALENDAR_COLOR + " INTEGER, "
						+ Calendars.VISIBLE + " INTEGER, " + Calendars.SYNC_EVENTS + " INTEGER)");
				db.execSQL("CREATE TABLE " + EVENTS + " (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Events.CALENDAR_ID + " INTEGER, " + Events.TITLE + " TEXT, "
						+ Events.DESCRIPTION + " TEXT, " + Events.EVENT_LOCATION + " TEXT, "
						+ Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
						+ Events.EVENT_TIMEZONE + " TEXT, " + Events.ALL_DAY + " INTEGER, "
						+ Events.HAS_ALARM + " INTEGER, " + Events.RRULE + " TEXT)");
				db.execSQL("CREATE TABLE " + REMINDERS + " (" + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Reminders.EVENT_ID + " INTEGER, " + Reminders.MINUTES + " INTEGER, "
						+ Reminders.METHOD + " INTEGER)");
				ContentValues local = new ContentValues();
				local.put(Calendars._ID, DEFAULT_CALENDAR_ID);
				local.put(Calendars.NAME, "local");
				local.put(Calendars.CALENDAR_DISPLAY_NAME, "Calendar");
				local.put(Calendars.ACCOUNT_NAME, "local");
				local.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
				local.put(Calendars.OWNER_ACCOUNT, "local");
				local.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
				local.put(Calendars.VISIBLE, 1);
				local.put(Calendars.SYNC_EVENTS, 1);
				db.insert(CALENDARS, null, local);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static int match(Uri uri) {
		int code = MATCHER.match(uri);
		if (code < 0) {
			throw new IllegalArgumentException("Unknown calendar URI " + uri);
		}
		return code;
	}

	/** The selection, narrowed to the row's id when the URI names one row. */
	private static String rowSelection(int code, String selection) {
		if (code % 2 == 0) {
			return selection;
		}
		return (selection == null || selection.isEmpty()) ? "_id = ?" : "(" + selection + ") AND _id = ?";
	}

	/** The selection's values, followed by the row's id when the URI names one row. */
	private static String[] rowArgs(int code, Uri uri, String[] selectionArgs) {
		if (code % 2 == 0) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		for (int i = 0; i < n; i++) {
			args[i] = selectionArgs[i];
		}
		args[n] = String.valueOf(ContentUris.parseId(uri));
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = match(uri);
		Cursor cursor = helper.getReadableDatabase().query(TABLES[code], projection,
				rowSelection(code, selection), rowArgs(code, uri, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = match(uri);
		if (code % 2 == 1) {
			throw new IllegalArgumentException("Insert into a row URI " + uri);
		}
		// Values are stored unchecked, so an event without DTSTART, EVENT_TIMEZONE or an end is
		// accepted, while the device provider rejects it.
		long id = helper.getWritableDatabase().insertOrThrow(TABLES[code], null, values);
		Uri row = ContentUris.withAppendedId(uri, id);
		getContext().getContentResolver().notifyChange(row, null);
		return row;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().update(TABLES[code], values,
				rowSelection(code, selection), rowArgs(code, uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().delete(TABLES[code],
				rowSelection(code, selection), rowArgs(code, uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public void shutdown() {
		helper.close();
	}

	@Override
	public String getType(Uri uri) {
		int code = match(uri);
		return (code % 2 == 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + TABLES[code];
	}
}
