/*
 * Hosts the app's five tabs and routes launch input into them. onCreate records device and network
 * state, builds the tab intents and chooses the starting tab from NFC, QR extras or network
 * status, all before calling the template's onCreate. onNewIntent repeats the NFC and QR routing
 * for a running instance. Tab index 2 is the shared target: NFC, QR and multi-id deep links write
 * art, visit and tab_arts extras into its intent. The activity also sends a startup ApiTask,
 * registers a push notification style through PushManager, and asks for confirmation before the
 * back key closes the app.
 */
package com.example.tagdisplay4.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.example.tagdisplay4.activity.adapter.ApiTask;
import com.example.tagdisplay4.activity.template.TabInfo;
import com.example.tagdisplay4.activity.template.TemplateTabActivity;
import com.example.tagdisplay4.nfc.NfcHelper;
import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.MetaDataReader;
import com.example.tagdisplay4.utils.NetworkUtils;
import com.example.tagdisplay4.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main tab page.
 */
public class TabPageActivity extends TemplateTabActivity{
	private NfcHelper nfcHelper;	//reads nfc intents
	/**
	 * Set once in onCreate from initAdapter() and only passed on to the startup ApiTask.
	 */
	private boolean nfcSupported;
	private boolean networkAvailable;	//Is current status connected to the internet?
	
	/**
	 * Hands the tab host layout and the tab selection drawable to the template.
	 */
	public TabPageActivity(){
		super(R.layout.main_tab_host, R.drawable.iconselect);
	}
	
	/**
	 * Set the intents for the sub activities
	 */
	public void initTabs() {
		// Position in this array is the tab index; index 2 is the tab that NFC, QR and deep links
		// write extras into and select.
		tabIntents=new Intent[5];
		tabIntents[0] = new Intent(this, Activity_ExhibitionMessage.class);
		tabIntents[1] = new Intent(this, Activity_ArtRecommendation.class);
		tabIntents[2] = new Intent(this, Activity_ArtGroup.class);
		tabIntents[3] = new Intent(this, Activity_Closet.class);
		tabIntents[4] = new Intent(this, SeedMember.class);
	}
	
	@Override
	public List getTabInfos() {
		// One TabInfo per tab intent, in the same order, so entry n shows the icon pair and title
		// for tabIntents[n]; it relies on initTabs having filled the array.
		List<TabInfo> objs = new ArrayList<TabInfo>();
		objs.add(new TabInfo(this,R.drawable.tab1,R.drawable.tab1_select,R.string.EventsTitle,tabIntents[0]));
		objs.add(new TabInfo(this,R.drawable.tab2,R.drawable.tab2_select,R.string.ExploreTitle,tabIntents[1]));
		objs.add(new TabInfo(this,R.drawable.tab3,R.drawable.tab3_select,R.string.ScanTitle,tabIntents[2]));
		objs.add(new TabInfo(this,R.drawable.tab4,R.drawable.tab4_select,R.string.MeTitle,tabIntents[3]));
		objs.add(new TabInfo(this,R.drawable.tab5,R.drawable.tab5_select,R.string.MoreTitle,tabIntents[4]));
		return objs;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Only the back key's down event is consumed and turned into the exit dialog; its up event
		// and all other keys go to the default dispatch.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
			this.finishConfirm();
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}
	
	/**
	 * Show dialogue to confirm app exiting
	 */
	private void finishConfirm() {
		// Not cancelable, so the back key or an outside touch cannot dismiss it; the user must
		// pick exit, which reports and finishes, or cancel, which does nothing.
		new AlertDialog.Builder(this)
			.setCancelable(false)
			.setTitle(R.string.finish_title)
			.setMessage(R.string.finish_msg)
			.setPositiveButton(R.string.finish_ok, new ExitConfirmListener(this))
			.setNegativeButton(R.string.finish_cancel, new ExitCancelListener(this))
			.show();
	}
	
