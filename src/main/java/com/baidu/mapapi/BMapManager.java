/*
 * Sets up and tears down the native map SDK for an app, and turns engine and permission-check
 * messages into callbacks on a shared static MKGeneralListener. init reads the app label and
 * creates the engine object. It then hands a handler to the engine JNI layer for codes 2000 and
 * 2010. Only if the engine accepts the context does it register a connectivity and Wi-Fi receiver,
 * start the engine and run the permission check. The check's result comes back through
 * onGetPermissionCheckResult as a 2012 message, and handleEngineMessage dispatches all of these
 * messages. destroy undoes init and must follow it, because it calls the engine without a null
 * check.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.utils.PermissionCheck;
import com.baidu.platform.comapi.d.c;

public class BMapManager implements PermissionCheck.b {

    /**
     * The native library loads once, when the class is first initialized, before any engine call
     * in this class can run.
     */
    static
    {
        System.loadLibrary("BaiduMapSDK_v2_3_1");
    }

    /**
     * Static, so every instance shares it: init replaces it and destroy clears it for all of them.
     */
    static MKGeneralListener generalListener = null;

    private Context context;
    private com.baidu.platform.comapi.a mapEngine = null;
    private Handler engineHandler = null;
    private String appName = null;

    public BMapManager(Context context) {
        this.context = context;
    }

    /**
     * Set after the -200 or -300 error is first reported, so that report reaches the listener at
     * most once per manager.
     */
    private boolean networkStateReported = false;
    private b networkReceiver = null;

    private void registerNetworkReceiver()
    {
        networkReceiver = new b();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // With a null context the receiver object is created but nothing is registered.
        if (this.context != null)
        {
            this.context.registerReceiver(this.networkReceiver, filter);
        }
    }

    private void unregisterNetworkReceiver()
    {
        // Skips the call when init never created a receiver or the context is already null.
        if ((this.networkReceiver != null) && (this.context != null)) {
            this.context.unregisterReceiver(this.networkReceiver);
        }
    }

    public void destroy() {
        if (this.engineHandler != null)
        {
            com.baidu.platform.comjni.engine.a.b(2000, this.engineHandler);
            com.baidu.platform.comjni.engine.a.b(2010, this.engineHandler);
            this.engineHandler = null;
        }
        if (generalListener != null)
        {
            generalListener = null;
        }

        // The receiver has to be unregistered while the context is still set.
        unregisterNetworkReceiver();

        if (this.context != null) {
            this.context = null;
        }

        PermissionCheck.destory();

        this.mapEngine.c();
    }

    public Context getContext()
    {
        return this.context;
    }

    /**
     * Code 2010 with arg2 of 1 or 4 reruns the permission check. Code 2012 forwards arg2 as the
     * permission state and reports network state 2 for arg1 of -200 or -300. Any other code maps
     * arg2 of 3 to network state 3 and arg2 of 2, 404 or 5 to network state 2; for example,
     * what=2000 with arg2=404 gives onGetNetworkState(2).
     */
    public void handleEngineMessage(Message msg)
    {
        if (msg.what == 2010){
            switch (msg.arg2){
                case 1:
                case 4:
                    PermissionCheck.check();
                    break;
            }
        } else {
            // 2012 carries the permission check result (arg1 = status, arg2 = state)
            if (msg.what == 2012){

                if (generalListener != null) {
                    generalListener.onGetPermissionState(msg.arg2);
                }

                switch (msg.arg1){
                    case -300:
                    case -200:
                        // report the network error only once
                        if (false == this.networkStateReported && generalListener != null) {
                            this.networkStateReported = true;
                            generalListener.onGetNetworkState(2);
                        }
                    // The -200 and -300 cases fall through to here after the one-time report.
                    case 0:
                        break;
                }
            } else {

                if ((msg.arg2 == 3) && (generalListener != null)) {
                    generalListener.onGetNetworkState(3);
                }
                if (((msg.arg2 == 2) || (msg.arg2 == 404) || (msg.arg2 == 5)) && (generalListener != null)) {
                    generalListener.onGetNetworkState(2);
                }
            }
        }
    }

    public boolean init(String string, MKGeneralListener listener)
    {
        boolean result = false;

        try{
            // Any failure reading the package label leaves appName null, and that null is then
            // passed to PermissionCheck.init.
            this.appName = (this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).applicationInfo.loadLabel(this.context.getPackageManager())).toString();
        } catch (Exception e){
            this.appName = null;
        }

        // Keeps the same engine object across repeated init calls on one manager.
        if (this.mapEngine == null) {
            this.mapEngine = new com.baidu.platform.comapi.a();
        }
        this.generalListener = listener;

        // The handler is registered before the engine check, so it exists even when init returns
        // false.
        this.engineHandler = new a(this);
        com.baidu.platform.comjni.engine.a.a(2000, this.engineHandler);
        com.baidu.platform.comjni.engine.a.a(2010, this.engineHandler);

        // On false, no receiver is registered, the engine is not started and init returns false.
        if (this.mapEngine.a(this.context)) {
            registerNetworkReceiver();

            start();

            PermissionCheck.init(this.context, string, this.appName, com.baidu.mapapi.utils.a.a(this.context));
            // The listener is set before check is called, so the check's result can reach
            // onGetPermissionCheckResult.
            PermissionCheck.setPermissionCheckResultListener(this);
            result = PermissionCheck.check();
        }
        return result;
    }

    @Override
    public void onGetPermissionCheckResult(PermissionCheck.a result) {
        if (result != null) {
            if (this.engineHandler != null) {
                // Reposting as a 2012 message lets handleEngineMessage deliver the result through
                // the handler.
                Message.obtain(this.engineHandler, 2012, result.a, result.b, null).sendToTarget();
            }

            switch (result.a) {
                case 0:
                    c.b("" + result.c, "" + result.d);
                    break;
                case -1:
                    Log.e("baidumapsdk", "Authentication Error,status: " + result.b + " message: " + result.e);
                    break;
            }
        }
    }

    /**
     * Returns the engine's own result and requires init to have created the engine.
     */
    public boolean start() {
        return this.mapEngine.a();
    }

    public boolean stop() {
        return this.mapEngine.b();
    }
}
