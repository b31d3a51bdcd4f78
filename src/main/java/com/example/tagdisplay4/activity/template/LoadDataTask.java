/*
 * Loads more list items for a ListHost off the UI thread. onPreExecute shows a progress dialog
 * when the list is empty and marks the host refreshing. doInBackground lets the host fill a fresh
 * results list. onPostExecute appends those results to the host's list and refreshes the adapter,
 * or marks the host finished when nothing came back.
 */
package com.example.tagdisplay4.activity.template;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.example.tagdisplay4.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 异步线程完成对数据的加载，并显示进度条
 */
public class LoadDataTask extends AsyncTask<Void, Void, Void> {
	private Dialog progressDialog = null;
	private ListHost host;
	private int initialCount;
	private List results = null;

	public LoadDataTask(ListHost host) {
		this.host = host;
		// Captured at construction, so the dialog decision and the count passed to addItems
		// reflect the list before this load.
		initialCount = host.getItemList().size();
		results = new ArrayList();
	}

	private void addResults(List results) {
		List list = host.getItemList();
		for (int i = 0; i < results.size(); i++)
			list.add((Map) results.get(i));
	}

	protected Void loadData(Void... params) {
		host.addItems(results, initialCount);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadData(params);
	}
	
	protected void finishLoad(Void result) {
		super.onPostExecute(result);
		Log.i("AsyncTask","onPostExecute");
		dismissDialog();
		if (!this.isCancelled()) {
			if (results != null && results.size() > 0) {
				addResults(results);
				host.getAdapter().notifyDataSetChanged();
			} else
				host.setFinished(true);

			host.setRefreshing(false);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoad(result);
	}

	@Override
	protected void onPreExecute() {
		if (initialCount == 0) {//列表为空时显示进度框
			progressDialog = DialogUtil.showProcessDialog(host.getContext(), R.layout.loading_process_dialog_anim);
		}
		super.onPreExecute();
		host.setRefreshing(true);
	}

	//取消进度框
	public void dismissDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				Log.i("TEST", "progressDialog!=null ProcessBarDismiss");
				progressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
