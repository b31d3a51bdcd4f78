/*
 * Shows one artwork's detail page. onResume works out which artwork to show, from the launching
 * intent or from the last-viewed history, and starts a RunTask only when no page exists yet or the
 * page's header tag differs from that id. RunTask is handed this activity as its TaskCallback:
 * runInBackground fetches the detail map through ArtApi and records it in history, and
 * onTaskFinished then replaces the current ArtDetailView with one built from that map. artId,
 * visitSource and artData are the state these steps share. onPause cancels the task and pauses
 * image loading for the "IMAGE" config that onCreate registers, and onResume turns it back on.
 */
package com.example.tagdisplay4.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.example.tagdisplay4.activity.adapter.ArtDetailView;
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

import java.util.Map;

public class Activity_ArtDetail extends TemplateTitleActivity implements ImageLoaderProvider, TaskCallback, ViewHost {
	
	/**
	 * The page currently on screen; it stays null until the first load ends, and its header tag is
	 * compared with artId to decide whether a resume must reload.
	 */
	private ArtDetailView detailLoader = null;
	/**
	 * onResume resets this on every resume; "1" remains when neither the intent nor history
	 * supplies an id.
	 */
	private String artId = "1";
	private String visitSource = "online";
	private RunTask loadTask = null;
	
	private ImageLoader imageCache;
	private boolean customTitleBg = false;
	private boolean titleVisible = true;
	/**
	 * Written by runInBackground and read by onTaskFinished, so the fetch has to finish before the
	 * page is built.
	 */
	private Map artData;
	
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
		//由于各种情况可能重复多次回调此函数，所以必须把每次涉及的变量都重新设定
		
		artData  = ArtApi.loadArtDetail(artId, visitSource);
		
		//记录最后浏览的艺术品
		if (artData.containsKey("art_id") && (artData.get("art_id") != null) && !artData.get("art_id").equals("")) {		
			// History is written only when the response holds a non-empty art_id, so an empty
			// lookup leaves the last-viewed record as it was.
			ArtHistoryManager historyManager = new ArtHistoryManager(this);		
			historyManager.saveInfo((String) artData.get("art_id"), visitSource);
		}
	}
	
	@Override
	public void onTaskFinished() {
		
		// The old page's header is removed before a new ArtDetailView is built, so a reload
		// replaces the page rather than adding to it.
		if (detailLoader != null) {
			detailLoader.removeHeader();
		}
		
		// customTitleBg and titleVisible were fixed from the intent in onCreate.
		detailLoader = new ArtDetailView(this, this, artData , customTitleBg, titleVisible);
		detailLoader.init();
	}
	
	public void initImageCache() {
   	ImageConfig config = ImageUtils.createImageConfig(this);
   	
   	// The config is registered under "IMAGE", the same key that onPause and onResume use to stop
   	// and restart loading.
   	imageCache = ImageLoader.init(this);
   	imageCache.registerConfig("IMAGE", config);
	}
	
	@Override
	public ImageLoader getImageLoader() {
		return imageCache;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode)
		{
		case  RESULT_OK:
		{
			Bundle b = data .getExtras(); //data为回传的Intent		      
		  // Before the first load ends there is no page yet; that load brings the comment.
		  if((b !=null) &&(b.containsKey("content")) && detailLoader != null)
		    {
		      detailLoader.addComment(b.getString("content"));
		    }
		   break;
		}
		default:
		 break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", "art detail onCreate");
		setContentView(getLayoutInflater().inflate(R.layout.detail_art_artist, null));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//禁止锁屏
		Bundle b = (getIntent()).getExtras();
		if ((b != null) && b.containsKey("titleBg")) {
			// Any titleBg value other than 3 switches to the custom title background and hides the
			// title; 3, or no titleBg extra, keeps the defaults.
			if (b.getInt("titleBg") != 3) {
				customTitleBg = true;
				titleVisible = false;
			}
		}
		//初始化缓存系统
		initImageCache();
	}
	
	@Override
	protected void onDestroy() {
		Log.i("ACTIVITY", "art detail onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Log.i("ACTIVITY", "art detail onPause");
		super.onPause();
		if (loadTask != null) {
			if (!loadTask.isCancelled())
				loadTask.cancel(true);
			loadTask.dismissDialog();
		}
		imageCache.setRunning("IMAGE", false);
	}

	@Override
	protected void onRestart() {
		Log.i("ACTIVITY", "art detail onRestart");
		super.onRestart();

	}

	@Override
	protected void onResume() {
		Log.i("ACTIVITY", "art detail onResume");
		super.onResume();
		
		ArtHistoryManager historyManager = new ArtHistoryManager(this);
		//读取艺术品信息
		Bundle b = (getIntent()).getExtras();
		// Both values are reset on each resume. For example, art="0" with a stored history id of
		// 42 gives artId "42" and visitSource "online"; art="0" with no history (-1) keeps "1".
		artId = "1";
		visitSource = "online";
		if ((b != null) && b.containsKey("art")) {
			artId = b.getString("art");
			if (artId.equals("0")) {
				int lastArtId = historyManager.getLastViewedArt();
				if (lastArtId != -1)
					artId = Integer.toString(lastArtId);
			}
			else {
				// The visit extra is only read for an explicit non-zero id; history lookups always
				// use "online".
				if ((b != null) && b.containsKey("visit"))
					visitSource = b.getString("visit");
			}
			// Once the extras are cleared, later resumes take the id from history, which
			// runInBackground has already set to the artwork it loaded.
			b.clear(); //仅在第一次使用时有效
		}
		else {
			int lastArtId = historyManager.getLastViewedArt();
			if (lastArtId != -1)
				artId = Integer.toString(lastArtId);
		}
 		//在其他页面工作后，返回到此页面时，是否重新加载数据
		if (detailLoader == null || !artId.equals(detailLoader.getHeaderTag())) {
			//先停掉加载任务
			if (loadTask != null) {
				// A task still running for an earlier id is cancelled and its dialog dismissed
				// before the new one starts.
				if (!loadTask.isCancelled())
					loadTask.cancel(true);
				loadTask.dismissDialog();
			}	
			//启动新数据的加载
			loadTask = new RunTask(this);
			loadTask.execute();
		}

		 // Image loading is resumed whether or not a reload was started.
		 imageCache.setRunning("IMAGE", true);

	}

	@Override
	protected void onStart() {
		Log.i("ACTIVITY", "art detail onStart");
		super.onStart();

	}

	@Override
	protected void onStop() {
		Log.i("ACTIVITY", "art detail onStop");
		super.onStop();

	}

}
