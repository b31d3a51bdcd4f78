/*
 * Work run by RunTask: runInBackground off the UI thread, then onTaskFinished on it.
 */
package com.example.tagdisplay4.activity.template;

import android.content.Context;

/**
 * 异步线程类所需接口，完成对任务的回调通知
 */
public interface TaskCallback {
    public Context getContext();
    public void runInBackground();
    public void onTaskFinished();
}
