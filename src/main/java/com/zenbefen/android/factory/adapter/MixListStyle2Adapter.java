/*
 * A ListView adapter for a news list that builds each row from a style chosen by the bean's cssid.
 * On the first append into an empty list, appendData moves the leading slide beans into the header
 * slider and the module beans into the card view. It then strips those beans from the rows and
 * inserts the extra ads and the CDSP feed ad at their positions. getView builds rows through
 * getViewByCssid, and getItemViewType must map cssids in the same way so recycled views match.
 * setModuleData must run before any row is built, and the inherited listView must be set before
 * the first append.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixListUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2BaseUI;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI21;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI23;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI32;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI33;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI49;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI5;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI9;
import com.zenbefen.android.factory.views.mixlist.MixStyle2ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 资讯模板Adapter
 */

public class MixListStyle2Adapter extends DataListAdapter {

    /**
     * Holds the last type returned by getItemViewType. It is written there and never read
     * elsewhere.
     */
    private int item_Type = 1;
    private boolean showModule = false;
    private Context mContext;
    private FinalDb fdb;
    private String shouldShowSlideTitle;
    /**
     * module_data is read with get("sign") whenever a new row is built, so it must be non-null by
     * then.
     */
    private Map<String, String> module_data, list_data;

    /**
     * A cached copy of the inherited listView, refreshed by getHeaderView and by appendData when
     * it is unset.
     */
    private DataListView listViewLayout;

    /**
     * The feed ad placed by appendData at adPos counted from 1 across the whole list.
     */
    protected NewsBean adcdspBean;
    /**
     * The CDSP view of the most recently bound style-49 row that has one. resetCdspViewState acts
     * on it.
     */
    private View cdspFeedView;
    /**
     * When set, this view becomes an extra last slide in the header slider and is moved into that
     * page by initImageView.
     */
    private View cdspAdView;

    /**
     * Upper bound on view types. getItemViewType returns the numeric cssid of a style that
     * getViewByCssid builds, all of them in 0..100.
     */
    private static int MAX_ITEM_COUNT = 101;

    /** Cssids that getViewByCssid builds a style of their own for. */
    private static final List<Integer> STYLE_CSSIDS = Arrays.asList(49, 5, 23, 32, 33, 21);

