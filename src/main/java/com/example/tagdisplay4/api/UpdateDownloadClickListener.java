/*
 * Handles the update dialog's positive button. It builds the spinner progress dialog the updater
 * needs, then starts downloading the package named by the last version check.
 */
package com.example.tagdisplay4.api;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.example.tagdisplay4.activity.R;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    
    final AppUpdater updater;
    
    UpdateDownloadClickListener(AppUpdater updater) {
        this.updater = updater;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        updater.progressDialog = new ProgressDialog(updater.context);
        updater.progressDialog.setTitle(R.string.update_download_title);
        updater.progressDialog.setMessage(
                updater.context.getResources().getString(R.string.update_download_wait));
        updater.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so Back is handled only by the attached key listener.
        updater.progressDialog.setCancelable(false);
        updater.progressDialog.setOnKeyListener(updater.keyListener);
        
        String url = "https://www.update-server.example/download/" + updater.apkName;
        // This must run after progressDialog is assigned above, since startDownload shows it at
        // once.
        updater.startDownload(url);
    }
    
}
