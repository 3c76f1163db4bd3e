/*
 * Wraps a TabSortStyle3Layout in a popup sized from Variable.WIDTH and Variable.HEIGHT, with a
 * bottom animation. The content view passed in must be that type, since it is cast to it. When the
 * layout asks to close, the popup clears the static back-intercept flag before dismissing itself.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;

public class TabSortStyle3LayoutPop extends PopupWindow {
    private Context mContext;
    private TabSortStyle3Layout mContentView;

    public TabSortStyle3LayoutPop(Context context, TabSortBaseViewNew contentView) {
        mContext = context;
        mContentView = (TabSortStyle3Layout) contentView;
        mContentView.setDismissCallBack(new IDismissCallBack() {
            @Override
            public void dismissPop() {
                Variable.InterceptSystemBackAction = false;
                dismiss();
            }
        });

        setWidth(Variable.WIDTH);
        setHeight(Variable.HEIGHT);
        setContentView(contentView);
        setAnimationStyle(R.style.AnimBottom);
    }

    interface IDismissCallBack {
        void dismissPop();
    }
}
