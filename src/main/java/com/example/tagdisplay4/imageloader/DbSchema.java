/*
 * Building an instance fills the static tables array with the two history tables and their column
 * definitions, replacing any earlier entries.
 */
package com.example.tagdisplay4.imageloader;

public class DbSchema {
	public static TableInfo[] tables = new TableInfo[2];
	
	
	
	public DbSchema(){
		
		tables[0] = new TableInfo(this,"ArtHistiory",ArtHistoryTable.columnDefs);
		tables[1] = new TableInfo(this,"ArtGroupHistiory",ArtGroupHistoryTable.columnDefs);

	}

}
