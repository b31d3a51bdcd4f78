/*
 * Turns a view click into one app action picked by the action code given at construction. The
 * actions are opening a detail, scanner, map, calendar or tab screen through an Intent, toggling a
 * like, sharing, or finishing the host. The constructors only fill id, detail, location and the
 * two like icons, and each action reads just the fields it needs, so what id and detail mean
 * depends on the action. setShareId and setNodeType feed the two share actions and must be called
 * before the click they should affect. Like toggles keep the view's tag, the local
 * ArtHistoryManager store and a server request through ApiTask in step.
 */
package com.example.tagdisplay4.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.tagdisplay4.activity.Activity_ArtDetail;
import com.example.tagdisplay4.activity.CalendarEvent;
import com.example.tagdisplay4.activity.CommentPost;
import com.example.tagdisplay4.activity.Detail_Artist;
import com.example.tagdisplay4.activity.Detail_Exhibition;
import com.example.tagdisplay4.activity.Detail_Guide;
import com.example.tagdisplay4.activity.Detail_Hall;
import com.example.tagdisplay4.activity.GeoGraphicalMap;
import com.example.tagdisplay4.activity.ImageShower;
import com.example.tagdisplay4.activity.QRcodeScanner;
import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.SeedMember;
import com.example.tagdisplay4.activity.TabPageActivity;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.example.tagdisplay4.utils.ImageUtils;
import com.example.tagdisplay4.utils.ShareHelper;

public class ActionClickListener implements View.OnClickListener{
	public static final int OPEN_ARTIST = 0;
	public static final int OPEN_HALL = 1;
	public static final int OPEN_EXHIBITION = 2;
	public static final int OPEN_ART_DETAIL = 3;
	public static final int TOGGLE_ART_LIKE = 4;
	public static final int SHARE_NODE = 5;
	public static final int OPEN_QR_SCANNER = 6;
	public static final int OPEN_COMMENT = 7;
	public static final int OPEN_IMAGE = 8;
	public static final int OPEN_SEED = 9;
	public static final int SET_ALARM = 10;
	public static final int CLOSE_ACTIVITY = 11;
	public static final int OPEN_TABPAGE = 12;
	public static final int SHARE_ART = 13;
	public static final int OPEN_MAP = 14;
	public static final int TOGGLE_LAYOUT_LIKE = 15;
	public static final int OPEN_GUIDE_DETAIL = 16;
	public static final int TOGGLE_EXHIB_LIKE = 17;
	
	/**
	 * Action code matched in onClick; every code from 0 to 17 has a case, and any other value
	 * makes a click do nothing.
	 */
	private int action;
	/**
	 * Key of the target, depending on the action: an artist, hall, exhibition, guide or art id,
	 * the event name for SET_ALARM, the city for OPEN_MAP, or the third argument of the share
	 * dialog.
	 */
	private String id = null;
	/**
	 * Second value whose use depends on the action: the visit extra for art detail, the type for
	 * comments, the event time for SET_ALARM, the address for OPEN_MAP, and the first argument of
	 * the share dialog.
	 */
	private String detail = null;
	private String location = null;
	private String shareId;
	private String nodeType;
	private ViewHost host;
	/**
	 * Icons shown after unliking and after liking; a likeIconRes of -1, passed through the
	 * five-argument constructor, turns off both the icon swap and the unlike branch in
	 * toggleArtLike and toggleExhibLike.
	 */
	private int likeIconRes = R.drawable.bt_thumbnail_like;
	private int likedIconRes = R.drawable.bt_thumbnail_liked;
	

	/**
	 * For actions that need no id, such as the scanner, seed, tab page and close actions.
	 */
	public ActionClickListener(ViewHost host, int action){
		this.host = host;
		this.action = action;
	}
 
	public ActionClickListener(ViewHost host, String id, int action){
		this.host = host;
		this.id = id;
		this.action = action;
		this.detail = null;
	}
	
	public ActionClickListener(ViewHost host, String id, int likeIconRes, int likedIconRes, int action){
		this.host = host;
		this.id = id;
		this.action = action;
		this.likeIconRes = likeIconRes;
		this.likedIconRes = likedIconRes;
	}
	
	public ActionClickListener(ViewHost host, String id, String detail, int action){
		this.host = host;
		this.id = id;
		this.detail = detail;
		this.action = action;
	}

	/**
	 * The only constructor that sets location, so SET_ALARM and the share actions need it to carry
	 * a location.
	 */
	public ActionClickListener(ViewHost host, String id, String detail, String location, int action){
		this.host = host;
		this.id = id;
		this.detail = detail;
		this.location = location;
		this.action = action;
	}
	
	public void setShareId(String shareId){
		this.shareId = shareId;
	}
	
	public void setNodeType(String nodeType){
		this.nodeType = nodeType;
	}
	
