/*
 * Runs a TaskCallback's work off the UI thread behind a progress dialog. onPreExecute shows the
 * dialog, doInBackground calls runInBackground, and onPostExecute calls onTaskFinished unless
 * cancelled, then dismisses the dialog.
 */
package com.example.tagdisplay4.activity.template;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.example.tagdisplay4.activity.R;

/**
 * 通用异步线程，完成指定任务，并显示进度条
 */
public class RunTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Set in onPreExecute and set back to null on dismiss, so later dismiss calls do nothing.
	 */
	private Dialog progressDialog = null;
    private TaskCallback callback;

	public RunTask(TaskCallback callback) {
        this.callback = callback;
	}

	protected Void runInBackground(Void... params) {
        callback.runInBackground();
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

	protected void finishTask(Void result) {
		super.onPostExecute(result);
        Log.i("AsyncTask","onPostExecute");
		if (this.isCancelled()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
                progressDialog = null;
            }
		} else {
            // onTaskFinished runs on the UI thread while the dialog is still showing; the dialog
            // is dismissed afterwards.
            callback.onTaskFinished();
			if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		finishTask(result);
	}

	@Override
	protected void onPreExecute() {
        progressDialog = DialogUtil.showProcessDialog(callback.getContext(), R.layout.loading_process_dialog_anim);
		super.onPreExecute();
	}

    /**
     * Lets the caller close the dialog early; later dismiss paths then find null and skip it.
     */
    public void dismissDialog(){
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
