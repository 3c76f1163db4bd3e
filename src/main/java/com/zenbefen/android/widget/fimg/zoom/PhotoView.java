/*
 * An ImageView that flips a shown/hidden flag on every click and reports the new state to the
 * matching listener. The flag starts as shown, so the first tap reports hide. A listener left null
 * makes that half of the toggle silent, but the flag still flips.
 */
package com.zenbefen.android.widget.fimg.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;

/**
 * 图集里的大图：每点按一次，交替通知隐藏、显示图片周围的内容（开始时是显示的）
 */
public class PhotoView extends ImageView {
    private OnImageViewShowListener showListener;
    private OnImageViewHideListener hideListener;
    private boolean shown = true;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This lets taps reach performClick even when no OnClickListener is set.
        setClickable(true);
    }

    public void setOnImageViewShowListener(OnImageViewShowListener listener) {
        showListener = listener;
    }

    public void setOnImageViewHideListener(OnImageViewHideListener listener) {
        hideListener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag flips before any listener runs, and it flips even without listeners, so it
        // stays in step with the taps.
        shown = !shown;
        if (shown && showListener != null) {
            showListener.show();
        } else if (!shown && hideListener != null) {
            hideListener.hide();
        }
        // super still runs any OnClickListener and reports whether one was called.
        return super.performClick();
    }
}