	@Override
	public void onClick(View arg0) {
		// The toggle cases cast the clicked view, so TOGGLE_ART_LIKE and TOGGLE_EXHIB_LIKE
		// listeners must sit on an ImageView and TOGGLE_LAYOUT_LIKE on a LinearLayout, or the cast
		// throws ClassCastException.
		switch(action){
		case OPEN_ARTIST:
			this.openArtist(arg0);
			break;
		case OPEN_HALL:
			this.openHall(arg0);
			break;
		case OPEN_EXHIBITION:
			this.openExhibition(arg0);
			break;
		case OPEN_GUIDE_DETAIL:
			this.openGuideDetail(arg0);
			break;
		case OPEN_ART_DETAIL:
			this.openArtDetail(arg0);
			break;
		case TOGGLE_ART_LIKE:
			this.toggleArtLike((ImageView) arg0);
			break;
		case TOGGLE_EXHIB_LIKE:
			this.toggleExhibLike((ImageView) arg0);
			break;
		case TOGGLE_LAYOUT_LIKE:
			this.toggleLayoutLike((LinearLayout) arg0);
			break;
		case SHARE_NODE:
			this.shareNode(arg0);
			break;
		case SHARE_ART:
			this.shareArt(arg0);
			break;
		case OPEN_QR_SCANNER:
			this.openQrScanner(arg0);
			break;
		case OPEN_COMMENT:
			this.openComment(arg0);
			break;
		case OPEN_IMAGE:
			this.openImage(arg0);
			break;
		case OPEN_SEED:
			this.openSeedMember(arg0);
			break;
		case SET_ALARM:
			this.openCalendar(arg0);
			break;
		case OPEN_TABPAGE:
			this.openTabPage(arg0);
			break;
		case OPEN_MAP:
			this.openMap(arg0);
			break;
		case CLOSE_ACTIVITY:
			this.closeActivity(arg0);
			break;
		}
	}

