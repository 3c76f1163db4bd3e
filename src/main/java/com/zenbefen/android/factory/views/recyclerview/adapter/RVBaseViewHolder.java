package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.util.Util;

/**
 * RecyclerView 行的 ViewHolder：按 id 查找并缓存子视图，附带设置文字、图片和显隐的方法
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child views by id, so each id is searched in the row's tree only once per holder.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The child with this id, or null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // Only found views are cached; a missing id is searched again on every call.
            if (view != null) {
                views.put(id, view);
            }
        }
        // Unchecked: asking for the wrong type fails with ClassCastException where the result is
        // assigned.
        return (T) view;
    }

    /** Sets the text; null or "null" shows as empty. */
    public void setTextView(int id, String text) {
        View view = retrieveView(id);
        // A missing child, or one that is not a TextView, is skipped.
        if (view instanceof TextView) {
            Util.setText((TextView) view, text);
        }
    }

    /** Loads the url into the image; a width or height of 0 keeps the view's own size. */
    public void setImageView(int id, String url, int width, int height) {
        setImageView(id, url, width, height, 0);
    }

    /**
     * Loads the url into the image, showing defaultRes while loading, on failure and for an empty
     * url; with defaultRes 0 an empty url leaves the layout's image.
     */
    public void setImageView(int id, String url, int width, int height, int defaultRes) {
        View view = retrieveView(id);
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;
        // Glide is never asked to load an empty url.
        if (TextUtils.isEmpty(url)) {
            if (defaultRes != 0) {
                imageView.setImageResource(defaultRes);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url).dontAnimate();
        if (defaultRes != 0) {
            request = request.placeholder(defaultRes).error(defaultRes);
        }
        // Both must be positive; a 0 in either keeps the view's own size for both.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    /** @param visibility View.VISIBLE, View.INVISIBLE or View.GONE */
    public void setVisibility(int id, int visibility) {
        Util.setVisibility(retrieveView(id), visibility);
    }

    /** Shows the child, or makes it GONE. */
    public void setVisibility(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    /** Same as setVisibility(int, boolean); the misspelt name is kept for its callers. */
    public void setVisibiity(int id, boolean visible) {
        setVisibility(id, visible);
    }
}
