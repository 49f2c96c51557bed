/*
 * Helpers that build and show the app's toast, confirm, save, waiting and upload-progress dialogs;
 * each one shows itself at once, and the two progress dialogs are returned so the caller can
 * update or close them.
 */
package io.dcloud.H599F89E0.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class DialogUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 确认清空：确定执行 onConfirm，取消只关闭
     */
    public static void showClearDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 是否保存修改：保存执行 onSave，不保存只关闭
     */
    public static void showSaveDialog(Context context, DialogInterface.OnClickListener onSave) {
        new AlertDialog.Builder(context)
                .setMessage("是否保存修改？")
                .setPositiveButton("保存", onSave)
                .setNegativeButton("不保存", null)
                .show();
    }

    /**
     * 可取消的等待框，取消时执行 onCancel
     */
    public static ProgressDialog showWaitingDialog(Context context, DialogInterface.OnCancelListener onCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在加载...");
        // Cancelable, so the back key closes it and fires onCancel; closing it with dismiss from
        // code does not fire that listener.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(onCancel);
        dialog.show();
        return dialog;
    }

    /**
     * 上传进度框，0 到 100
     */
    public static ProgressDialog showProgressDialog(Context context, DialogInterface.OnClickListener background, DialogInterface.OnClickListener cancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在上传...");
        // The maximum is 100, so progress is set as a percentage, for example 42 for 0.42 of the
        // upload.
        dialog.setMax(100);
        // Not cancelable: the back key does nothing, so the dialog closes only through its two
        // buttons or from code.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台上传", background);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消上传", cancel);
        dialog.show();
        return dialog;
    }
}
