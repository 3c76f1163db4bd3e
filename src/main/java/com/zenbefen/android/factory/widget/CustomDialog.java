/*
 * Collects a title, message, cancel flag, optional check box and ordered text-listener pairs, then
 * builds and shows an AlertDialog from them in show(). The first three pairs are registered on the
 * dialog's own buttons with no handler, and their handlers are attached only after the dialog is
 * showing. Any later pairs become plain Buttons in the content view. Every handler goes through
 * wrap, which shares mDialog with show(). Calling show() again builds a new dialog, replaces
 * mDialog, and moves the same check box into the new layout.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用提示对话框：标题、内容、可选的“不再提醒”勾选框和若干按钮
 * <p>
 * Buttons are shown in the order added: the first as the positive button, the second as the
 * negative one, the third as the neutral one, and any further ones in a row under the content.
 * Every button closes the dialog before its listener runs.
 */
public class CustomDialog {

    private static final String TAG = "CustomDialog";

    private final Context mContext;
    /**
     * Kept in step with mButtonListeners: the text and listener at one index belong to the same
     * button.
     */
    private final List<String> mButtonTexts = new ArrayList<>();
    private final List<View.OnClickListener> mButtonListeners = new ArrayList<>();
    private String mTitle;
    private String mMessage;
    private boolean mCancelable = true;
    private CheckBox chk_no_longer_reminding;
    private AlertDialog mDialog;

    public CustomDialog(Context context) {
        mContext = context;
    }

    /**
     * 设置标题
     */
    public CustomDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * 设置内容
     */
    public CustomDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * 设置返回键和点击外部是否可以关闭对话框，默认可以
     */
    public CustomDialog setDialogCancleable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    /**
     * 添加按钮
     *
     * @param text     button text
     * @param listener called after the dialog closes; null only closes it
     */
    public CustomDialog addButton(String text, View.OnClickListener listener) {
        // A null text is stored as "", so the button still takes up its slot.
        mButtonTexts.add(text == null ? "" : text);
        mButtonListeners.add(listener);
        return this;
    }

    /**
     * 显示“不再提醒”勾选框（默认不勾选）
     */
    public CustomDialog setCheckBox() {
        // Created only once, so repeated calls and repeated show() calls keep the same box and its
        // checked state.
        if (chk_no_longer_reminding == null) {
            chk_no_longer_reminding = new CheckBox(mContext);
            chk_no_longer_reminding.setText("不再提醒");
        }
        return this;
    }

    /**
     * “不再提醒”勾选框，未调用 setCheckBox 时为 null
     */
    public CheckBox getChk_no_longer_reminding() {
        return chk_no_longer_reminding;
    }

    /**
     * 显示对话框；activity 已结束或上下文不能显示窗口时不显示
     */
    public void show() {
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        }
        builder.setCancelable(mCancelable);

        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL};
        int count = mButtonTexts.size();
        // Capped at three dialog slots; with five buttons, indices 0 to 2 become positive,
        // negative and neutral, and 3 and 4 go to the extra row.
        for (int i = 0; i < count && i < which.length; i++) {
            // The real click handling is set after show, so the clicked View can be passed on.
            switch (which[i]) {
                case DialogInterface.BUTTON_POSITIVE:
                    builder.setPositiveButton(mButtonTexts.get(i), null);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    builder.setNegativeButton(mButtonTexts.get(i), null);
                    break;
                default:
                    builder.setNeutralButton(mButtonTexts.get(i), null);
                    break;
            }
        }

        // True only past three buttons, e.g. count 4 gives one extra button.
        LinearLayout content = buildContent(count > which.length);
        if (content != null) {
            builder.setView(content);
        }

        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(mCancelable);
        try {
            mDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.w(TAG, "dialog not shown: " + e.getMessage());
            return;
        }
        for (int i = 0; i < count && i < which.length; i++) {
            // getButton can return null, so the null check guards that case.
            Button button = mDialog.getButton(which[i]);
            if (button != null) {
                button.setOnClickListener(wrap(mButtonListeners.get(i)));
            }
        }
    }

    /**
     * Check box and any buttons past the third; null when there is neither.
     */
    private LinearLayout buildContent(boolean hasExtraButtons) {
        if (chk_no_longer_reminding == null && !hasExtraButtons) {
            return null;
        }
        // Converts 20 dp to pixels with rounding; at density 2.0 this is 40.5, which truncates to
        // 40 px.
        int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, 0);
        if (chk_no_longer_reminding != null) {
            // A box kept from an earlier show() still sits in that dialog's layout, and addView
            // would throw for a view that already has a parent.
            if (chk_no_longer_reminding.getParent() instanceof LinearLayout) {
                ((LinearLayout) chk_no_longer_reminding.getParent()).removeView(chk_no_longer_reminding);
            }
            layout.addView(chk_no_longer_reminding);
        }
        if (hasExtraButtons) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Starts at 3 because indices 0 to 2 are already the dialog's own buttons.
            for (int i = 3; i < mButtonTexts.size(); i++) {
                Button button = new Button(mContext);
                button.setText(mButtonTexts.get(i));
                button.setOnClickListener(wrap(mButtonListeners.get(i)));
                // Width 0 with weight 1 makes the extra buttons share the row's width equally.
                row.addView(button, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            layout.addView(row);
        }
        return layout;
    }

    private View.OnClickListener wrap(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is read at click time, not when the wrapper is made; the extra-row
                // buttons are wrapped before create() assigns it.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
