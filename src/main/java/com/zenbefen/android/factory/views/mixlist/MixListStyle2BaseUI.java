/*
 * Base list-row view for the mixed list. It is a FrameLayout whose subclasses inflate a card
 * layout as child 0 and a divider as child 1, then reuse this class's binding logic. initView
 * fills the view holder, stores the database and hooks the row click. resetView sizes the image
 * and sets the card margins. setData binds one ItemBaseBean and remembers it. A click goes to
 * setListener, which opens the item through Go2Util, records it as read and in browse history, and
 * recolors the title, so setData and setModuleData must have run before any click.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

@SuppressLint("NewApi")
public class MixListStyle2BaseUI extends FrameLayout implements IMixListStyle2BaseUI {

    // VIEW与VIEW之间的间距，一般除了其他间距都为0
    protected int outSideDistance = 0;
    /**
     * Top margin of the card, from Variable.Card_Horizontal_Space through Util.toDip. When it is
     * above 0, resetView lets the divider span the card width minus only outSideDistance on each
     * side; UI32 and UI33 set it to 0, which insets the divider by sideDistance as well.
     */
    protected int outTopDistance = Util.toDip(Variable.Card_Horizontal_Space);

    protected int sideDistance = Util.toDip(12);//默认左右跟顶部间距
    protected int topDistance = Util.toDip(10);

    protected String cssid;
    /**
     * Drawable shown while an image loads and when the item has no image URL; the one-argument
     * constructor sets a default and subclasses may replace it.
     */
    protected int placeIndexpic;
    /**
     * Target image size, applied to index_layout and index_img by resetView and passed to the
     * image loader by setData; both stay 0 until a subclass's setImageSize assigns them.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    /**
     * Title color for unread items. While it keeps the default 0xff222222, read titles take
     * list_item_after_click; any other value, such as white, makes read titles use
     * list_item_dark_after_click.
     */
    protected int title_color = 0xff222222;
    /**
     * Only the value 1 shows comments or time; any other showComment hides both comment views,
     * while any other showTime leaves time_tv untouched in setData.
     */
    protected int showComment = 1;
    protected int showTime = 1;
    protected int showAuthor = 1;
    /**
     * Private and fixed at 0 in this class, so setData always takes the branch that hides
     * source_tv.
     */
    private int showSource = 0;
    protected int showTujiNum = 1;
    /**
     * setVideoType shows the play icon on video items only when this is not 6, so the default
     * hides it and UI21's value of 3 allows it.
     */
    protected int cornerPicLocationInt = 6;//1、2、5、6 左 ；3、4 右
    protected int textAlign;
    protected int playIconWidth;
    // textalign 1 居中 2 居左 3 居右
    protected Context context;
    /**
     * Item most recently bound by setData; isReaded, setReaded, setVideoType and setListener all
     * read this field, so setData must run before any of them.
     */
    protected ItemBaseBean itemBaseBean;
    /**
     * Set by setModuleData; setListener reads its moduleDetailSlide attribute and its "sign" entry
     * without a null check, so it must be set before a row is clicked.
     */
    protected Map<String, String> module_data;
    protected FinalDb fdb;
    /**
     * Handed to the detail page under the key "list" only when moduleDetailSlide is "1".
     */
    protected ArrayList items;
    protected int position;
    protected int commentNumDisplayMode = 1;//显示样式，样式一是背景图样式 其他样式是 文字“评论”加数字样式

    /**
     * Only this constructor stores context and sets the default placeholder; the other two leave
     * context null and placeIndexpic at 0, while the shown subclasses call this one.
     */
    public MixListStyle2BaseUI(Context context) {
        super(context);
        this.context = context;
        placeIndexpic = R.drawable.default_logo_50;
    }

    public MixListStyle2BaseUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixListStyle2BaseUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置CSSID
     *
     * @param cssid
     */
    @Override
    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    /**
     * 处理控件
     *
     * @param convertView
     */
    @Override
    public void initView(final MixStyle2ListViewHolder holder, View convertView, FinalDb fdb) {
        this.fdb = fdb;

        // findViewById returns null for ids missing from a row layout, which is why setData checks
        // fields such as title_tv, play_img and index_img before using them.
        holder.mark_ad = (TextView) convertView.findViewById(R.id.mark_ad_tv);
        holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        holder.source_tv = (TextView) convertView.findViewById(R.id.source_tv);
        holder.comment_num_tv = (TextView) convertView.findViewById(R.id.comment_num_tv);
        holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
        holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
        holder.play_img = (ImageView) convertView.findViewById(R.id.play_img);
        holder.index_layout = (RelativeLayout) convertView.findViewById(R.id.index_layout);
        holder.tuji_num = (TextView) convertView.findViewById(R.id.tuji_num);


        // The listener reads itemBaseBean when tapped, so a recycled row opens whichever item
        // setData bound to it last.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setListener(holder);
            }
        });
    }

    @Override
    public boolean isReaded() {
        // Looks up the read mark by module id and item id, using fdb from initView and the item
        // from setData.
        return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
    }

    @Override
    public boolean setReaded() {
        // Saves the read mark, then a browse-history entry built from the item's fields. It always
        // returns true, so setListener always recolors the title after a click.
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(), itemBaseBean.getId(), itemBaseBean.getContent_fromid(),
                itemBaseBean.getImgUrl(), itemBaseBean.getOutlink(), itemBaseBean.getModule_id(), itemBaseBean.getTitle(), itemBaseBean.getPublish_time(),"");
        return true;
    }

    /**
     * Strips exact opening and closing tags; for label "em", "a<em>b</em>c" becomes "abc". The
     * label is used inside a regular expression, and tags carrying attributes are left in place.
     */
    public static String removeLabel(String str, String label) {
        String s = str.replaceAll("<" + label + ">", "");
        return s.replaceAll("</" + label + ">", "");
    }

    /**
     * 为各控件配置数据
     *
     * @param holder
     * @param data
     */
    @Override
    public void setData(final MixStyle2ListViewHolder holder, ItemBaseBean data) {
        // Stored first because isReaded and setVideoType read the field rather than the parameter.
        itemBaseBean = data;

        boolean isReaded = isReaded();
        if (holder.play_img != null) {
            setVideoType(holder);
        }
        if (holder.title_tv != null) {
            if (!Util.isEmpty(itemBaseBean.getTitle())) {
                setText(holder.title_tv, itemBaseBean.getTitle());
                if (isReaded) {
                    if (title_color == 0xff222222) {
                        holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
                    } else {
                        holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
                    }
                } else {
                    holder.title_tv.setTextColor(title_color);
                }
            } else {
                holder.title_tv.setText("");
            }
        }
        if (holder.time_tv != null) {
            // When showTime is not 1, time_tv is neither filled nor hidden here.
            if (showTime == 1) {
                // Shown again, as a recycled row may come from an ad item that hid it.
                setViewVisibility(holder.time_tv, View.VISIBLE);
                setText(holder.time_tv, getFormatTime(itemBaseBean.getPublish_time()));
                changeOtherColorAfterClick(holder.time_tv, isReaded);
            }
        }

        // Both comment views show only with showComment 1 and a count that is neither empty nor
        // "0"; a count of "0" hides both.
        if (showComment == 1 && !TextUtils.isEmpty(itemBaseBean.getComment_num()) && !TextUtils.equals("0", itemBaseBean.getComment_num())) {
            setText(holder.comment_num_tv, itemBaseBean.getComment_num());
            setViewVisibility(holder.comment_num_tv, View.VISIBLE);
            setViewVisibility(holder.comment_tv, View.VISIBLE);
        } else {
            setViewVisibility(holder.comment_num_tv, View.GONE);
            setViewVisibility(holder.comment_tv, View.GONE);
        }

        if (showSource == 1 && !TextUtils.isEmpty(itemBaseBean.getSource())) {
            setText(holder.source_tv, itemBaseBean.getSource());
            setViewVisibility(holder.source_tv, View.VISIBLE);
            changeOtherColorAfterClick(holder.source_tv, isReaded);
        } else {
            setViewVisibility(holder.source_tv, View.GONE);
        }

        if (holder.index_img != null) {
            // With a URL the loader fetches the image at index_pic_width by index_pic_height with
            // placeIndexpic as placeholder. Without a URL the placeholder is set directly,
            // replacing any image left over from a recycled row.
            if (!TextUtils.isEmpty(itemBaseBean.getImgUrl())) {
                ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(), holder.index_img, placeIndexpic, index_pic_width, index_pic_height);
            } else {
                ThemeUtil.setImageResource(context, holder.index_img, placeIndexpic);
            }
        }

        if (holder.tuji_num != null) {
            // Shown only for a "tuji" item whose count is set and not "0".
            holder.tuji_num.setText(itemBaseBean.getTuji_num());
            setViewVisibility(holder.tuji_num, TextUtils.equals("tuji", itemBaseBean.getModule_id()) && !TextUtils.isEmpty(itemBaseBean.getTuji_num()) && !itemBaseBean.getTuji_num().equals("0") ? View.VISIBLE : View.GONE);
        }

        // Runs last so that, for an ad item, it overrides the visibility set above. Time, gallery
        // count, source and comments are hidden, and the mark shows the item's card mark, or the
        // fixed label when that is empty. Non-ad rows hide the mark.
        if (holder.mark_ad != null && itemBaseBean.isAd()) {
            Util.setVisibility(holder.mark_ad, View.VISIBLE);
            Util.setVisibility(holder.time_tv, View.GONE);
            Util.setVisibility(holder.tuji_num, View.GONE);
            Util.setVisibility(holder.source_tv, View.GONE);
            Util.setVisibility(holder.comment_num_tv, View.GONE);
            Util.setVisibility(holder.comment_tv, View.GONE);
            Util.setText(holder.mark_ad, !TextUtils.isEmpty(itemBaseBean.getCard_mark()) ?
                    itemBaseBean.getCard_mark() : "广告");
        } else {
            Util.setVisibility(holder.mark_ad, View.GONE);
        }
    }

    @Override
    public void setModuleData(String sign, Map<String, String> module_data) {
        // The sign argument is ignored; only the map is kept.
        this.module_data = module_data;
    }

    /**
     * Empty hook that receives the time and source views with the read state; subclasses can
     * override it to recolor them.
     */
    public void changeOtherColorAfterClick(TextView textView, boolean isReaded) {

    }


    /**
     * Null-safe, and skips the call when the view already has the requested visibility.
     */
    public void setViewVisibility(View v, int visibility) {
        if (v != null && v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    public View getCDSPView() {
        return null;
    }

    /**
     * Clears the view on null or blank input, so a recycled row shows no text from an earlier item.
     */
    public void setText(TextView tv, String data) {
        if (tv != null) {
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(data.trim())) {
                // The em tags are stripped only when both the opening and the closing tag appear;
                // otherwise the text is shown as is.
                if (data.contains("<em>") && data.contains("</em>")) {
                    tv.setText(removeLabel(data, "em"));
                } else {
                    tv.setText(data);
                }

            } else {
                tv.setText("");
            }
        }
    }

    /**
     * 加载item前调用 对一些元素宽高等进行设置
     */
    @Override
    public void resetView(MixStyle2ListViewHolder holder, MixListStyle2BaseUI baseUI) {
        // index_layout takes the target image size, which is 0 by 0 unless setImageSize ran first.
        if (holder.index_layout != null) {
            holder.index_layout.getLayoutParams().width = index_pic_width;
            holder.index_layout.getLayoutParams().height = index_pic_height;
        }

        // Child 0 is the card content each subclass adds first in init. It gets match-parent
        // params with outside and top margins, plus inner padding from sideDistance and
        // topDistance.
        View view = baseUI.getChildAt(0);
        //修改卡片间距
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
        view.setLayoutParams(params);
        view.setPadding(sideDistance, topDistance, sideDistance, topDistance);


        // 线动态边距
        if (baseUI.getChildCount() > 1) {
            holder.bottom_line = baseUI.getChildAt(1);
            if (holder.bottom_line != null) {
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) holder.bottom_line.getLayoutParams();
                if (params1 != null) {
                    params1.height = 1;
                    if (outTopDistance > 0) {
                        params1.width = Variable.WIDTH - outSideDistance * 2;
                        params1.setMargins(outSideDistance, 0, outSideDistance, 0);

                    } else {
                        params1.width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                        params1.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                    }

                    params1.gravity = Gravity.BOTTOM;
                    holder.bottom_line.setLayoutParams(params1);
                }
            }
        }

        if (holder.index_img != null) {
            holder.index_img.getLayoutParams().width = index_pic_width;
            holder.index_img.getLayoutParams().height = index_pic_height;
        }

        // Prepares the comment views for the style; setData later hides them per item. Mode 1
        // clears comment_tv's text and turns it into a 13 by 13 icon with a right margin of 4,
        // which requires its parent to be a LinearLayout. Other modes give comment_tv a fixed text
        // label.
        if (holder.comment_num_tv != null) {
            if (showComment == 1) {
                setViewVisibility(holder.comment_num_tv, View.VISIBLE);
                setViewVisibility(holder.comment_tv, View.VISIBLE);
                if (commentNumDisplayMode == 1) {//样式1
                    holder.comment_tv.setText("");
                    holder.comment_tv.setBackgroundResource(R.drawable.mix_comment);
                    LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) holder.comment_tv.getLayoutParams());
                    if (lp != null) {
                        lp.width = Util.toDip(13);
                        lp.height = Util.toDip(13);
                        lp.rightMargin = Util.toDip(4);
                        holder.comment_tv.setLayoutParams(lp);
                    }

                } else {//其他样式
                    holder.comment_tv.setText("评论");
                }
            } else {
                setViewVisibility(holder.comment_num_tv, View.GONE);
                setViewVisibility(holder.comment_tv, View.GONE);
            }

        }

    }

    /**
     * 初始化角标
     *
     * @param holder
     */
    public void setVideoType(MixStyle2ListViewHolder holder) {
        // The play icon shows only for module ids starting with "vod" while cornerPicLocationInt
        // is not 6; a vod item in UI21 (value 3) shows it, but the base default never does. A null
        // module id throws here.
        if (itemBaseBean.getModule_id().startsWith("vod") && cornerPicLocationInt != 6) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    /**
     * Reformats the time through DataConvertUtil with the given pattern; if that throws
     * NumberFormatException, the raw string is returned unchanged.
     */
    protected String getFormatTime(String createTime) {
        try {
            createTime = DataConvertUtil.standard_MixList(createTime, "yyyy-MM-dd HH:mm:ss");
        } catch (NumberFormatException e) {

        }
        return createTime;
    }

    /**
     * 设置titlestyle的pic的宽高
     */
    @Override
    public void setImageSize() {

    }


    /**
     * @param
     * @return void
     * @Description: 点击处理, 如果需要阅读判断则在此处重写阅读判断
     */
    @Override
    public void setListener(MixStyle2ListViewHolder holder) {
        if (!TextUtils.isEmpty(itemBaseBean.getOutlink())) {
            NewsJsonUtil.onNewsStatisticsAction(context, itemBaseBean);
        }
        // Title and content_fromid go into the route that Go2Util.join builds with the module id.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("title", itemBaseBean.getTitle());
        hashMap.put("content_fromid", itemBaseBean.getContent_fromid());

        Bundle bundle = new Bundle();
        // Items are passed along for swiping in the detail page only when moduleDetailSlide is
        // "1", which defaults to "0".
        if (ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            bundle.putParcelableArrayList("list", items);
        }
        bundle.putString("id", itemBaseBean.getId());
        //中画面正稿状态
        bundle.putString("sign_of_draft", module_data.get("sign"));
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", hashMap), itemBaseBean.getOutlink(), "", bundle);
        // The read mark is saved after navigation starts. Default-colored titles then take
        // list_item_after_click as in setData; other titles get the fixed 0xff868686 rather than
        // the dark resource that setData uses.
        if (setReaded()) {
            if (holder.title_tv != null) {
                if (title_color == 0xff222222) {
                    changeTextColorOfListener(holder.title_tv, context.getResources().getColor(R.color.list_item_after_click));
                } else {
                    changeTextColorOfListener(holder.title_tv, 0xff868686);
                }
            }
        }
    }

    public void changeTextColorOfListener(TextView title, int color) {
        title.setTextColor(color);
    }
}