	/**
	 * Order matters: networkAvailable and tabIntents must be set before the tab choice below, and
	 * the default tab and tab 2 extras are set before super.onCreate is called.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", "TAB onCreate");
		//get device id and check network status
		logStartupState();
		//set the intents for the sub activities
		initTabs();
		//initialize NFC helper
		nfcHelper = new NfcHelper(this);
		// Read before runStartupTask, which sends it with the device details.
		nfcSupported = nfcHelper.initAdapter();
		//get action bundle
		Intent intent = getIntent();
		// Extras may be null, in which case qrCode stays false and the QR branch cannot run.
		Bundle extras = intent.getExtras();
		//qr code launching
		boolean qrCode = false;
		if(extras != null && extras.containsKey("QRcode")){
			qrCode = extras.getBoolean("QRcode");
			Log.i("QR", qrCode+"");
		}
		//nfc ndef launching
		String action=intent.getAction();
		if (action != null)
			Log.i("ACTIVITY", action);
		Uri deepLink=intent.getData();
		boolean hasDeepLink=false;
		if(deepLink!=null){
			Log.i("ACTIVITY", deepLink.toString()+" "+deepLink.getHost()+" "+deepLink.getLastPathSegment());
			hasDeepLink=isDeepLinkValid(deepLink);
		}
		// NFC takes precedence over QR; with neither, the start tab is 0 when online and 3 when
		// offline.
		if(nfcHelper.isNfcAction(action)){
			setDefaultTab(2);
			String artId=nfcHelper.readNdefType(intent);
			if(artId!=null){
				tabIntents[2].putExtra("art", artId);
				tabIntents[2].putExtra("visit", "nfc");
			}
			// Whatever tab_arts held before, it ends up false.
			Bundle tabExtras=tabIntents[2].getExtras();
			if(tabExtras!=null&&tabExtras.containsKey("tab_arts")){
				tabIntents[2].removeExtra("tab_arts");
			}
			tabIntents[2].putExtra("tab_arts", false);
		}else if(qrCode){
			// extras is non-null here, since qrCode can only be true when extras held the QRcode
			// key; a missing art id leaves tab 2 without art or visit extras.
			String artId=extras.getString("art");
			Log.i("QR", "ArtId=" + artId);
			if(artId!=null){
				tabIntents[2].putExtra("art", artId);
				tabIntents[2].putExtra("visit", "qr");
			}
			Bundle tabExtras=tabIntents[2].getExtras();
			if(tabExtras!=null&&tabExtras.containsKey("tab_arts")){
				tabIntents[2].removeExtra("tab_arts");
			}
			tabIntents[2].putExtra("tab_arts", false);
		}else{
			if(networkAvailable){
				setDefaultTab(0);
			}else{
				setDefaultTab(3);
			}
		}
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//do startup task
		runStartupTask();
		
		// Runs after super.onCreate and the startup task; depending on the host it either selects
		// tab 2 or starts a detail activity.
		if(hasDeepLink)
			handleDeepLink(deepLink);
		// 以apikey的方式登录
		PushManager.startWork(getApplicationContext(),
				0, 
				MetaDataReader.getMetaData(this,"api_key"));
        //增加自定义通知样式
		Resources resource = this.getResources();
		String pkgName = this.getPackageName();
		// Layout and view ids are looked up by name at run time; getIdentifier returns 0 for a
		// name that does not exist in this package.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resource.getIdentifier(
						"notification_custom_builder", "layout",
						pkgName),
				resource.getIdentifier("notification_icon", "id",
						pkgName),
				resource.getIdentifier("notification_title", "id",
						pkgName),
				resource.getIdentifier("notification_text", "id",
						pkgName));
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);

		//设置默认的通知效果，铃声和震动
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		//设置通知栏的图标
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);

		//设置下拉通知图标
		cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		Log.i("ACTIVITY", "TAB onNewIntent");
		//get action bundle
		Bundle extras = intent.getExtras();
		//qr code launching
		boolean qrCode = false;
		if(extras != null && extras.containsKey("QRcode")){
			qrCode = extras.getBoolean("QRcode");
			Log.i("QR", qrCode+"");
		}
		//nfc ndef launching
		String action=intent.getAction();
		if (action != null)	Log.i("ACTIVITY", action);
		
		Uri deepLink=intent.getData();
		boolean hasDeepLink=false;
		if(deepLink!=null){
			Log.i("ACTIVITY", deepLink.toString()+" "+deepLink.getHost()+" "+deepLink.getLastPathSegment());
			hasDeepLink=isDeepLinkValid(deepLink);
		}
		if(nfcHelper.isNfcAction(action)){
			//Open the Arts Browse (Tab 3) and indicate the identified artwork
			String artId=nfcHelper.readNdefType(intent);
			if(artId!=null){
				// Clears every extra on tab 2, so an earlier visit or tab_arts value does not
				// carry into the new selection.
				Bundle bundle=tabIntents[2].getExtras();
				if(bundle!=null)
					tabIntents[2].replaceExtras((Bundle)null);
				tabIntents[2].putExtra("art", artId);
				tabIntents[2].putExtra("visit", "nfc");
				if(tabIntents[2].getExtras().containsKey("tab_arts")){
					tabIntents[2].removeExtra("tab_arts");
				}
				tabIntents[2].putExtra("tab_arts", false);
				this.selectTab(2);
			}
		}else if(qrCode){
			//Open the Arts Browse (Tab 3) and indicate the identified artwork
			String artId=extras.getString("art");
			Log.i("QR", "ArtId=" + artId);
			if(artId!=null){
				Bundle bundle=tabIntents[2].getExtras();
				if(bundle!=null)
					tabIntents[2].replaceExtras((Bundle)null);
				tabIntents[2].putExtra("art", artId);
				tabIntents[2].putExtra("visit", "qr");
				if(tabIntents[2].getExtras().containsKey("tab_arts")){
					tabIntents[2].removeExtra("tab_arts");
				}
				tabIntents[2].putExtra("tab_arts", false);
				this.selectTab(2);
			}
		}
		if(hasDeepLink)
			handleDeepLink(deepLink);
	}
	
	/**
	 * enableForeground here is paired with disableForeground in onPause, so the helper's
	 * foreground mode is on only while this activity is resumed.
	 */
	@Override
	protected void onResume(){
		Log.i("ACTIVITY", "TAB onResume");
		super.onResume();
		//enable nfc foreground
		nfcHelper.enableForeground();
	}

