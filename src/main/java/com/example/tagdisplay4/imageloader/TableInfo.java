/*
 * Pairs a table name with its column definitions, as DbSchema builds one for each history table.
 */
package com.example.tagdisplay4.imageloader;

public class TableInfo {
	String tableName;
	String[][] columnDefs;
	final DbSchema owner;
	
	public TableInfo(DbSchema owner ,String name, String[][] columns) {
		this.owner = owner;
		this.tableName = name;
		this.columnDefs = columns;
	}

}
