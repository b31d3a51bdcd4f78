/*
 * Gives short-lived access to the visit history: each method opens a new ArtHistoryDao, runs one
 * query or write and closes it, so no connection outlives a call. Per-art calls pass this
 * manager's nodeType on to the DAO. Group calls use the DAO's default constructor, since group
 * rows carry no node type. A null artId or arts makes the save, delete and contains methods do
 * nothing, and containsInfo then returns false.
 */
package com.example.tagdisplay4.imageloader;

import android.content.Context;
import android.util.Log;

public class ArtHistoryManager {
	
	private Context context;
	private String nodeType;
    public ArtHistoryManager(Context context){
    	this.context=context;
    	this.nodeType="art";
    }
    public ArtHistoryManager(Context context,String nodeType){
    	this.context=context;
    	this.nodeType=nodeType;
    }
    
    public int getLastViewedArt(){
        Log.i("DB","GetLastInfoFromDB");

        ArtHistoryDao helper=new ArtHistoryDao(context,nodeType);
        int info=helper.queryLastViewArt();
        helper.close();
        return info;
    }
    public int getLastOnSiteArt(){
        Log.i("DB","GetLastInfoFromDB");

        ArtHistoryDao helper=new ArtHistoryDao(context,nodeType);
        int info=helper.queryLastOnSiteArt();
        helper.close();
        return info;
    }
    
    public boolean containsInfo(String artId,String type){
        Log.i("DB","getInfo");
        boolean oldInfo=false ;

        if(artId!=null){
            Log.i("DB",artId+":"+type);
            ArtHistoryDao helper=new ArtHistoryDao(context,nodeType);
            oldInfo=helper.existsView(artId, type);
            helper.close();
        }

        return oldInfo;
    }

    public void deleteInfo(String artId,String type){
        Log.i("DB","DeleteInfo");
        if(artId!=null){
            Log.i("DB",artId+":"+type);
            ArtHistoryDao helper=new ArtHistoryDao(context,nodeType);
            helper.deleteViewHistory(artId,type);
            helper.close();
        }
    }
    public void saveInfo(String artId,String type){
        Log.i("DB","SaveInfo");
        if(artId!=null){
            Log.i("DB",artId+":"+type);
            ArtHistoryDao helper=new ArtHistoryDao(context,nodeType);
            helper.insertViewHistory(artId, type);
            helper.close();
        }

    }
    
    public void saveGroupInfo(String arts,String type){
        Log.i("DB","SaveGroupInfo");
        if(arts!=null){
            Log.i("DB",arts+":"+type);
            ArtHistoryDao helper=new ArtHistoryDao(context);
            helper.insertArtGroupHistory(arts, type);
            helper.close();
        }
    }
    /**
     * Falls back to the newest on-site art when there is no group row. For example, with no groups
     * and a last nfc visit to art 42 this returns "42". If both tables are empty it returns null.
     */
    public String getLastArtGroup(){
        Log.i("DB","GetLastArtGroupFromDB");

        ArtHistoryDao helper=new ArtHistoryDao(context);
        String info=helper.queryLastArtGroup();
        helper.close();
        if(info==null){
        	int id=getLastOnSiteArt();
        	if(id!=-1){
        		info=Integer.toString(id);
        	}
        }
        return info;
    }
    /**
     * A null type returns null without opening the database. Otherwise the result is the DAO's
     * page of up to six ids, or null when there are none.
     */
    public int[] queryViewArts(String type,int startpos){
    	if(type==null){
    		return null;
    	}
        Log.i("DB",type+":"+startpos);
        ArtHistoryDao helper=new ArtHistoryDao(context,nodeType);
        int[] arts=helper.queryViewArts(type,startpos);
        helper.close();
        return arts;
    }
}
