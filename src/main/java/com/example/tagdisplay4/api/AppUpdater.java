/*
 * Checks a remote version file and walks the user through updating the app. fetchVersionInfo fills
 * the latest-version fields, and showUpdateDialog then shows them beside the installed version.
 * The dialog's buttons, the key listener and the download helpers in this package all read and
 * write this object's fields. The download path needs progressDialog assigned before
 * startDownload, which UpdateDownloadClickListener does. postDownload hands a result to this
 * object's Handler, and installApk opens the saved package file.
 */
package com.example.tagdisplay4.api;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.utils.AppInfo;
import com.example.tagdisplay4.utils.LanguageUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUpdater {
    /**
     * Static, so the value fetched by any instance is seen by all; it stays 0 until
     * fetchVersionInfo parses a version code.
     */
    public static int latestVersionCode = 0;
	
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object;
     * postDownload uses it to run its task there.
     */
    private Handler handler = new Handler();
	private String latestVersionName = "";
	/**
	 * Package file name from the version JSON; UpdateDownloadClickListener appends it to the
	 * download URL.
	 */
	String apkName = "";
	private String releaseContent = "";

	public ProgressDialog progressDialog;
    
    /**
     * Built in a field initializer with this, so it holds the updater before the constructor body
     * runs; it reads progressDialog only when a key arrives.
     */
    DialogInterface.OnKeyListener keyListener = new UpdateKeyListener(this);
    
    Context context = null;
    
	public AppUpdater(Context c) {
	    this.context = c;
	}
	
	/**
	 * The message shows the current name with its code between the two bracket strings, then the
	 * new name and code the same way, then the content heading and the release text. Values come
	 * from the last fetchVersionInfo, so before it runs they are empty and 0.
	 */
	public void showUpdateDialog(View view, AlphaAnimation aa) {
	    int verCode = AppInfo.getVersionCode(context);
        String verName = AppInfo.getVersionName(context);
        
        StringBuffer sb = new StringBuffer();
        sb.append(context.getResources().getString(R.string.update_current_version));
        sb.append(verName);
        sb.append(context.getResources().getString(R.string.update_bracket_l));
        sb.append(verCode);
        sb.append(context.getResources().getString(R.string.update_bracket_r));
        sb.append("\n");
        sb.append(context.getResources().getString(R.string.update_new_version));
        sb.append(latestVersionName);
        sb.append(context.getResources().getString(R.string.update_bracket_l));
        sb.append(latestVersionCode);
        sb.append(context.getResources().getString(R.string.update_bracket_r));
        sb.append("\n");
        sb.append(context.getResources().getString(R.string.update_content));
        sb.append("\n");
        sb.append(releaseContent);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(R.string.update_title)
            .setMessage(sb.toString())
            .setPositiveButton(R.string.update_ok,
                    new UpdateDownloadClickListener(this))
            .setNegativeButton(R.string.update_cancel, 
                    new UpdateCancelClickListener(this, view, aa));
        builder.create().show();
	}

	/**
	 * Precondition: progressDialog must already be assigned, or show() throws; the download runs
	 * on the thread started here.
	 */
	void startDownload(String url) {
	    progressDialog.show();
	    new ApkDownloadThread(this, url).start();
	}
	
	/**
	 * Reads only the first element of the JSON array; an empty array returns true with no field
	 * changed. Any failure in the request, in parsing or on a non-numeric verCode returns false,
	 * but fields assigned before the failure keep their new values.
	 */
	public boolean fetchVersionInfo() {
	    boolean ret = true;
        try {
            String response = HttpClient.fetchString(
                    "https://www.update-server.example/download/ver.json");
            JSONArray jsonArray = new JSONArray(response);

            if (jsonArray.length() > 0) {
                JSONObject jsonobj = jsonArray.getJSONObject(0);

                Log.i("Update", jsonobj.toString());
                
                latestVersionCode = Integer.parseInt(jsonobj.getString("verCode"));
                latestVersionName = jsonobj.getString("verName");
                apkName = jsonobj.getString("apkName");

                // Prefers a language-specific text, e.g. key content_en when the language is en,
                // else plain content; if neither exists releaseContent keeps its previous value.
                String contentKey = "content_" + LanguageUtils.getLanguage();
                if (!jsonobj.isNull(contentKey))
                    releaseContent = jsonobj.getString(contentKey);
                else if (!jsonobj.isNull("content"))
                    releaseContent = jsonobj.getString("content");
            }
        } catch (Exception e) {
            ret = false;
            Log.e("Update", "getServerVerCode err");
        }
        return ret;
    }
	
	/**
	 * Posting through handler runs the task on the handler's thread even when this is called from
	 * the download thread.
	 */
	void postDownload(boolean saved) {
       handler.post(new DownloadCancelTask(this, saved));
    }
	
	void installApk() {
        // install apk
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points at the package in the external storage root with the package-archive MIME type so
        // an installer activity can handle it.
        intent.setDataAndType(
            Uri.fromFile(
                new File(Environment.getExternalStorageDirectory(), "Mintag.apk")),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
