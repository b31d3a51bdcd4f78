/*
 * Holds the column names and SQL definitions for a table of single art visits: columnNames lists
 * every column but _ID, while columnDefs pairs each column, _ID first, with its SQL type, and
 * node_type defaults to 'art'.
 */
package com.example.tagdisplay4.imageloader;

import android.provider.BaseColumns;

public class ArtHistoryTable implements BaseColumns{

	public final static String COLUMN_NAME_TIME = "time";
	public final static String COLUMN_NAME_VISIT_TYPE = "visit_type";
	public final static String COLUMN_NAME_NODE_TYPE = "node_type";
	
	public final static String[] columnNames = new String[] {
	"art_id",
	COLUMN_NAME_TIME,
	COLUMN_NAME_VISIT_TYPE,
	COLUMN_NAME_NODE_TYPE
};
	
	public final static String[][] columnDefs = new String[][] {
	{_ID,"integer primary key autoincrement"},
	{"art_id","text"},
	{COLUMN_NAME_TIME,"datetime DEFAULT CURRENT_TIMESTAMP"},
	{COLUMN_NAME_VISIT_TYPE,"text"},
	{COLUMN_NAME_NODE_TYPE,"text NOT NULL DEFAULT 'art'"}
};

}
