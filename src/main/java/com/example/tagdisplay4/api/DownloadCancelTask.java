package com.example.tagdisplay4.api;

import android.widget.Toast;

import com.example.tagdisplay4.activity.R;

class DownloadCancelTask implements Runnable {
  /**
   * The AppUpdater object.
   */
  final AppUpdater callback;

  /**
   * Whether the package was saved; if not, a notice is shown instead of the install.
   */
  final boolean saved;

  /**
   * Constructor.
   *
   * @param listener callback object whose progress dialog is closed
   * @param saved whether the download saved the package
   */
  DownloadCancelTask( AppUpdater listener, boolean saved) {
    callback = listener;
    this.saved = saved;
  }

  @Override
  public void run() {
    callback.progressDialog.cancel();

    // install the APK
    if (saved)
      callback.installApk();
    else
      Toast.makeText(callback.context, R.string.update_download_fail, Toast.LENGTH_LONG).show();
  }
}
