package com.zenbefen.android.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 确认 / 输入对话框
 */
public final class CustomDialog {

    private CustomDialog() {
    }

    /**
     * 对话框按钮回调
     */
    public interface OnDialogClick {
        /**
         * 点击确定，在对话框关闭后调用
         *
         * @param content the message in tip mode, the entered text in input mode
         */
        void onOkListener(String content);

        /**
         * 点击确定时、对话框关闭前调用（如收起软键盘）
         *
         * @param editText the input field, null in tip mode
         */
        void onClickPreListener(EditText editText);

        /**
         * 点击取消、返回键或点击外部关闭时调用
         *
         * @param editText the input field, null in tip mode
         */
        void onCancelListener(EditText editText);
    }

    /**
     * 显示对话框
     *
     * @param context    an activity
     * @param width      screen width in px; the dialog takes four fifths of it, 0 keeps the default
     * @param content    tip text, or the starting text of the input field
     * @param title      may be null or empty for no title
     * @param okText     OK button text, "确定" when empty
     * @param cancelText cancel button text, "取消" when empty
     * @param listener   may be null
     * @param isTip      true shows content as a message; false shows an input field holding it
     * @return the shown dialog, or null when the activity is finishing
     */
    public static AlertDialog showAlert(Context context, int width, String content, String title,
                                        String okText, String cancelText, final OnDialogClick listener,
                                        final boolean isTip) {
        // A finishing activity cannot host a new window, so nothing is shown and callers must
        // handle null.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        // Null content becomes "" so the message and the cursor position below always have a
        // string to work on.
        final String message = content == null ? "" : content;
        final EditText editText = isTip ? null : new EditText(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (editText == null) {
            builder.setMessage(message);
        } else {
            editText.setText(message);
            // Puts the cursor after the starting text so typing continues it.
            editText.setSelection(message.length());
            FrameLayout frame = new FrameLayout(context);
            // 20 dp rounded to px. At density 1.5 this gives 30 px on the sides and 15 px on top.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
            frame.setPadding(padding, padding / 2, padding, 0);
            frame.addView(editText, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            builder.setView(frame);
        }
        // Both buttons get null handlers here. Their real click listeners are set after show,
        // because getButton returns null until the dialog is shown.
        builder.setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, null);
        builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, null);
        // Runs for back, outside taps and the cancel button, which calls cancel() below.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancelListener(editText);
                }
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        // A width of 0 or less keeps the platform's default width.
        if (width > 0) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Multiplying before dividing keeps the fraction. For example, 1080 * 4 / 5 = 864
                // px, whereas 4 / 5 alone is 0 in integer math.
                params.width = width * 4 / 5;
                window.setAttributes(params);
            }
        }
        // Set after show so the buttons run the callbacks in a fixed order before closing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Runs while the dialog is still showing, so the field is still attached.
                    listener.onClickPreListener(editText);
                }
                dialog.dismiss();
                if (listener != null) {
                    // Read after dismiss. The EditText still holds the typed text, which is passed
                    // untrimmed.
                    listener.onOkListener(editText == null ? message : editText.getText().toString());
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so onCancelListener runs once through the
                // dialog's cancel listener.
                dialog.cancel();
            }
        });
        return dialog;
    }
}
