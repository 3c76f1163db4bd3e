/*
 * Shows item beans as equally sized cards in a RecyclerView, with the card size fixed from the
 * screen width when the adapter is built. Callers add pages of beans through appendData, which
 * notifies the view. Each bind sets the image and title, and the last card swaps its title for the
 * "more" overlay. A tap on any card passes that card's bean to the listener set through
 * setOnItemClickListener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MixListCss53Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<ItemBaseBean> items = new ArrayList<>();
    private int imgWidth;
    private int imgHeight;


    public MixListCss53Adapter(Context context) {
        mContext = context;
        // Card width is 0.65 of Variable.WIDTH, and the height keeps a 244:331 width-to-height
        // ratio using integer division. For example, a width of 1080 gives 702, and 702 * 331 /
        // 244 gives 952.
        imgWidth = (int) (Variable.WIDTH * 0.65);
        imgHeight = imgWidth * 331 / 244;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Empties the list without notifying the RecyclerView, so the change shows only after a later
     * notify, such as the one appendData makes for a non-null list.
     */
    public void clearData(){
        items.clear();
    }

    /**
     * A null list is ignored and does not notify. Beans are added after any already held.
     */
    public void appendData(List<ItemBaseBean> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_53_list_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final ItemBaseBean item = items.get(position);
        // The fixed card size is applied to the content layout on every bind, so a recycled holder
        // always gets the same size.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(imgWidth, imgHeight);
        View contentLayout = holder.retrieveView(R.id.item_content_layout);
        contentLayout.setLayoutParams(layoutParams);
        holder.setImageView(R.id.item_iv, item.getImgUrl(), imgWidth, imgHeight, ImageLoaderUtil.loading_400);
        holder.setTextView(R.id.item_title_tv, item.getTitle());
        // With 5 items, only position 4 gets the "more" variant. Each state sets all four views,
        // so a recycled holder never keeps the other state's visibility. appendData rebinds every
        // row, which moves the variant to the new last card.
        if (position == getItemCount() - 1) {
            holder.setVisibility(R.id.item_more_layout, true);
            holder.setVisibility(R.id.item_big_shape_iv, true);
            holder.setVisibility(R.id.item_title_tv, false);
            holder.setVisibility(R.id.item_shape_iv, false);
        } else {
            holder.setVisibility(R.id.item_more_layout, false);
            holder.setVisibility(R.id.item_big_shape_iv, false);
            holder.setVisibility(R.id.item_title_tv, true);
            holder.setVisibility(R.id.item_shape_iv, true);
        }
        // A new listener is attached on each bind and captures that bind's bean. It checks the
        // adapter's listener at click time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(item);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
