/*
 * Creates and shows a modal progress dialog from a layout resource and keeps it in a shared static
 * field, which CancelKeyListener reads to cancel it on Back.
 */
package com.example.tagdisplay4.activity.template;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class DialogUtil {
    /**
     * Holds only the most recently shown dialog; each call replaces it.
     */
    static Dialog currentDialog;
    private static DialogInterface.OnKeyListener keyListener = new CancelKeyListener();

    public static Dialog showProcessDialog(Context context, int processAnimResId) {
        currentDialog = new AlertDialog.Builder(context).create(); // 定义一个AlertDialog
        currentDialog.setCancelable(false); // 不可以用户点击取消
        currentDialog.show(); // 显示对话框
        currentDialog.setContentView(processAnimResId);
        currentDialog.setOnKeyListener(keyListener);
        Log.i("TEST", "new mDialog showRoundProcessDialog");
        return currentDialog;
    }
}
