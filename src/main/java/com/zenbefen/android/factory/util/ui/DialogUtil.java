/*
 * Shows app dialogs: a version-update AlertDialog with confirm and postpone callbacks, and
 * one-button tips for score and sign-in results built on CustomDialog. Every entry point checks
 * canShow first, so nothing appears for a null context or a finishing activity. The update
 * callbacks are optional and null-checked. Closing with the back key or an outside touch reports
 * through the same cancel listener as the "以后再说" button.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.zenbefen.android.factory.widget.CustomDialog;

/**
 * 通用对话框
 */
public class DialogUtil {

    private static final String TAG = "DialogUtil";

    /**
     * 确认按钮回调
     */
    public interface OnDialogClickListener {
        /**
         * Runs only for the positive "立即更新" button.
         */
        void onClick();
    }

    /**
     * 取消（“以后再说”按钮或返回键）回调
     */
    public interface OnDialogCancleListener {
        /**
         * Runs for the negative button and for a cancel by back key or outside touch.
         */
        void cancel();
    }

    /**
     * 版本更新对话框：“立即更新”回调 clickListener，“以后再说”或返回键回调 cancleListener
     *
     * @param cancelable whether back / touch outside may close the dialog
     * @param title      shown as "title v:version"; empty gives "版本更新"
     */
    public static void updateAppDialog(Context context, boolean cancelable, String version, String title,
                                       String message, final OnDialogClickListener clickListener,
                                       final OnDialogCancleListener cancleListener) {
        // Skips the dialog for a null context or a finishing activity, where showing it would
        // fail.
        if (!canShow(context)) {
            return;
        }
        // Example: title "新版" with version "2.1" gives "新版 v:2.1". An empty title gives the
        // default and ignores the version.
        String dialogTitle = TextUtils.isEmpty(title) ? "版本更新"
                : TextUtils.isEmpty(version) ? title : title + " v:" + version;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setMessage(message == null ? "" : message)
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (clickListener != null) {
                            clickListener.onClick();
                        }
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancleListener != null) {
                            cancleListener.cancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel by back key or outside touch goes to the same listener as the
                        // negative button, so callers handle both as one case.
                        if (cancleListener != null) {
                            cancleListener.cancel();
                        }
                    }
                })
                .create();
        // The builder's cancelable flag covers only the back key, so outside touches are tied to
        // the same flag here.
        dialog.setCanceledOnTouchOutside(cancelable);
        try {
            // show() can still throw if the window token is gone, for example when the activity
            // closes after canShow. The dialog is then just logged and dropped.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.w(TAG, "update dialog not shown: " + e.getMessage());
        }
    }

    /**
     * 获得积分对话框，如 "+5 积分"，daynum 不为空时加 "已连续签到 3 天"
     */
    public static void showScoreDialog(Context context, String score, String daynum) {
        // Example: score "5" and daynum "3" give "+5 积分" on one line and "已连续签到 3 天" on the next.
        // An empty score shows "+0".
        String message = "+" + (TextUtils.isEmpty(score) ? "0" : score) + " 积分";
        if (!TextUtils.isEmpty(daynum)) {
            message += "\n已连续签到 " + daynum + " 天";
        }
        showTip(context, "获得积分", message);
    }

    /**
     * 签到结果对话框：成功时显示 "+score unit"，如 "+5 积分"
     *
     * @param unit score unit, empty gives "积分"
     */
    public static void showSignInDialog(Context context, String score, String unit, boolean isSuccess) {
        if (isSuccess) {
            // An empty score leaves the success message empty. An empty unit falls back to "积分",
            // so "5" with no unit gives "+5 积分".
            String message = TextUtils.isEmpty(score) ? ""
                    : "+" + score + " " + (TextUtils.isEmpty(unit) ? "积分" : unit);
            showTip(context, "签到成功", message);
        } else {
            showTip(context, "签到失败", "请稍后再试");
        }
    }

    private static void showTip(Context context, String title, String message) {
        if (!canShow(context)) {
            return;
        }
        // One button with no action of its own.
        new CustomDialog(context).setTitle(title).setMessage(message).addButton("知道了", null).show();
    }

    private static boolean canShow(Context context) {
        // Non-activity contexts pass as long as they are not null.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }
}
