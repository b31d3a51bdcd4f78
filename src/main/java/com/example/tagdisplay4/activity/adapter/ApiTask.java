/*
 * Runs one reporting call to ArtApi on an AsyncTask background thread, and the task type given to
 * the constructor picks which call. Callers create a task, set the fields that type reads through
 * the setters, then call execute. doInBackground then hands off to runTask, whose switch makes the
 * ArtApi call. An AsyncTask instance can run only once, so each report needs a new ApiTask.
 */
package com.example.tagdisplay4.activity.adapter;

import android.os.AsyncTask;

import com.example.tagdisplay4.api.ArtApi;

public class ApiTask extends AsyncTask {
    public static final int REPORT_APP_STARTUP_NUMBER = 4;
    public static final int REPORT_LAUNCH_MODE = 3;
    public static final int API_UPDATE_SETTING = 1;
    public static final int API_REPORT_VIEW_NUMBER = 101;
    public static final int API_NODE_LIKE = 201;
    public static final int API_NODE_UNLIKE = 202;
    public static final int API_METHOD_CALL = 203;
    public static final int API_TARGET_PAGE = 204;

    private String path;
    private int taskType;
    private String nodeType;
    private String nodeId;
    private String extra;
    /**
     * Read only by API_UPDATE_SETTING, which passes it to sendClientInfo; it stays true unless
     * setNfcSupported is called.
     */
    private boolean nfcSupported = true;

    public ApiTask(int taskType) {
        this.taskType = taskType;
        // The default node type is "art"; setNodeType changes it for the method, target-page and like
        // calls.
        this.nodeType = "art";
    }

    /**
     * The setters must be called before execute, because this runs on the background thread and
     * reads the fields there. An unknown task type falls through to default and sends nothing.
     */
    protected Void runTask(Void... params) {
        switch(taskType){
            case REPORT_APP_STARTUP_NUMBER:
                ArtApi.reportStartup();
                break;
            case REPORT_LAUNCH_MODE:
                ArtApi.reportLaunchMode(false);
                break;
            case API_UPDATE_SETTING:
                ArtApi.sendClientInfo(nfcSupported);
                ArtApi.reportLaunchMode(true);
                break;
            case API_METHOD_CALL:
                ArtApi.reportMethodCall(nodeType, nodeId, extra);
                break;
            case API_TARGET_PAGE:
                ArtApi.reportTargetPage(nodeType, nodeId, extra);
                break;
            case API_NODE_LIKE:
            case API_NODE_UNLIKE:
                // Both like codes share one call, and taskType itself tells reportNodeAction
                // whether it is 201 or 202. The argument order here is id before type, unlike the
                // two calls above.
                ArtApi.reportNodeAction(nodeId, nodeType, taskType);
                break;
            case API_REPORT_VIEW_NUMBER:
                ArtApi.reportViewsNumber(path);
                break;
            default:
                break;
        }

        return null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNfcSupported(boolean nfcSupported) {
        this.nfcSupported = nfcSupported;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Callers run execute with no arguments (an empty Object array), and runTask reads none.
        return this.runTask();
    }
}