	/**
	 * Each open method starts its screen from the host's context, with id under the extra key that
	 * screen reads.
	 */
	private void openArtist(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), Detail_Artist.class);
		i.putExtra("artist", id);
		host.getContext().startActivity(i);
	}
	
	private void openHall(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), Detail_Hall.class);
		i.putExtra("hall", id);
		host.getContext().startActivity(i);
	}
	
	private void openExhibition(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), Detail_Exhibition.class);
		i.putExtra("exhibition_id", id);
		host.getContext().startActivity(i);
	}
	
	private void openGuideDetail(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), Detail_Guide.class);
		i.putExtra("guide_id", id);
		host.getContext().startActivity(i);
	}
	
	private void openArtDetail(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), Activity_ArtDetail.class);
		i.putExtra("art", id);
		i.putExtra("titleBg", 4);
		// The visit extra is sent only when a detail was given; a listener built without one
		// leaves it out.
		if(this.detail != null){
			i.putExtra("visit", detail);
		}
		host.getContext().startActivity(i);
	}
	
 
	/**
	 * The view's tag is the liked flag, where non-null means liked. On the unlike path (tag set
	 * and icons enabled) it shows likeIconRes, deletes the "like" record, clears the tag and sends
	 * API_NODE_UNLIKE. Otherwise it shows likedIconRes when icons are enabled and, if the view is
	 * not yet tagged, tags it, saves the record and sends API_NODE_LIKE. With likeIconRes -1 a
	 * tagged view only gets the add toast, with no change to the store or the server.
	 */
	private void toggleArtLike(ImageView arg0) {
		ArtHistoryManager db = null;
		int likeOp = -1;
		Log.i("VIEW","OnListenerArtLike "+likeIconRes);	
		db = new ArtHistoryManager(host.getContext());
		if(arg0.getTag() != null && likeIconRes != -1){
			arg0.setImageResource(likeIconRes);
			db.deleteInfo(this.id, "like");
			arg0.setTag(null);
			likeOp = 2;
			Toast.makeText(host.getContext(), R.string.prompt_remove_closet, Toast.LENGTH_SHORT).show();
		}else{
			if(likeIconRes != -1){
				arg0.setImageResource(likedIconRes);
			}
			if(arg0.getTag() == null){
				arg0.setTag("liked");
				db.saveInfo(this.id, "like");
				likeOp = 1;
			}	
			Toast.makeText(host.getContext(), R.string.prompt_add_closet, Toast.LENGTH_SHORT).show();
		}	
		// likeOp stays -1 when nothing was stored or deleted, so a repeat like sends no request.
		if(likeOp != -1){
			// 201 posts an added like, 202 a removed one
			ApiTask op = new ApiTask(likeOp == 1 ? ApiTask.API_NODE_LIKE : ApiTask.API_NODE_UNLIKE);
			op.setNodeId(this.id);
			op.execute();
		}	
	}

	/**
	 * Same flow as toggleArtLike, but the store is opened with "exhib" and the request carries
	 * node type "exhib", so exhibition likes go to that store and are sent with that type.
	 */
	private void toggleExhibLike(ImageView arg0) {
		ArtHistoryManager db = null;
		int likeOp = -1;
		Log.i("VIEW","OnListenerExhibLike "+likeIconRes);
		db = new ArtHistoryManager(host.getContext(), "exhib");
		if(arg0.getTag() != null && likeIconRes != -1){
			arg0.setImageResource(likeIconRes);
			db.deleteInfo(this.id, "like");
			arg0.setTag(null);
			likeOp = 2;
			Toast.makeText(host.getContext(), R.string.prompt_remove_closet, Toast.LENGTH_SHORT).show();
		}else{
			if(likeIconRes != -1){
				arg0.setImageResource(likedIconRes);
			}
			if(arg0.getTag() == null){
				Log.i("VIEW","setTag");
				arg0.setTag("liked");
				Log.i("VIEW","SaveInfo");
				db.saveInfo(this.id, "like");
				likeOp = 1;
			}	
			Log.i("VIEW","Toast");
			Toast.makeText(host.getContext(), R.string.prompt_add_closet, Toast.LENGTH_SHORT).show();
		}
		if(likeOp != -1){
			Log.i("VIEW","AsyncPostLogs");
			ApiTask op = new ApiTask(likeOp == 1 ? ApiTask.API_NODE_LIKE : ApiTask.API_NODE_UNLIKE);
			op.setNodeId(this.id);
			op.setNodeType("exhib");
			op.execute();
		}
	}

	/**
	 * Only adds a like: a layout that is already tagged gets the add toast again but no store
	 * write or request, so likeOp is only ever 1 or -1 and the unlike side of the ternary is never
	 * taken.
	 */
	private void toggleLayoutLike(LinearLayout arg0) {
		ArtHistoryManager db = null;
		int likeOp = -1;
		Log.i("VIEW","OnListenerArtLike "+likeIconRes);	
		db = new ArtHistoryManager(host.getContext());
		if(arg0.getTag() == null){
			arg0.setTag("liked");
			db.saveInfo(this.id, "like");
			likeOp = 1;
		}	
		Toast.makeText(host.getContext(), R.string.prompt_add_closet, Toast.LENGTH_SHORT).show();	
		if(likeOp != -1){
			ApiTask op = new ApiTask(likeOp == 1 ? ApiTask.API_NODE_LIKE : ApiTask.API_NODE_UNLIKE);
			op.setNodeId(this.id);
			op.execute();
		}	
	}

	/**
	 * The Activity cast sits inside the try, so a host context that is not an Activity is logged
	 * instead of thrown, as is any other failure while building or showing the dialog.
	 */
	private void shareNode(View arg0) {
		try {
			ShareHelper shareHelper = new ShareHelper();
			shareHelper.setSourceTag(this.shareId);
			shareHelper.setShareStyle(this.nodeType);
			shareHelper.showShareDialog(detail, location, id, (Activity)host.getContext());
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("SHARE","err");
		}
	}

	/**
	 * The share is saved under "like" with shareId in the nodeType store before the dialog and
	 * outside the try, so the record stays even when the dialog fails; setShareId and setNodeType
	 * supply both values.
	 */
	private void shareArt(View convertView) {
		Log.i("DB", "ArtDBTools node_type="+nodeType);
		//record shared art   
		new ArtHistoryManager(host.getContext(), nodeType).saveInfo(this.shareId, "like");
		try {
			ShareHelper shareHelper = new ShareHelper();
			shareHelper.setSourceTag(this.shareId);
			shareHelper.setShareStyle(nodeType);
			shareHelper.showShareDialog(detail, location, id, (Activity)host.getContext());
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("SHARE","err");
		}
	}
	
	private void openQrScanner(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), QRcodeScanner.class);
		host.getContext().startActivity(i);
	}
	
	/**
	 * Started for a result with request code 0, so the reply returns to the host activity's
	 * onActivityResult; the cast here is outside any try and needs an Activity context.
	 */
	private void openComment(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), CommentPost.class);
		i.putExtra("id", id);
		i.putExtra("type", detail);
		((Activity)host.getContext()).startActivityForResult(i, 0);
	}
	
	
	private void openImage(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), ImageShower.class);
		i.putExtra("art", id);
		host.getContext().startActivity(i);
	}
	
	private void openSeedMember(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), SeedMember.class);
		host.getContext().startActivity(i);
	}
	

	/**
	 * A detail of "false" is replaced with ImageUtils.getCurrentTime() and written back to the
	 * field, so later clicks on this listener send that first time rather than a new one.
	 */
	private void openCalendar(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), CalendarEvent.class);
		i.putExtra("event", id);
		if (detail.equals("false")){
			this.detail = ImageUtils.getCurrentTime();
		}
		i.putExtra("time", detail);
		i.putExtra("location", location);
		host.getContext().startActivity(i);
	}
	
	/**
	 * Sends id as the city and detail as the address; GuideInfoAdapter passes a null id, so only
	 * the address is set there.
	 */
	private void openMap(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), GeoGraphicalMap.class);
		i.putExtra("city", id);
		i.putExtra("addr", detail);
		host.getContext().startActivity(i);
	}
	
	private void openTabPage(View arg0) {
		Intent i = new Intent();
		i.setClass(host.getContext(), TabPageActivity.class);
		host.getContext().startActivity(i);
	}
	
	/**
	 * Finishes the host through ViewHost instead of starting a screen.
	 */
	private void closeActivity(View view){
		this.host.finish();
	}
}
