/*
 * Offers sharing of an item through installed apps that accept plain-text sends. showShareDialog
 * queries those apps, sorts each into weibo, wechat, email or mms by its label or package, drops
 * the rest, and shows a dialog whose rows match a list of targets one to one; WeChat adds a second
 * row for moments. A click goes through ShareClickListener to shareTo, which hands WeChat targets
 * to WeChatShare and sends an explicit intent to other apps, attaching a copy of a cached image
 * when the item id is a positive number. shareStyle and sourceTag are set beforehand and feed both
 * the API record and the share.
 */
package com.example.tagdisplay4.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.imageloader.ImageDiskCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHelper {
	
	/**
	 * Starts empty so the exhib check and the path building work before setShareStyle is called.
	 */
	String shareStyle = "";
	/**
	 * Null until setSourceTag is called; passed to the API record and to WeChat shares.
	 */
	String sourceTag;
	
	public void setShareStyle(String shareStyle) {
		this.shareStyle = shareStyle;
	}
	
	private List queryShareTargets(Activity activity){
		// Finds the activities that can receive an ACTION_SEND of plain text; only these apps can
		// appear in the dialog.
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");

		PackageManager pm = activity.getPackageManager();
		List activities = pm.queryIntentActivities(intent, 0);
		
		return activities;
	}
	
	public void showShareDialog(final String subject, final String text, final String itemId, final Activity activity){
		
		// shareTargets and mData grow together, one entry for each dialog row, so a row index
		// picks its target.
		final List shareTargets = new ArrayList();
		final List activities = queryShareTargets(activity);
		
		//dialog adapter list init
		final List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
	
		if(activities.size() > 0){
			for (int i = 0; i < activities.size(); i++) {

				ResolveInfo resolveInfo = (ResolveInfo) activities.get(i);
		        
		        ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
		        String label = info.loadLabel(activity.getPackageManager()).toString();
				Log.i("SHARE", label);
				
				Resources res = activity.getResources();
		        // Type starts as other and each later check runs only while it is still other, so
		        // weibo wins over wechat, wechat over email and email over mms when a label
		        // matches several lists.
		        String type = "other";
		        String lowerLabel = label.toLowerCase();
		    	String[] typeStrings = res.getStringArray(R.array.share_type_wb);
		    	if("other".equals(type)){
		    		for(String t : typeStrings){
		    			// Matching is a case-insensitive substring test, so a label containing any
		    			// listed word counts; further matches in the same list only set the same
		    			// type again.
		    			if(lowerLabel.contains(t.toLowerCase()))
		    				type = "weibo";
		    		}
		    	}
		    	if(type.equals("other")){
		    		typeStrings = res.getStringArray(R.array.share_type_wx);
		    		for(String t : typeStrings){
		    			if(lowerLabel.contains(t.toLowerCase()))
		    				type = "wechat";
		    		}
		    	}
		    	if(type.equals("other")){
		    		typeStrings = res.getStringArray(R.array.share_type_mail);
		    		for(String t : typeStrings){
		    			if(lowerLabel.contains(t.toLowerCase()))
		    				type = "email";
		    		}
		    	}
		    	// MMS apps are found by their package name, not their label.
		    	if(type.equals("other") && info.packageName.contains("android.mms")){
		    		type = "mms";
		    	}
				
		        // Apps that match no type get no row and no target.
		        if(!type.equals("other")){
		        	ShareTarget target = new ShareTarget(this);
		        	target.resolveInfo = resolveInfo;
		        	target.type = type;
		        	target.moments = false;
		        	shareTargets.add(target);
		        	Map<String, Object> map = new HashMap<String, Object>();
		        	map.put("icon", info.loadIcon(activity.getPackageManager()));
		        	map.put("name", label);
		        	mData.add(map);
		        	//微信朋友圈分享
		        	if(type.equals("wechat")){
		        		// WeChat gets a second target for the same app with moments set, shown
		        		// under the moments label.
		        		target = new ShareTarget(this);
			        	target.resolveInfo = resolveInfo;
			        	target.type = type;
			        	target.moments = true;
			        	shareTargets.add(target);
			        	map = new HashMap<String, Object>();
			        	map.put("icon", info.loadIcon(activity.getPackageManager()));
			        	map.put("name", res.getString(R.string.share_wechat_moments));
			        	mData.add(map);
		        	}
		        }

			}
			
			// Apps were found but none matched a type, so the same no-app toast is shown as when
			// none were found.
			if(shareTargets.size() < 1){
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.share_no_app), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Maps each row's icon and name onto the share_dialog layout.
			SimpleAdapter dialogAdapter = new SimpleAdapter(activity, mData, R.layout.share_dialog,
					new String[] { "icon", "name" },
					new int[] { R.id.icon, R.id.name });
			
			// The binder is needed because the icon values are Drawables, which SimpleAdapter does
			// not put into an ImageView by itself.
			dialogAdapter.setViewBinder(new ShareViewBinder(this));
			
			AlertDialog.Builder shareChooser = new AlertDialog.Builder(activity);
			
			// The exhib style uses a plain white custom title in place of the share icon and
			// title.
			if(shareStyle.equals("exhib")){
				TextView title = new TextView(activity);
				title.setText(R.string.save_exhib);
				title.setTextColor(Color.WHITE);
				title.setTextSize(20);
				shareChooser.setCustomTitle(title);
			}else{
				shareChooser.setIcon(R.drawable.bt_info_share)
					.setTitle(activity.getResources().getString(R.string.share_dialog_title));
			}
			
			shareChooser
				.setAdapter(dialogAdapter,  new ShareClickListener(this, shareTargets, subject, text, itemId, activity))
				.show();
		}else{
			// No installed app accepts a plain-text send.
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.share_no_app), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Makes sure the artshare folder exists and deletes each entry in it, so only the copy about
	 * to be shared is left there.
	 */
	void clearShareFolder(){
		File shareFolder = ImageDiskCache.getStorageDir("artshare");
		if(!shareFolder.exists()){
			shareFolder.mkdirs();
		}else{
			File[] files = shareFolder.listFiles();
			for (int i = 0; i < files.length; i++) {
			    files[i].delete();
			}
		}
	}
	
	final void shareTo(String subject, String text, String itemId,
			Activity activity, ShareTarget shareTarget) {
		// Any exception, including a NumberFormatException from an id that is not a number, ends
		// in the failure toast rather than a crash.
		try{
			if(shareTarget.type.equals("wechat")){

				WeChatShare wxshare = new WeChatShare(activity, itemId,
						subject, text);
				wxshare.setSourceTag(sourceTag);
				wxshare.setShareStyle(shareStyle);
				wxshare.setMoments(shareTarget.moments);
				wxshare.share();

			}else{
				Intent intent = new Intent(Intent.ACTION_SEND);
				Log.i("SHARE",shareTarget.resolveInfo.activityInfo.packageName + ":" + shareTarget.resolveInfo.activityInfo.name);
				// An explicit component sends straight to the app the user picked instead of
				// opening a chooser.
				intent.setComponent(new ComponentName(
						shareTarget.resolveInfo.activityInfo.packageName, shareTarget.resolveInfo.activityInfo.name));
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			    intent.putExtra("sms_body", text);
			    intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.putExtra(Intent.EXTRA_CC, new String[]{""});
			    // Only a non-empty id that parses to a number above zero attaches an image; a null
			    // or empty id sends text only.
			    if(itemId != null && !itemId.equals("") && Integer.parseInt(itemId) > 0){
			    	intent.setType("image/jpeg");
					// The shared copy is named after the subject inside the artshare folder.
					String fileUrl = ImageDiskCache.getStorageDir("artshare") + "/" + subject + ".jpg";
					// The folder is emptied after the path is built and before the new copy is
					// written.
					clearShareFolder();
					// The hash of id and style gives the cached file name, and its first hex
					// character picks a subfolder in the cached URL.
					String itemIdHash = HashUtils.hashPair(itemId, shareStyle);
					// The 200_ version in the artstore cache is tried first.
					String cacheName = ImageDiskCache.getStorageDir("artstore") + "/" + ImageDiskCache.encodeUrl("http://images.example/files/"+shareStyle+"/"+itemIdHash.charAt(0)+"/200_"+itemIdHash+".jpg");
			    	File orignalFile = new File(cacheName);
			    	if(!orignalFile.exists()){
			    		// Falls back to the full-size name when the 200_ file is absent.
			    		cacheName = ImageDiskCache.getStorageDir("artstore") + "/" + ImageDiskCache.encodeUrl("http://images.example/files/"+shareStyle+"/"+itemIdHash.charAt(0)+"/"+itemIdHash+".jpg");
				    	orignalFile = new File(cacheName);
			    	}
					File shareFile = new File(fileUrl);
					// A failed copy sends the text alone, with no stream to a missing or partial file.
					if(copyFile(orignalFile, shareFile, false))
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
					else
						intent.setType("text/plain");
			    }else{
			    	intent.setType("text/plain");
			    	// For MMS packages the subject is dropped from text-only shares.
			    	if(shareTarget.resolveInfo.activityInfo.packageName.contains("android.mms")){
			    		intent.removeExtra(Intent.EXTRA_SUBJECT);
			    	}
			    }
			    // NEW_TASK starts the target app in a task of its own.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    activity.startActivity(intent);
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), R.string.prompt_seedmember_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Copies a readable regular file in 1024-byte blocks, creating the target's parent folders
	 * first; del deletes an existing target beforehand, and without it FileOutputStream truncates
	 * that file anyway. Returns true only when the loop reaches the end of the source, and false
	 * when the source is missing, unreadable or not a regular file, or on any I/O error.
	 */
	public static boolean copyFile(File oldFile, File newFile, Boolean del) {
		//if file, then copy it
		//Use bytes stream to support all file types
		
		if (oldFile.exists() == true && oldFile.isFile() == true && oldFile.canRead() == true) {
			
			//make sure directory exist
			if(newFile.getParentFile().exists() == false) newFile.getParentFile().mkdirs();
			//if file exist and flagged as delete, delete it.
			if(newFile.exists() == true && del == true) newFile.delete();
			
			//copy
			try (FileInputStream fs_in = new FileInputStream (oldFile);
					FileOutputStream fs_out = new FileOutputStream(newFile)) {
				int byteread = 0;
				byte[] buffer = new byte[1024];
				
				while ((byteread = fs_in.read(buffer)) > 0) {
						// Writes only byteread bytes, so a shorter last block adds no stale bytes
						// from the buffer.
						fs_out.write(buffer, 0, byteread);
				}//while
				return true;
			}//try, closing both streams
			catch (Exception e) {
				Log.e("readfile",e.getMessage());
			} //catch
		}//if - is file & can read
		return false;
	}
	
	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}
	
}
