package com.example.tagdisplay4.api;

import android.widget.Toast;

import com.example.tagdisplay4.activity.R;

/**
 * Closes the download progress dialog, then installs the package or shows a failure notice.
 */
class DownloadCancelTask implements Runnable {
  final AppUpdater updater;

  /**
   * Whether the package was saved; if not, a notice is shown instead of the install.
   */
  final boolean saved;

  /**
   * @param updater the updater whose progress dialog is closed
   * @param saved whether the download saved the package
   */
  DownloadCancelTask( AppUpdater updater, boolean saved) {
    this.updater = updater;
    this.saved = saved;
  }

  @Override
  public void run() {
    // The dialog is closed in both cases, before the install or the notice.
    updater.progressDialog.cancel();

    // install the APK
    if (saved)
      updater.installApk();
    else
      Toast.makeText(updater.context, R.string.update_download_fail, Toast.LENGTH_LONG).show();
  }
}
