package com.example.tagdisplay4.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.imageloader.ImageConfig;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Image sizes from the screen width, rounded bitmaps, storage checks, loader configs and the
 * app's one date format, "yyyy-MM-dd HH:mm:ss".
 */
public class ImageUtils {
	
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/*---------------------SIZES---------------------*/
	/**
	 * Height in px of a tile in a grid of the given columns across the screen: its width times
	 * ratio.
	 */
	public static int scaleHeight(Context context, int columns, double ratio){
		// The width is divided by the columns first, in whole pixels, then scaled and truncated.
		// With a 1080 px screen, 2 columns and ratio 19/14: 540 × 1.357 = 732.86, giving 732.
		return (int) (ScreenUtils.getScreenWidth() / columns * ratio);
	}
	
	public static int calcImageHeight(Context context, int columns, double ratio){
		return scaleHeight(context, columns, ratio);
	}
	
	/**
	 * Height in px of a full-width image: the screen width times ratio.
	 */
	public static int scaleHeight(Context context, double ratio){
		return (int) (ScreenUtils.getScreenWidth() * ratio);
	}
	
	public static int heightForRatio(Context context, double ratio){
		return scaleHeight(context, ratio);
	}
	
	public static int ratioToPx(Context context, double ratio){
		return scaleHeight(context, ratio);
	}
	
	public static int dpToPx(Context context, double dp){
		float density = context.getResources().getDisplayMetrics().density;
		// The +0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * density + 0.5);
	}
	
	/*---------------------BITMAPS---------------------*/
	/**
	 * Returns a new bitmap as wide as the given one and ratio times as high, centre-cropped, with
	 * corners rounded by radius px. The given bitmap is left as it is.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, int radius, double ratio){
		int width = bitmap.getWidth();
		// At least 1 px tall, since createBitmap rejects a zero height.
		int height = Math.max(1, (int) (width * ratio));
		// centre crop of the source with the target's proportions
		Rect src = new Rect(0, 0, width, bitmap.getHeight());
		// A taller source loses equal strips at top and bottom. A 400×500 source with ratio 0.75
		// (target 400×300) keeps rows 100 to 400.
		if (bitmap.getHeight() > height) {
			int top = (bitmap.getHeight() - height) / 2;
			src.set(0, top, width, top + height);
		} else if (bitmap.getHeight() < height) {
			// A shorter source loses equal strips at the sides. A 400×240 source with ratio 0.75
			// keeps a width of 320, from x = 40.
			int cropWidth = (int) (bitmap.getHeight() / ratio);
			int left = (width - cropWidth) / 2;
			src.set(left, 0, left + cropWidth, bitmap.getHeight());
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, width, height);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap only where
		// the mask is drawn, so the two steps cannot be swapped.
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, rect, paint);
		return output;
	}
	
	/**
	 * As getRoundedBitmap, but a null bitmap gives null.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap, int radius, double ratio){
		if (bitmap == null) {
			return null;
		}
		return getRoundedBitmap(bitmap, radius, ratio);
	}
	
	/**
	 * Size of the bitmap's pixels in bytes.
	 */
	public static int getBitmapSize(Bitmap bitmap){
		// Row bytes include any row padding, so this can exceed width × height × bytes per pixel.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	/*---------------------STORAGE---------------------*/
	public static void checkStorage() throws IOException {
		// Only a read-write mount passes; a read-only or absent card throws.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			throw new IOException("external storage is not writable");
		}
	}
	
	/**
	 * Free bytes on the storage that holds the folder.
	 */
	public static long getUsableSpace(File directory){
		return directory.getUsableSpace();
	}
	
	/*---------------------CONFIGS---------------------*/
	public static ImageConfig getDefaultConfig(Context context){
		ImageConfig config = new ImageConfig();
		config.placeholderResId = R.drawable.none;
		return config;
	}
	
	public static ImageConfig createImageConfig(Context context){
		return getDefaultConfig(context);
	}
	
	/**
	 * Bitmaps are decoded no larger than a tile of the given columns and ratio.
	 */
	public static ImageConfig getScaledConfig(Context context, int columns, double ratio){
		ImageConfig config = getDefaultConfig(context);
		// Integer division: 1080 px over 3 columns gives 360, and any remainder is dropped.
		config.maxWidth = ScreenUtils.getScreenWidth() / columns;
		config.maxHeight = scaleHeight(context, columns, ratio);
		return config;
	}
	
	/*---------------------DATES---------------------*/
	/**
	 * Reads a date in the app's format; null or unreadable text gives the current time.
	 */
	public static Date parseDate(String text){
		if (text != null) {
			try {
				// A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses
				// the default time zone.
				return new SimpleDateFormat(DATE_FORMAT).parse(text);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return new Date();
	}
	
	public static String getCurrentTime(){
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}
	
	public static String getTimestamp(){
		return getCurrentTime();
	}
	
	/**
	 * Text for a past time: "just now" within the last minute, else the date and time.
	 */
	public static String formatDate(Context context, String text){
		Date date = parseDate(text);
		// Future times also give a negative difference, and so "just now". Null or unreadable text
		// parses as now and gives the same.
		if (System.currentTimeMillis() - date.getTime() < 60 * 1000) {
			return context.getString(R.string.just_now);
		}
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}
	
	/**
	 * Whole days from now until the date; a past date gives 0 or less.
	 */
	public static int daysUntil(String text){
		long millis = parseDate(text).getTime() - System.currentTimeMillis();
		// Division truncates toward zero: 36 hours ahead gives 1, 12 hours ago gives 0, and 36
		// hours ago gives -1.
		return (int) (millis / (24 * 60 * 60 * 1000));
	}

}
