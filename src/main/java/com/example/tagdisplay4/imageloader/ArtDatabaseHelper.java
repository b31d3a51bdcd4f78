/*
 * Creates and upgrades the SQLite database "info.db" (schema version 4) from the table definitions
 * held by DbSchema. onCreate and onUpgrade each store the database they receive in the db field
 * before calling createTable, because createTable runs its SQL against that field. onUpgrade
 * re-creates any missing tables and then adds one extra column to ArtHistiory when it is absent.
 */
package com.example.tagdisplay4.imageloader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ArtDatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	public ArtDatabaseHelper(Context context) {
		super(context, "info.db", null, 4);
	}

	/**
	 * Builds "CREATE TABLE if not exists name (col type,col type);" from name/type pairs and cuts
	 * the trailing comma with substring. For example, {{"_id","integer primary
	 * key"},{"art_id","text"}} gives "(_id integer primary key,art_id text);". info must hold at
	 * least one pair, and db must already be set.
	 */
	private void createTable(String tablename, String[][] info) {
		Log.i("DB", tablename);
		String sql = "CREATE TABLE if not exists " + tablename + " (";
		for (int j = 0; j < info.length; j++) {
			sql += info[j][0];
			sql += " ";
			sql += info[j][1];
			sql += ",";
		}
		sql = sql.substring(0, sql.length() - 1);
		sql += ");";
		Log.i("DB", sql);
		db.execSQL(sql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		Log.i("DB", "onCreate");
		DbSchema schema = new DbSchema();
		for (int i = 0; i < schema.tables.length; i++) {

			createTable(schema.tables[i].tableName, schema.tables[i].columnDefs);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("DB", "onUpgrade oldVersion=" + oldVersion);
		this.db = db;
		DbSchema schema = new DbSchema();

		for (int i = 0; i < schema.tables.length; i++) {

			for (int j = 0; j < schema.tables[i].columnDefs.length; j++) {
				Log.i("DB",
						schema.tables[i].columnDefs[j][0] + " "
								+ schema.tables[i].columnDefs[j][1]);
			}
			// Because of "if not exists", tables that are already there are left unchanged, new
			// columns included, so this step only creates tables that are missing.
			createTable(schema.tables[i].tableName, schema.tables[i].columnDefs);

		}
		// This adds column 4 of ArtHistoryTable.columnDefs to ArtHistiory when an earlier
		// version's table lacks it; a table that already has it is left as it is.
		Cursor columns = db.rawQuery("SELECT * FROM ArtHistiory LIMIT 0", null);
		// A LIMIT 0 query returns no rows, but its cursor still lists the table's columns, so
		// getColumnIndex gives -1 exactly when the column is missing.
		boolean hasColumn = columns.getColumnIndex(ArtHistoryTable.columnDefs[4][0]) != -1;
		columns.close();
		String sql = "ALTER TABLE ArtHistiory ADD COLUMN "
				+ ArtHistoryTable.columnDefs[4][0] + " "
				+ ArtHistoryTable.columnDefs[4][1];
		Log.i("DB", sql);
		if (!hasColumn)
			db.execSQL(sql);

	}

}
