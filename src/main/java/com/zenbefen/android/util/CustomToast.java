package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 自定义吐司
 * <p>
 * type 0 shows plain text; 100 (tip), 101 (failure) and 102 (success) show the matching icon
 * above the text.
 * time 0 ({@link Toast#LENGTH_SHORT}) is short, 1 ({@link Toast#LENGTH_LONG}) or anything
 * above 2000 (read as milliseconds) is long. Any thread may call; the toast is shown on the main
 * thread, and a new toast replaces the one still showing.
 */
public final class CustomToast {

    /** 提示 */
    private static final int TYPE_TIP = 100;
    /** 失败 */
    private static final int TYPE_FAIL = 101;
    /** 成功 */
    private static final int TYPE_SUCCESS = 102;

    /**
     * Bound to the main looper, so posts from any thread run on the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only show touches this, and show always runs on the main thread, so no locking is needed.
     */
    private static Toast sToast;

    private CustomToast() {
    }

    /**
     * 显示普通文字吐司
     */
    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0, 0);
    }

    /**
     * 显示吐司（短时长）
     *
     * @param type 0 普通, 100 提示, 101 失败, 102 成功
     */
    public static void showToast(Context context, String msg, int type) {
        showToast(context, msg, 0, type);
    }

    /**
     * 显示资源文字吐司（短时长）
     *
     * @param type 0 普通, 100 提示, 101 失败, 102 成功
     */
    public static void showToast(Context context, int resId, int type) {
        showToast(context, resId, 0, type);
    }

    /**
     * 显示资源文字吐司
     *
     * @param time 时长
     * @param type 类型
     */
    public static void showToast(Context context, int resId, int time, int type) {
        // 0 is never a valid resource id.
        if (context == null || resId == 0) {
            return;
        }
        String msg;
        // An unknown id throws Resources.NotFoundException; nothing is shown then.
        try {
            msg = context.getString(resId);
        } catch (Exception e) {
            return;
        }
        showToast(context, msg, time, type);
    }

    /**
     * 显示吐司
     *
     * @param msg  to show; nothing is shown for an empty message
     * @param time 时长
     * @param type 类型
     */
    public static void showToast(Context context, final String msg, final int time, final int type) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used, so a pending toast or sToast never holds an activity.
        Context app = context.getApplicationContext();
        final Context ctx = app != null ? app : context;
        // On the main thread the toast is shown at once, not posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(ctx, msg, time, type);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(ctx, msg, time, type);
                }
            });
        }
    }

    /**
     * 设置吐司出现和消失的动画（对话框缩放动画）
     * <p>
     * The window parameters are private to Toast, so this is done by reflection and silently
     * does nothing where the fields are not reachable.
     */
    public static void setToastAnim(Toast toast) {
        if (toast == null) {
            return;
        }
        try {
            // The hidden field names mTN and mParams are looked up by reflection.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            if (tn == null) {
                return;
            }
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            Object params = paramsField.get(tn);
            // windowAnimations takes a style resource, not an animation resource.
            if (params instanceof WindowManager.LayoutParams) {
                ((WindowManager.LayoutParams) params).windowAnimations = android.R.style.Animation_Dialog;
            }
        } catch (Throwable e) {
            // Hidden fields differ between Android versions; the default animation is kept.
        }
    }

    private static void show(Context context, String msg, int time, int type) {
        // LENGTH_LONG is 1. So 0 and 1500 give short, 1 and 3000 give long, and 2000 still gives
        // short.
        int duration = (time == Toast.LENGTH_LONG || time > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The previous toast is cancelled, so toasts never queue up behind each other.
        if (sToast != null) {
            sToast.cancel();
        }
        Toast toast;
        int icon = getIcon(type);
        // Type 0 or an unknown type gives the system text toast at its usual place; icon types get
        // the centered custom view.
        if (icon == 0) {
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast = new Toast(context);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(buildView(context, msg, icon));
        }
        sToast = toast;
        toast.show();
    }

    private static int getIcon(int type) {
        switch (type) {
            case TYPE_TIP:
                return android.R.drawable.ic_dialog_info;
            case TYPE_FAIL:
                return android.R.drawable.ic_dialog_alert;
            case TYPE_SUCCESS:
                return android.R.drawable.checkbox_on_background;
            default:
                return 0;
        }
    }

    private static LinearLayout buildView(Context context, String msg, int icon) {
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp rounded; at density 2.0 this is 24 px, with 48 px on the sides.
        int padding = (int) (12 * density + 0.5f);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at 0xCC alpha, about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);

        ImageView image = new ImageView(context);
        image.setImageResource(icon);
        // A 32 dp square icon with half the padding below it.
        int size = (int) (32 * density + 0.5f);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        imageParams.bottomMargin = padding / 2;
        layout.addView(image, imageParams);

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        // sp, so the text follows the user's font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
