/*
 * Reads and writes visit history rows in ArtHistiory and group rows in ArtGroupHistiory, through a
 * writable database opened in the constructor. Inserts, queries and deletes on ArtHistiory are all
 * tied to the nodeType fixed at construction ("art" by default), so each instance only sees rows
 * of one node type. ArtGroupHistiory rows carry no node type. The database stays open until
 * close() is called.
 */
package com.example.tagdisplay4.imageloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ArtHistoryDao {
    private ArtDatabaseHelper helper;
    SQLiteDatabase db;
    private String nodeType;
    public ArtHistoryDao(Context context){
        Log.i("DB","ArtHistory DBUtils");
        this.helper=new ArtDatabaseHelper(context);
        Log.i("DB","ArtHistory getWritableDatabase");
        // Opening the database here is what runs ArtDatabaseHelper.onCreate or onUpgrade on first
        // use or after a version change.
        this.db=helper.getWritableDatabase();
        this.nodeType="art";
    }
    public ArtHistoryDao(Context context,String nodeType){
        Log.i("DB","ArtHistory DBUtils");
        this.helper=new ArtDatabaseHelper(context);
        Log.i("DB","ArtHistory getWritableDatabase");
        this.db=helper.getWritableDatabase();
        this.nodeType=nodeType;
    }
    /**
     * After this call db can no longer be used, so each instance serves a single run of work.
     */
    public void close(){
        helper.close();
    }


    public  void insertViewHistory(String art_id,String visit_type){
        Log.i("DB", "insertViewHistory");
        final ContentValues values = new ContentValues();
        values.put("art_id",art_id);
        values.put("visit_type",visit_type);
        values.put("node_type", nodeType);

        db.insert("ArtHistiory",null, values);
    }

    /**
     * Returns the art_id of the newest row (highest _id) for this node type whose visit_type is
     * not "like", or -1 when no row matches or db is null. Column i of the cursor matches
     * columnNames[i] because the same array is the projection. The loop skips the last name and
     * any null column, so a null art_id also gives -1.
     */
    public int queryLastViewArt(){
        Log.i("DB", "queryLastViews");
        int artId=-1;
        if(db==null){
            Log.i("db","db==null");
        }else{
            final String[] columns = ArtHistoryTable.columnNames;
            final Cursor cursor = db.query("ArtHistiory", columns,"visit_type<>? and node_type=?", new String[]{"like",nodeType}, null, null, "_id desc", "1");
            if(cursor.moveToFirst()){
                Log.i("DB","Info");
                for(int i=0;i<ArtHistoryTable.columnNames.length-1;i++){
                    if(cursor.isNull(i))
                        continue;

                    if(ArtHistoryTable.columnNames[i].equals("art_id")){
                    	
                    	artId = cursor.getInt(i);
                    	cursor.close();
                    	return artId;
                    }

                }
            }
            cursor.close();
        }
        return -1;
    }

    /**
     * Works like queryLastViewArt but only takes rows whose visit_type is "nfc" or "qr", so it
     * yields the newest art visited on site.
     */
    public int queryLastOnSiteArt(){
        Log.i("DB", "queryLastOnSiteViewArt");
        int artId=-1;
        if(db==null){
            Log.i("db","db==null");
        }else{
            final String[] columns = ArtHistoryTable.columnNames;
            final Cursor cursor = db.query("ArtHistiory", columns,"visit_type in(?,?) and node_type=?", new String[]{"nfc", "qr",nodeType}, null, null, "_id desc", "1");
            if(cursor.moveToFirst()){
                Log.i("DB","Info");
                for(int i=0;i<ArtHistoryTable.columnNames.length-1;i++){
                    if(cursor.isNull(i))
                        continue;

                    if(ArtHistoryTable.columnNames[i].equals("art_id")){
                    	
                    	artId = cursor.getInt(i);
                    	cursor.close();
                    	return artId;
                    }

                }
            }
            cursor.close();
        }
        return -1;
    }

    /**
     * Returns up to 6 distinct art_ids for this node type, newest first, starting at offset
     * startpos ("limit startpos,6"). startpos 0 gives the first page and 6 gives the second. type
     * is inserted as written inside in(...), so it must already be an SQL value list such as
     * 'nfc','qr'. Returns null when there are no rows or db is null.
     */
    public int[] queryViewArts(String type,int startpos){
        int[] artIds = null;
        if(db==null){
            Log.i("db","db==null");
        }else {

            final String[] columns = ArtHistoryTable.columnNames;
            String limit = Integer.toString(6);
            String sql = "select distinct(art_id) from ArtHistiory where visit_type in(" + type + ") and node_type='"+nodeType+"' order by _id desc limit " + startpos + "," + limit + ";";
            Log.i("DB", sql);
            Cursor cursor = db.rawQuery(sql, null);
            int m = 0;
            int count = cursor.getCount();
            if (count > 0) {
                // The array is sized from the cursor count, so the loop below fills every slot;
                // the -1 prefill stays only if reading stops early.
                artIds = new int[count];
                for(int i=0;i<artIds.length;i++){
                	artIds[i]=-1;
                }
                int index = cursor.getColumnIndex("art_id");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    artIds[m] = cursor.getInt(index);
                    Log.i("DB", artIds[m] + "");
                    m++;
                    cursor.moveToNext();
                }

            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();

            }


        }
        return artIds;
    }

    /**
     * Returns true when at least one row matches art_id, visit_type and this node type; returns
     * false when none does or db is null.
     */
    public boolean existsView(String art_id,String type){
        boolean flag=false;
        if(db==null){
            Log.i("db","db==null");
        }else{



            final String sql="select * from ArtHistiory where art_id=? and visit_type=? and node_type=? limit 1";
            Log.i("DB",sql);
            Cursor cursor =db.rawQuery(sql,new String[]{String.valueOf(art_id),String.valueOf(type),String.valueOf(nodeType)});
            int count= cursor.getCount();
            if(count>0){
                flag=true;
            }
            if(cursor!=null&&!cursor.isClosed()){
                cursor.close();

            }


        }
        return flag;
    }

    /**
     * Removes every matching row, duplicates included, because insertViewHistory never checks for
     * an existing row.
     */
    public  void deleteViewHistory(String art_id,String visit_type){

        if(db==null) {
            Log.i("db", "db==null");
        }else {

            final String sql = "delete from ArtHistiory where art_id=? and visit_type=? and node_type=?";
            Log.i("DB", sql);
            db.execSQL(sql, new Object[]{String.valueOf(art_id), String.valueOf(visit_type), String.valueOf(nodeType)});
        }
    }
    /**
     * The arts string is stored exactly as given, and no node_type is written to this table.
     */
    public  void insertArtGroupHistory(String arts,String visit_type){
        Log.i("DB", "insertViewHistory");
        final ContentValues values = new ContentValues();
        values.put("arts",arts);
        values.put("visit_type", visit_type);

        db.insert("ArtGroupHistiory",null, values);
    }

    /**
     * Returns the arts value of the newest ArtGroupHistiory row. Returns null when the table is
     * empty, when that value is null, or when db is null.
     */
    public String queryLastArtGroup(){
        Log.i("DB","queryLastViewArtGroup");
        String group=null;
        if(db==null){
            Log.i("db","db==null");
        }else{
            final String[] columns = ArtGroupHistoryTable.columnNames;
            // Rows of ArtGroupHistiory are read with ArtGroupHistoryTable.columnNames as the column
            // list, so that array has to name that table's columns, including "arts".
            final Cursor cursor = db.query("ArtGroupHistiory", columns,null,null, null, null, "_id desc", "1");
            if(cursor.moveToFirst()){
                Log.i("DB","Info");
                for(int i=0;i< ArtGroupHistoryTable.columnNames.length-1;i++){
                    if(cursor.isNull(i))
                        continue;

                    if(ArtGroupHistoryTable.columnNames[i].equals("arts")){
                    	
                        group = cursor.getString(i);
                        cursor.close();
                        return group;
                    }

                }
            }
            cursor.close();
        }
        return null;
    }
}
