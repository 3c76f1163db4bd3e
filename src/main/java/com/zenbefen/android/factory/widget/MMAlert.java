package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 选项列表对话框，底部带取消按钮
 */
public final class MMAlert {

    private MMAlert() {
    }

    /**
     * 选项点击回调
     */
    public interface OnAlertSelectId {
        /**
         * @param whichButton index of the chosen item in items; the extra item comes right after
         *                    them
         */
        void onClick(int whichButton);
    }

    /**
     * 显示选项列表
     *
     * @param context an activity
     * @param title   may be null or empty for no title
     * @param items   choices, e.g. {"拍照", "从相册选择"}
     * @param exp     extra choice shown after items (index items.length), null or empty for none
     * @param alertDo called with the chosen index; cancel calls nothing
     * @return the shown dialog, or null when the activity is finishing
     */
    public static Dialog showAlert(Context context, String title, String[] items, String exp,
                                   final OnAlertSelectId alertDo) {
        // For a finishing activity the caller gets null and no dialog is shown.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        int count = items == null ? 0 : items.length;
        boolean hasExp = !TextUtils.isEmpty(exp);
        // With items {"拍照", "从相册选择"} and a non-empty exp there are 3 entries, and exp has index 2.
        String[] all = new String[count + (hasExp ? 1 : 0)];
        for (int i = 0; i < count; i++) {
            all[i] = items[i];
        }
        if (hasExp) {
            all[count] = exp;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(all, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (alertDo != null) {
                    alertDo.onClick(which);
                }
            }
        });
        // The cancel button has no listener: it only closes the dialog, and alertDo is not called.
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        // Tapping outside closes the dialog like cancel, without calling alertDo.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
