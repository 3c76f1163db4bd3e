package com.zenbefen.android.core.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 进度对话框
 * <p>
 * An indeterminate dialog shows a spinner; a determinate one shows a horizontal bar that the
 * caller moves with setMax and setProgress.
 */
public final class MMProgress {

    private MMProgress() {
    }

    /**
     * 显示进度对话框，不可取消
     *
     * @param title         may be null or empty for no title
     * @param message       text beside the progress
     * @param indeterminate true for a spinner, false for a horizontal progress bar
     * @return the shown dialog, or null when the activity is finishing
     */
    public static ProgressDialog showProgressDlg(Context context, String title, String message,
                                                 boolean indeterminate) {
        // Back does not close this dialog, and there is no cancel listener.
        return showProgressDlg(context, title, message, indeterminate, false, null);
    }

    /**
     * 显示进度对话框
     *
     * @param title          may be null or empty for no title
     * @param message        text beside the progress
     * @param indeterminate  true for a spinner, false for a horizontal progress bar
     * @param cancelable     whether back closes it
     * @param cancelListener called when it is cancelled, may be null
     * @return the shown dialog, or null when the activity is finishing
     */
    public static ProgressDialog showProgressDlg(Context context, String title, String message,
                                                 boolean indeterminate, boolean cancelable,
                                                 DialogInterface.OnCancelListener cancelListener) {
        // Same rule as CustomDialog: a finishing activity gets null instead of a dialog.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // Style and indeterminate flag are set together. A spinner is used only when
        // indeterminate, and a bar only when the caller drives progress.
        dialog.setProgressStyle(indeterminate ? ProgressDialog.STYLE_SPINNER : ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        // Outside taps never close it, even when cancelable. Only back can close it.
        dialog.setCanceledOnTouchOutside(false);
        // A null listener is allowed and means nothing runs on cancel.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
