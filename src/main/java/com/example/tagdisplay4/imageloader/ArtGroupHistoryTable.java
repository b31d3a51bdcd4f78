/*
 * Holds the column names and SQL column definitions for a table of art group visits, where each
 * row records an arts text, a visit type and a time that defaults to the insert timestamp.
 */
package com.example.tagdisplay4.imageloader;

import android.provider.BaseColumns;

public class ArtGroupHistoryTable implements BaseColumns{

	public final static String COLUMN_NAME_ARTS = "arts";
	public final static String COLUMN_NAME_TIME = "time";
	public final static String COLUMN_NAME_VISIT_TYPE = "visit_type";
	
	public final static String[] columnNames = new String[] {
	COLUMN_NAME_ARTS,
	COLUMN_NAME_TIME,
	COLUMN_NAME_VISIT_TYPE
};
	
	public final static String[][] columnDefs = new String[][] {
	{_ID,"integer primary key autoincrement"},
	{COLUMN_NAME_ARTS,"text"},
	{COLUMN_NAME_TIME,"datetime DEFAULT CURRENT_TIMESTAMP"},
	{COLUMN_NAME_VISIT_TYPE,"text"}
};

}