	@Override
	protected void onPause() {
		Log.i("ACTIVITY", "TAB onPause");
		super.onPause();
		//disable nfc foreground
		nfcHelper.disableForeground();
	}
	
	/**
	 * run startup task
	 */
	private void runStartupTask() {
		//check if the first run
		SharedPreferences settings = getSharedPreferences(
				"PREF_NAME", MODE_PRIVATE);
		int type;
		// firstRun defaults to true, so a fresh install sends API_UPDATE_SETTING once; the flag is
		// committed as false before the task runs, and every later launch sends
		// REPORT_LAUNCH_MODE.
		if (settings.getBoolean("firstRun", true)) {
			settings.edit().putBoolean("firstRun", false).commit();
			//the first task
			type = ApiTask.API_UPDATE_SETTING;
		} else{
			//the startup task
			type = ApiTask.REPORT_LAUNCH_MODE;
		}
		ApiTask startupTask = new ApiTask(type);
		startupTask.setNfcSupported(nfcSupported);
		startupTask.execute();
	}
	
	/**
	 * Must run before the start-tab choice in onCreate because it sets networkAvailable; it also
	 * loads the device id and screen metrics before they are logged.
	 */
	private void logStartupState(){
		DeviceInfo.loadDeviceId(this);
		ScreenUtils.initMetrics(this);
		Log.i("STATE",DeviceInfo.getUniqueId());
		networkAvailable=NetworkUtils.isNetworkAvailable(this);
		Log.i("STATE", "NetworkStatus:" + networkAvailable);
		Log.i("STATE", "Sreen width:" + ScreenUtils.getScreenWidth());
	}
	
	/**
	 * The host picks the target and the last path segment gives the id, with '_' turned into ','.
	 * Example: host art with segment 12_34 becomes "12,34" and opens tab 2 with visit online; art
	 * with 12 opens Activity_ArtDetail with titleBg 4; exhib and artist open their detail screens;
	 * any other host does nothing.
	 */
	private void handleDeepLink(Uri deepLink){
		String type=deepLink.getHost();
		String deepLinkId=deepLink.getLastPathSegment();
		// Assumes a non-null host and last segment, which isDeepLinkValid guarantees for every
		// link it accepts.
		deepLinkId=deepLinkId.replace('_', ',');
		Log.i("ACTIVITY",type+"----------"+deepLinkId);
		if(type.equals("art")){
			if(deepLinkId.contains(",")){
				tabIntents[2].putExtra("art", deepLinkId);
				tabIntents[2].putExtra("visit", "online");
				if(tabIntents[2].getExtras().containsKey("tab_arts")){
					tabIntents[2].removeExtra("tab_arts");
				}
				tabIntents[2].putExtra("tab_arts", false);
				this.selectTab(2);
			}else{
				Intent artIntent=new Intent();
				artIntent.setClass(this, Activity_ArtDetail.class);
				artIntent.putExtra("art", deepLinkId);
				artIntent.putExtra("titleBg", 4);
				startActivity(artIntent);
			}
		}else if(type.equals("exhib")){
			Intent exhibIntent=new Intent();
			exhibIntent.setClass(this, Detail_Exhibition.class);
			exhibIntent.putExtra("exhibition_id", deepLinkId);
			startActivity(exhibIntent);
		}else if(type.equals("artist")){
			Intent artistIntent=new Intent();
			artistIntent.setClass(this, Detail_Artist.class);
			artistIntent.putExtra("artist", deepLinkId);
			startActivity(artistIntent);
		}
	}
	
	/**
	 * Accepts host "art" with any present last segment, or "exhib"/"artist" whose last segment
	 * parses to an int above 0. A missing or non-numeric segment throws, is caught, and yields false.
	 */
	private boolean isDeepLinkValid(Uri deepLink){
		String type=deepLink.getHost();
		if(type!=null&&!type.isEmpty()){
			if(type.equals("exhib")||type.equals("art")||type.equals("artist")){
				// Example: host art with any segment passes without parsing because ||
				// short-circuits; exhib with 0 fails the > 0 test; artist with abc throws
				// NumberFormatException, which is caught and yields false.
				try {
					//art links may list several ids, the others need a positive numeric id
					if((type.equals("art")&&deepLink.getLastPathSegment()!=null)||Integer.parseInt(deepLink.getLastPathSegment())>0)
						return true;
				} catch (Exception e) {}
			}
		}
		return false;
	}

}
