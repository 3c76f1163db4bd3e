/*
 * Feeds a grid of forum sections, at most eight cells, each showing an icon sized from the screen
 * width, a title and a topic count. When there are exactly 3 or 7 sections, an extra trailing cell
 * labelled 更多 is added. Tapping a cell does one of three things, depending on its position and the
 * section's fields: it sends message 0 to the caller's handler, opens the section's outside link,
 * or opens the section's detail page. A section whose fid is "0" also writes its id into a static
 * field of the forum fragment before messaging the handler.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModCommunityStyle1ForumFragment;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.List;

public class CommunityGridAdapter extends BaseAdapter {

    /**
     * Receives message 0 from the click listener; what it does is up to the caller.
     */
    private Handler handler;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held as given, so the caller's later changes to the list show on the next getCount and
     * getView.
     */
    private List<CommunityBBSBean> gridlist = null;
    private String sign;
    private int width;
    private int margin;

    public CommunityGridAdapter(Context mContext, List<CommunityBBSBean> gridlist,
                                String sign, Handler handler) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.gridlist = gridlist;
        this.sign = sign;
        this.handler = handler;
        // The icon side is 11/80 of the screen width, and the margin splits the rest of a quarter
        // width, so an icon plus its two side margins fills one of four columns; for a width of
        // 800 that gives a 110 icon and 45 margins, and 110 + 2 * 45 = 200.
        width = (Variable.WIDTH * 11 / 80);
        margin = (Variable.WIDTH / 4 - width) / 2;
    }

    @Override
    public int getCount() {
        // A list of 3 sections gives 4 cells and a list of 7 gives 8, the extra cell being 更多;
        // more than 7 sections are cut to 8 cells; any other size shows each section once; null
        // shows none.
        int count = 0;
        if (gridlist == null) {
            count = 0;
        } else {
            if (gridlist.size() == 3) {
                count = gridlist.size() + 1;
            } else if (gridlist.size() == 7) {
                count = gridlist.size() + 1;
            } else if (gridlist.size() > 7) {
                count = 8;
            } else {
                count = gridlist.size();
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return gridlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            // Icon size and margins are set only when a view is inflated; reused views keep them
            // and get their holder back from the tag.
            convertView = mInflater.inflate(R.layout.community_life_grid_item, null);
            holder.gridContent = (LinearLayout) convertView.findViewById(R.id.grid_layout);
            holder.gridIcon = (ImageView) convertView.findViewById(R.id.grid_icon);
            holder.gridName = (TextView) convertView.findViewById(R.id.grid_name);
            holder.gridBrife = (TextView) convertView.findViewById(R.id.grid_brife);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.gridIcon.getLayoutParams();
            params.width = width;
            params.height = width;
            // The bottom margin is two thirds of the others, so 45 gives 30 under integer
            // division.
            params.setMargins(margin, margin, margin, margin * 2 / 3);
            holder.gridIcon.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        CommunityBBSBean bean = null;
        // bean stays null only for the cell past the last section, and with getCount's sizes that
        // cell is always drawn by the 更多 branch below.
        if (position < gridlist.size()) {
            bean = gridlist.get(position);
        }

        if ((gridlist.size() == 3 && position == gridlist.size())
                || (gridlist.size() == 7 && position == gridlist.size())) {
            ThemeUtil.setImageResource(mContext,holder.gridIcon,R.drawable.community_grid_fmore);
            holder.gridName.setText("更多");
            holder.gridBrife.setText("");
        } else {
            // Without a picture url only the target size goes into the map, and the loader is
            // still called.
            HashMap<String, Object> map = new HashMap<>();
            if (bean.getPicUrl() != null && bean.getPicUrl().url != null) {
                map.put(ImageLoaderUtil.IMAGE_URL, bean.getPicUrl().url);
                map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, bean.getPicUrl().width + "," + bean.getPicUrl().height);
            }
            map.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + width);
            ImageLoaderUtil.loadingImg(mContext, holder.gridIcon, map, null);

            holder.gridName.setText(bean.getTitle());
            holder.gridBrife.setText(bean.getAll_post_num() + "个话题");
        }

        // A new listener is set on every bind so the captured position matches the cell a recycled
        // view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These conditions pick the cell that sends message 0 to the handler: the cell
                // just past the last section when there are fewer than 7, and position 7 when
                // there are exactly 7; with more than 7, position 7 is a real section.
                if ((gridlist.size() <= 3 && position == gridlist.size())
                        || (gridlist.size() >= 4 && gridlist.size() < 7 && position == gridlist.size())
                        || (gridlist.size() == 7 && position == 7)) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    // 如果是外链则直接跳转到外链
                    if (TextUtils.equals("1", gridlist.get(position).getIs_open_outlink())) {
                        if (!TextUtils.isEmpty(gridlist.get(position).getOutLink())) {
                            Go2Util.goTo(mContext, "", gridlist.get(position).getOutLink(), "", null);
                        }
                    } else {
                        String fid = gridlist.get(position).getFid();
                        // 如果 fid = 0 跳转是的为二级栏目
                        if (TextUtils.equals("0", fid)) {
                            // Sets the static column id on the forum fragment, then sends the same
                            // message 0 that the extra cell sends.
                            ModCommunityStyle1ForumFragment.column_id = gridlist.get(position).getId();
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            //如果fid 不为0 则跳转为详情
                            Bundle bundle = new Bundle();
                            // The detail page gets the section id under the key "id", and its
                            // route joins sign with the page name.
                            bundle.putString("id", gridlist.get(position).getId());
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle1ForumDetail1", null), "", "", bundle);
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Cached in the view's tag so a reused view skips the findViewById lookups.
     */
    class GridViewHolder {
        ImageView gridIcon;
        TextView gridName;
        TextView gridBrife;
        LinearLayout gridContent;
    }
}
