package com.example.tagdisplay4.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.example.tagdisplay4.imageloader.ImageDiskCache;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 微信分享：把标题和文字发给微信好友，或发到朋友圈；分享对象的图片已缓存时作为缩略图一起发送。
 */
public class WeChatShare {

	/**
	 * Thumbnail width in px; the height follows the image's aspect ratio.
	 */
	private static final int THUMB_SIZE = 120;

	private Activity activity;
	private String itemId;
	private String subject;
	private String text;
	/**
	 * Null until setSourceTag is called; string concatenation then puts "null" into the
	 * transaction id.
	 */
	private String sourceTag;
	private String shareStyle = "";
	private boolean moments = false;

	public WeChatShare(Activity activity, String itemId, String subject, String text) {
		this.activity = activity;
		this.itemId = itemId;
		this.subject = subject;
		this.text = text;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	public void setShareStyle(String shareStyle) {
		this.shareStyle = shareStyle;
	}

	public void setMoments(boolean moments) {
		this.moments = moments;
	}

	/**
	 * Registers the app with WeChat and sends the message; returns what the SDK's sendReq
	 * answers (false when WeChat is not installed or refuses the request).
	 */
	public boolean share() {
		String appId = MetaDataReader.getMetaData(activity, "wechat_app_id");
		IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
		// The app must be registered with WeChat before sendReq.
		api.registerApp(appId);

		WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
		msg.title = subject;
		// The SDK refuses a description over its limit, so a long text is cut for it.
		msg.description = (text != null && text.length() > WXMediaMessage.DESCRIPTION_LENGTH_LIMIT)
				? text.substring(0, WXMediaMessage.DESCRIPTION_LENGTH_LIMIT) : text;
		Bitmap thumb = loadThumb();
		if (thumb != null) {
			msg.setThumbImage(thumb);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Millisecond time makes repeated shares of the same item produce different transaction
		// ids.
		req.transaction = shareStyle + sourceTag + "_" + System.currentTimeMillis();
		req.message = msg;
		req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		boolean sent = api.sendReq(req);
		Log.i("SHARE", "wechat " + (moments ? "moments" : "session") + " sendReq:" + sent);
		return sent;
	}

	/**
	 * The cached image of itemId, at the address ImageLoader.loadImage(id, path, ...) stores it
	 * under; null when it was never loaded.
	 */
	private Bitmap loadThumb() {
		// A null or empty id sends no thumbnail.
		if (itemId == null || itemId.equals(""))
			return null;
		// This URL must stay identical to the one the image was cached under. The cache file name
		// is derived from it, so any difference means no file and no thumbnail.
		String hash = HashUtils.hashPair(itemId, shareStyle);
		String url = "http://images.example/files/" + shareStyle + "/"
				+ hash.charAt(0) + "/" + hash + ".jpg";
		File file = new File(ImageDiskCache.getStorageDir("artstore"), ImageDiskCache.encodeUrl(url));
		if (!file.exists())
			return null;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		// An undecodable file or an empty bitmap also gives no thumbnail, and the division below
		// needs a width of at least 1.
		if (bitmap == null || bitmap.getWidth() < 1 || bitmap.getHeight() < 1)
			return null;
		// Multiplying before dividing keeps precision: 800×600 gives 120×600/800 = 90. A very wide
		// image, such as 2000×10, would give 0, so the height is raised to 1.
		int height = Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, height, true);
	}
}
