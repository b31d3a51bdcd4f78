package com.example.tagdisplay4.imageloader;

public class TableInfo {
	String name;
	String[][] columns;
	final DbSchema owner;
	
	public TableInfo(DbSchema owner ,String name, String[][] columns) {
		this.owner = owner;
		this.name = name;
		this.columns = columns;
	}

}
