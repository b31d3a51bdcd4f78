package com.example.tagdisplay4.api;

class DownloadCancelTask implements Runnable {
  /**
   * The AppUpdater object.
   */
  final AppUpdater callback;

  /**
   * Constructor.
   *
   * @param listener callback object whose progress dialog is closed
   */
  DownloadCancelTask( AppUpdater listener) {
    callback = listener;
  }

  @Override
  public void run() {
    callback.progressDialog.cancel();

    // install the APK
    callback.installApk();
  }
};