    /**
     * Kept as a string and turned into a boolean with ConvertUtils.toBoolean only when the slider
     * is built.
     */
    public void setShouldShowSlideTitle(String shouldShowSlideTitle) {
        this.shouldShowSlideTitle = shouldShowSlideTitle;
    }

    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
    }

    /**
     * Re-reads listView on each call, so it also keeps listViewLayout current.
     */
    public View getHeaderView() {
        listViewLayout = listView;
        return listViewLayout != null ? listViewLayout.getHeaderView() : null;
    }

    public void setAdcdspBean(NewsBean adcdspBean) {
        this.adcdspBean = adcdspBean;
    }

    public void setCDSPAdView(View cdspAdView) {
        this.cdspAdView = cdspAdView;
    }

    public void setShowModule(boolean showModule) {
        this.showModule = showModule;
    }

    public MixListStyle2Adapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb) {
        super(itemViewCallBack);
        this.mContext = context;
        this.fdb = fdb;
    }

    /**
     * The header is hidden so that an emptied list shows no stale slider. The next first-page
     * append shows it again if slide beans arrive.
     */
    @Override
    public void clearData() {
        super.clearData();
        View headerView = getHeaderView();
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * All the header, card and ad work runs only when the adapter is empty, which means the first
     * page after construction or clearData. Later pages go straight to the base append.
     */
    @Override
    public void appendData(ArrayList newDatas) {
        if (listViewLayout == null) {
            listViewLayout = listView;
        }
        int totalCount = 0;
        if (getCount() == 0) {
            List<NewsBean> moduleItems = new ArrayList<>();
            List<SliderDataBean> sliderDataBeanList = new ArrayList<>();
            List<SliderDataBean> sliderAdDataList = new ArrayList<>();
            for (int i = 0; i < newDatas.size(); i++) {
                NewsBean bean = (NewsBean) newDatas.get(i);
                if (bean.isModule()) {
                    moduleItems.add(bean);
                } else if (bean.isSlide()) {
                    SliderDataBean sliderDataBean = MixListUtil.formatterBean(bean);
                    if (bean.isAd()) {
                        sliderAdDataList.add(sliderDataBean);
                    } else {
                        sliderDataBeanList.add(sliderDataBean);
                    }

                    // Counts slide beans, both ad and non-ad. Module beans are counted separately
                    // through moduleItems.size().
                    totalCount++;
                }
            }

            // A snapshot taken before the CDSP slide is added. That slide is not in newDatas, so
            // only this count is right for stripping rows later.
            final int tCount = totalCount;

            final SliderImageViewBase slideImageView = (SliderImageViewBase) getHeaderView();
            if (slideImageView != null) {
                if (totalCount > 0) {
                    // The CDSP slide goes after the non-ad slides and raises the page count. For
                    // example, 3 slides plus the CDSP ad give setImages a count of 4.
                    if (cdspAdView != null) {
                        SliderDataBean cdspSlide = new SliderDataBean();
                        cdspSlide.setCDSPAd(true);
                        cdspSlide.setTitle("");
                        sliderDataBeanList.add(cdspSlide);
                        totalCount += 1;
                    }
                    int width = Variable.WIDTH;
                    // The height starts from slideHeight, which defaults to 200 and is scaled by
                    // parseSize320. A non-empty ratio other than "0" replaces it with width times
                    // ratio. For example, a width of 1080 and the default "0.563" give a height of
                    // 608.
                    int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
                    String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
                    if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio)) {
                        height = (int) (width * ConvertUtils.toFloat(ratio, 1));
                    }
                    slideImageView.setAttr(mContext, module_data, width, height);
                    slideImageView.setPageIndicator(0);
                    slideImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
                    slideImageView.setSliderData(sliderDataBeanList, sliderAdDataList);
                    // Pages load lazily. The callback reads the slider data back from the view and
                    // fills each page through initImageView.
                    slideImageView.setImages(totalCount, new LoadImageCallback() {
                        @Override
                        public void loadImage(int pos, SliderImageViewItem item) {
                            initImageView(slideImageView.getSliderData(), pos, item);
                        }
                    });
                    slideImageView.show(mContext);

                    slideImageView.getPager().setOffscreenPageLimit(1);

                    slideImageView.setVisibility(View.VISIBLE);
                } else {
                    slideImageView.setVisibility(View.GONE);
                }
            }


            // Assumes the list view is already set. listViewLayout is taken from listView at the
            // top of this method.
            CompModuleBase cardItem = (CompModuleBase) listViewLayout.getCardView();

            if (cardItem != null) {
                if (showModule) {
                    // If the module view reports that it is not shown, the card header is removed
                    // from the list.
                    cardItem.initData(moduleItems, new CompModuleBase.INavigatorListener() {
                        @Override
                        public void handleCompModuleView(boolean isShow) {
                            if (!isShow) {
                                removeModuleView();
                            }
                        }
                    });

                } else {
                    cardItem.setVisibility(View.GONE);
                }
            }

            // Slide and module beans are removed from the rows by dropping the first tCount plus
            // moduleItems.size() entries. This relies on all of them coming first. For example, 10
            // beans with 3 slides and 1 module leave indices 4 to 9, which is 6 rows.
            ArrayList tempList = new ArrayList();
            tempList.addAll(newDatas);

            // newDatas is cleared and refilled in place, so the caller's list object ends up
            // holding only the rows and ads.
            newDatas.clear();
            int startIndex = tCount + moduleItems.size();
            if (tempList.size() > startIndex) {
                newDatas.addAll(tempList.subList(startIndex, tempList.size()));
            }

            // Extra ads are sorted by ascending adPos before inserting. Each insertion then lands
            // at its final index, since later inserts only shift entries after it. An adPos past
            // the rows puts the ad after the last row.
            if (exData != null) {
                Collections.sort(exData, new Comparator<NewsBean>() {
                    @Override
                    public int compare(NewsBean lhs, NewsBean rhs) {
                        return lhs.getAdPos() - rhs.getAdPos();
                    }
                });
                // For example, ads at adPos 2 and 5 go into 6 rows at index 2, which gives 7 rows,
                // and then at index 5.
                for (int i = 0; i < exData.size(); i++) {
                    NewsBean adbean = (NewsBean) exData.get(i);
                    int position = adbean.getAdPos();
                    newDatas.add(Math.min(position, newDatas.size()), adbean);
                }
            }

            try {
                // Because this branch runs only with getCount() at 0, the index is adPos - 1. For
                // example, adPos 3 goes to index 2 and needs at least 2 rows. An adPos of 0 or
                // less fails the second test and is skipped. Any exception is printed and the ad
                // is left out, while the rows are still appended.
                if (adcdspBean != null && newDatas.size() + getCount() + 1 >= adcdspBean.getAdPos() && getCount() < adcdspBean.getAdPos()) {
                    newDatas.add(adcdspBean.getAdPos() - getCount() - 1, adcdspBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every page, including the reshaped first one, reaches the list through the base append.
        super.appendData(newDatas);
    }

    /**
     * Assumes listViewLayout is a ListViewLayout. Any other DataListView type fails on this cast.
     */
    private void removeModuleView() {
        ((ListViewLayout) listViewLayout).removeCardHeaderView();
    }

    /**
     * A row UI is built and set up only for a new convertView, and its holder is stored as the
     * tag. A recycled view is reused as it is, which is safe only because getItemViewType gives
     * the same type to the same style. setData runs on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        MixListStyle2BaseUI itemView = (MixListStyle2BaseUI) convertView;
        MixStyle2ListViewHolder holder = null;
        if (convertView == null) {
            holder = new MixStyle2ListViewHolder();
            itemView = getViewByCssid(bean.getCssid(), bean.getModule_id(), module_data.get("sign"), position);
            itemView.initView(holder, itemView, fdb);
            itemView.setModuleData(module_data.get("sign"), module_data);
            itemView.setImageSize();
            itemView.resetView(holder, itemView);
            itemView.setTag(holder);
        } else {
            holder = (MixStyle2ListViewHolder) itemView.getTag();
        }
        itemView.setData(holder, bean);
        try {
            // Only style-49 rows can expose a CDSP view. Each such row that has one replaces the
            // stored view.
            if (itemView instanceof MixListStyle2UI49) {
                if (itemView.getCDSPView() != null)
                    cdspFeedView = itemView.getCDSPView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * An unparseable cssid is read with 9 given as the fallback. Any cssid without a style of its
     * own goes to style 5 for the "tuji" module and to style 9 otherwise. For example, cssid "12"
     * in "tuji" builds style 5.
     */
    public MixListStyle2BaseUI getViewByCssid(String cssid, String module_id, String sign, int position) {
        MixListStyle2BaseUI itemView;
        int css_id = ConvertUtils.toInt(cssid, 9);
        switch (css_id) {
            case 49:
                itemView = MixListStyle2UI49.getInstance(mContext);
                break;
            case 5:
                itemView = MixListStyle2UI5.getInstance(mContext);
                break;
            case 23:
                itemView = MixListStyle2UI23.getInstance(mContext);
                break;
            case 32:
                itemView = MixListStyle2UI32.getInstance(mContext);
                break;
            case 33:
                itemView = MixListStyle2UI33.getInstance(mContext);
                break;
            case 21:
                itemView = MixListStyle2UI21.getInstance(mContext);
                break;
            default:
                if (TextUtils.equals("tuji", module_id)) {
                    cssid = "5";
                    itemView = MixListStyle2UI5.getInstance(mContext);
                } else {
                    cssid = "9";
                    itemView = MixListStyle2UI9.getInstance(mContext);
                }
                break;
        }
        // Fallback rows get the mapped "5" or "9" here. All other rows keep their original string.
        itemView.setCssid(cssid);
        return itemView;
    }

    /**
     * Cssids with no style of their own map to the same 5/9 fallback as getViewByCssid. The two
     * must stay in step so that recycled views match their type.
     */
    @Override
    public int getItemViewType(int position) {
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        String cssid = bean.getCssid();
        // For example, "49" stays as type 49, while "12" becomes type 9 outside "tuji" and type 5
        // inside it.
        if (!STYLE_CSSIDS.contains(ConvertUtils.toInt(cssid, 9))) {
            if (TextUtils.equals("tuji", bean.getModule_id())) {
                cssid = "5";
            } else {
                cssid = "9";
            }
        }
        item_Type = ConvertUtils.toInt(cssid, 9);
        return item_Type;
    }

    @Override
    public int getViewTypeCount() {
        return MAX_ITEM_COUNT;
    }

    /**
     * Positions outside the slider data are ignored.
     */
    private void initImageView(List headerItems, int pos, SliderImageViewItem item) {
        if (pos < 0 || pos > headerItems.size() - 1) {
            return;
        }
        final SliderDataBean bean = (SliderDataBean) headerItems.get(pos);
        // A View can have only one parent, so the shared CDSP view is detached from its last page
        // before it is added to this one. The page's own content is cleared first.
        if (bean.isCDSPAd() && cdspAdView != null) {
            item.removeAllViews();
            if (cdspAdView.getParent() != null) {
                ((ViewGroup) cdspAdView.getParent()).removeView(cdspAdView);
            }
            item.addView(cdspAdView);
        } else {
            if (item.getSlider_suspend_view() != null) {
                item.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM月dd日"));
                item.getSuspend_title().setText(bean.getTitle());
            }
            ImageView image = item.getImageView();
            // The image URL is sized to the screen width and 0.56 of it. An empty URL shows the
            // loading placeholder instead.
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                String imgUrl = Util.getImageUrlByWidthHeight(bean.getImgUrl(),
                        Variable.WIDTH, (int) (Variable.WIDTH * 0.56));
                ImageLoaderUtil.loadingImg(mContext, imgUrl, image,
                        ImageLoaderUtil.loading_400);
            } else {
                ThemeUtil.setImageResource(mContext, image,
                        ImageLoaderUtil.loading_400);
            }

            // A tap records slide statistics when an outlink is present, then navigates using the
            // module id, title and source id. After that it logs an ad click for ad slides or
            // saves a browse-history entry for all others.
            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getOutlink())) {
                        NewsJsonUtil.onNewsSlideStatisticsAction(mContext, bean);
                    }

                    Map<String, String> map = new HashMap<>();
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());

                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(),
                            "", map), bean.getOutlink(), "", bundle);
                    if (bean.isAd()) {
                        Util.customADStatistics(mContext, "2", bean.getOutlink(), bean.getAd_id(), bean.getTitle(), bean.getClktracker());
                    } else {
                        BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(),
                                bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(),
                                bean.getTitle(), bean.getPublish_time(), "");
                    }
                }
            });
        }
    }


    /**
     * Does nothing until a style-49 row has exposed a CDSP view through getView.
     */
    public void resetCdspViewState() {
        if (cdspFeedView != null) {
            AdCDSPUtil.resetCDSPState(cdspFeedView, 3);
        }
    }

}
