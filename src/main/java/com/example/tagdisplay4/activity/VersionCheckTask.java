package com.example.tagdisplay4.activity;

import android.os.AsyncTask;

import com.example.tagdisplay4.api.AppUpdater;

/*
 * 启动界面版本检查异步任务
 */
class VersionCheckTask extends AsyncTask<Void, Void, Boolean>{

	//外部类成员
	final StartActivity activity;
	/**
	 * The task holds the activity until it finishes so that it can report back to it.
	 */
	final AppUpdater updater;
	
	VersionCheckTask(StartActivity activity, AppUpdater updater){
		this.activity = activity;
		this.updater = updater;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Runs off the main thread; the version info is stored on the updater.
		return this.updater.fetchVersionInfo();
	}

	@Override
	protected void onPostExecute(Boolean fetched) {
		// onPostExecute runs on the main thread, so onVersionChecked may touch views and show
		// dialogs.
		this.activity.onVersionChecked(fetched);
	}

}
