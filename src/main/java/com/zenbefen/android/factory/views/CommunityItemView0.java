/*
 * Renders a community post list item that shows up to three square thumbnails in a row under the
 * title. The constructor inflates the layout into this view. `setImageSize` derives the avatar and
 * thumbnail sizes from the screen width, and `initView` stores the thumbnail views in the holder
 * and applies the thumbnail height. `initView` reads `indexpic_h`, so it depends on `setImageSize`
 * having run first. `setData` marks the title with essence/hot/top/video flags, styles the forum
 * label in the module colour and fills the thumbnail slots from the bean's image list.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityCommonUtil;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class CommunityItemView0 extends CommunityBaseItemView {

    public CommunityItemView0(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with a null parent means the root's layout attributes from XML are not
        // applied; `addView` then attaches the view with default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_view_item_0, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        avatar_w = (int) (Variable.WIDTH * 0.1);
        // Each thumbnail side is one third of the screen width minus 32 dp. For example, if
        // `dip2px(32)` gives 96 on a 1080-px screen, each side is (1080 - 96) / 3 = 328 px.
        indexpic_h = (Variable.WIDTH - Util.dip2px(32)) / 3;
        indexpic_w = (Variable.WIDTH - Util.dip2px(32)) / 3;
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder, convertView, showForum);
        holder.view_item_1_pics_ll = (LinearLayout) convertView.findViewById(R.id.view_item_1_pics_ll);
        holder.view_item_1_iv1 = (ImageView) convertView.findViewById(R.id.view_item_1_iv1);
        holder.view_item_1_iv2 = (ImageView) convertView.findViewById(R.id.view_item_1_iv2);
        holder.view_item_1_iv3_fl = (FrameLayout) convertView.findViewById(R.id.view_item_1_iv3_fl);
        holder.view_item_1_iv3 = (ImageView) convertView.findViewById(R.id.view_item_1_iv3);
        // All three images and the frame that holds the third one get the same height, so the row
        // stays uniform. The heights are written straight into the existing layout params.
        holder.view_item_1_iv1.getLayoutParams().height = indexpic_h;
        holder.view_item_1_iv2.getLayoutParams().height = indexpic_h;
        holder.view_item_1_iv3.getLayoutParams().height = indexpic_h;
        holder.view_item_1_iv3_fl.getLayoutParams().height = indexpic_h;
    }

    @Override
    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        super.setData(holder, bean);

        if (holder.view_item_content != null) {
            String realTitle = bean.getTitle();
            // `isPicture` is never set true in this method, so the title never gets the picture
            // mark.
            boolean isPicture = false, isVideo = false, isJing = false, isRe = false, isDing = false;
            if (bean.getVideoImg() != null) {
                isVideo = true;
            }
            // Each flag counts only when its field is exactly "1"; null, empty or any other value
            // leaves it false.
            if (!TextUtils.isEmpty(bean.getIs_essence()) && TextUtils.equals("1", bean.getIs_essence())) {
                isJing = true;
            }
            if (!TextUtils.isEmpty(bean.getIs_hot()) && TextUtils.equals("1", bean.getIs_hot())) {
                isRe = true;
            }
            if (!TextUtils.isEmpty(bean.getIs_top()) && TextUtils.equals("1", bean.getIs_top())) {
                isDing = true;
            }
            SpannableStringUtil.setIdentification(mContext, holder.view_item_content, realTitle, isPicture, isVideo, isJing, isRe, isDing);
        }

        // The forum label gets a shape drawn in the module's main colour, and the same colour is
        // used for its text.
        holder.view_item_status.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(
                4,
                -1,
                1,
                CommunityConstants.getMainColor(module_data))
        );
        holder.view_item_status.setPadding(Util.toDip(2), Util.toDip(1), Util.toDip(2), Util.toDip(1));
        holder.view_item_status.setText(bean.getForum_title());
        holder.view_item_status.setTextColor(CommunityConstants.getMainColor(module_data));

        // A null or empty image list hides the whole thumbnail row with GONE.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            Util.setVisibility(holder.view_item_1_pics_ll, View.VISIBLE);
            ArrayList<ImageData> imagesArray = bean.getImages();
            ImageData imagesData;
            // Visibility is reset to one visible slot before the counts are checked, so a recycled
            // holder never shows stale images. INVISIBLE keeps the empty slots' space, so the
            // first thumbnail stays one third wide. For example, two images show slots 1 and 2,
            // and slot 3 stays invisible.
            Util.setVisibility(holder.view_item_1_iv1, View.VISIBLE);
            Util.setVisibility(holder.view_item_1_iv2, View.INVISIBLE);
            Util.setVisibility(holder.view_item_1_iv3_fl, View.INVISIBLE);

            imagesData = imagesArray.get(0);
            CommunityCommonUtil.loadImage(mContext, imagesData, holder.view_item_1_iv1, indexpic_w, indexpic_h, 0);

            if (imagesArray.size() > 1) {
                Util.setVisibility(holder.view_item_1_iv2, View.VISIBLE);
                Util.setVisibility(holder.view_item_1_iv3_fl, View.INVISIBLE);
                imagesData = imagesArray.get(1);
                CommunityCommonUtil.loadImage(mContext, imagesData, holder.view_item_1_iv2, indexpic_w, indexpic_h, 0);
            } else {
                Util.setVisibility(holder.view_item_1_iv2, View.INVISIBLE);
            }
            if (imagesArray.size() > 2) {
                Util.setVisibility(holder.view_item_1_iv3_fl, View.VISIBLE);
                Util.setVisibility(holder.view_item_1_iv3, View.VISIBLE);
                // The count label appears only when a third image exists and shows `getPics_num`,
                // the bean's total, which can be larger than the three images loaded.
                Util.setVisibility(holder.view_item_iv_num, View.VISIBLE);
                Util.setText(holder.view_item_iv_num, bean.getPics_num());
                imagesData = imagesArray.get(2);
                CommunityCommonUtil.loadImage(mContext, imagesData, holder.view_item_1_iv3, indexpic_w, indexpic_h, 0);
            } else {
                Util.setVisibility(holder.view_item_1_iv3_fl, View.INVISIBLE);
            }
        } else {
            Util.setVisibility(holder.view_item_1_pics_ll, View.GONE);
        }
    }
}
