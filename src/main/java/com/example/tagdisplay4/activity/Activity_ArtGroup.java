/*
 * Shows a group of artworks around one art id. onResume takes the id from the intent or from the
 * last group stored in history. It runs a RunTask when nothing is shown yet, when the id is null,
 * or when the id differs from the page's list tag. runInBackground fills artList through
 * ArtApi.loadArtIds and keeps the returned group key, saving it to history when the list is
 * non-empty. onTaskFinished then replaces the ArtsGroupPage with one built from artList, artsKey
 * and visitSource. If the intent carries tab_arts set to true, onResume instead drops that flag
 * and opens QRcodeScanner without loading.
 */
package com.example.tagdisplay4.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.example.tagdisplay4.activity.adapter.ArtsGroupPage;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.RunTask;
import com.example.tagdisplay4.activity.template.TaskCallback;
import com.example.tagdisplay4.activity.template.TemplateTitleActivity;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.example.tagdisplay4.imageloader.ImageConfig;
import com.example.tagdisplay4.imageloader.ImageLoader;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//组图列表
public class Activity_ArtGroup extends TemplateTitleActivity implements ImageLoaderProvider, TaskCallback, ViewHost {
	
	private ArtsGroupPage artLoader = null;
	private String artId;
	private ImageLoader imageCache;
	private RunTask loadTask = null;
	private String artsKey;
	private String visitSource;
	/**
	 * This list is reused across loads: it is cleared rather than replaced, so a repeated load
	 * does not add rows to earlier ones.
	 */
	private List artList;
	
	@Override
	public Context getContext() {
		return this;
	}
	
	@Override
	public View findView(int id) {
		return findViewById(id);
	}
	
	@Override
	public void runInBackground() {
     //防止重复进入是造成的数据累积
		if (artList == null) {
			artList = new ArrayList<Map<String, String>>();
		}
		else {
			artList.clear();
		}
		if(artId != null) {
			// loadArtIds fills artList in place and returns the group key, which may be null; the
			// group is saved only when both a key and at least one row came back.
			artsKey = ArtApi.loadArtIds(artId, artList);
			Log.i("HTTP", "art:"+artId + " arts:" + artsKey );
			//保存组图编号
     		if (artList != null && artList.size() > 0 && artsKey != null) {
     			ArtHistoryManager historyManager = new ArtHistoryManager(this);
     			historyManager.saveGroupInfo(artsKey, visitSource);
     		}
		}		
	}
	
	@Override
	public void onTaskFinished() {
		// With a null id nothing was fetched, so the current page, if any, is left as it was.
		if(artId != null) {
			if (artLoader != null) {
				artLoader.removeHeader();
			}
			artLoader = new ArtsGroupPage(this, this, artList, artsKey, visitSource);
			artLoader.build();
		}
	}
	
	public void initImageCache() {
   	ImageConfig config = ImageUtils.createImageConfig(this);
   	
   	imageCache = ImageLoader.init(this);
   	imageCache.registerConfig("IMAGE", config);
	}
	
	@Override
	public ImageLoader getImageLoader() {
		return imageCache;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", "Activity_ArtGroup onCreate");
		setContentView(getLayoutInflater().inflate(R.layout.arts_group_page, null));
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//禁止锁屏
		//初始化缓存系统
		initImageCache();
	}

	@Override
	protected void onPause() {
		Log.i("ACTIVITY", "Activity_ArtGroup onPause");
		super.onPause();
		if (loadTask != null) {
			if (!loadTask.isCancelled())
				loadTask.cancel(true);
			loadTask.dismissDialog();
		}
		imageCache.setRunning("IMAGE", false);
	}

	@Override
	protected void onResume() {
		Log.i("ACTIVITY", "Activity_ArtGroup onResume");
		super.onResume();
		//扫描二维码后，跳转回此panel时，再次开启扫描界面
		Bundle b = (getIntent()).getExtras();
		if ((b != null) && b.containsKey("tab_arts")) {
			if (b.getBoolean("tab_arts") == true) {
				Log.i("ACTIVITY", "true - start qr");
				// The flag is removed and written back into the intent, so the scanner opens only
				// once and the next resume goes on to load the group.
				b.remove("tab_arts");
				getIntent().replaceExtras(b);
				
				Intent intent = new Intent();  
	      intent.setClass(this, QRcodeScanner.class);
	      startActivity(intent);           
        // Returning here skips both the load and the call that turns image loading back on.
        return;
			}
		}
		ArtHistoryManager historyManager = new ArtHistoryManager(this);
		//读取艺术品信息
		artId = "0";
		visitSource = "online";
		
		if ((b != null) && b.containsKey("art")) {
			
			artId = b.getString("art");
			if (artId.equals("0")) {
				// "0" means "use the last group", and history may return null here.
				artId = historyManager.getLastArtGroup();
			}
			else {
				//由最新加载任务函数保存信息
				if ((b != null) && b.containsKey("visit"))
					visitSource = b.getString("visit");
			}
		}
		else {
			artId = historyManager.getLastArtGroup();
		}
    //第一次进入，或者历史记录与当前显示不同
		if (artLoader == null || artId == null
				|| artId != null && (!artId.equals(artLoader.getListTag()))) {
			// A null id also starts a task; that task then fetches nothing and builds nothing.
			if (loadTask != null) {
				if (!loadTask.isCancelled())
					loadTask.cancel(true);
				loadTask.dismissDialog();
			}
			loadTask = new RunTask(this);
			loadTask.execute();
		}

		// Image loading restarts after any reload has been started.
		imageCache.setRunning("IMAGE", true);
	}

}
