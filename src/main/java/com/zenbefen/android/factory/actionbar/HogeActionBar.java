/*
 * Title bar built in code: back text on the left, a centred title, and a row of menu views on the
 * right, with colours taken from the global config attrs. Every click, back or menu, goes through
 * menuClick to the listener's onMenuClick with an id, and back reports BACK_MID. Its own layout
 * params are LinearLayout params, full width and Util.toDip(48) high.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

/**
 * 标题栏：返回按钮、标题、右侧菜单。点击菜单回调界面的 onMenuClick。
 */
public class HogeActionBar extends RelativeLayout {
    /**
     * Id reported for the back button; menu ids given to addMenu should differ from it so that
     * onMenuClick can tell back apart.
     */
    public static final int BACK_MID = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    private final TextView title;
    private final LinearLayout menus;
    private final OnMenuClickListener listener;

    public HogeActionBar(Context context, OnMenuClickListener listener) {
        super(context);
        this.listener = listener;
        // The colour strings are the defaults used when the config has no such attribute.
        setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ef4850"));
        int textColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(textColor);
        back.setGravity(Gravity.CENTER);
        back.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        back.setOnClickListener(menuClick(BACK_MID));
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        title = new TextView(context);
        title.setTextColor(textColor);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred in the whole bar, not in the space between back and menus, so a long title can
        // overlap them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        menus = new LinearLayout(context);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        addView(menus, menuParams);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(48)));
    }

    /**
     * With a null listener, clicks do nothing.
     */
    private OnClickListener menuClick(final int mid) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(mid, v);
                }
            }
        };
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * @param mid      菜单 id，点击时交给 onMenuClick
     * @param view     菜单视图
     * @param isBorder 是否加上左右留白
     */
    public void addMenu(int mid, View view, boolean isBorder) {
        // The menu id is also set as the view id, so the view can later be found by that id.
        view.setId(mid);
        if (isBorder) {
            view.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
        }
        view.setOnClickListener(menuClick(mid));
        // Menus are added left to right in call order inside the right-aligned row.
        menus.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setHide_actionBar(boolean hide_actionBar) {
        // GONE also frees the bar's height in the layout, unlike INVISIBLE.
        setVisibility(hide_actionBar ? GONE : VISIBLE);
    }
}
