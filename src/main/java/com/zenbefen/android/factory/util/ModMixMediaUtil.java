/*
 * Gathers helpers for a mixed-media screen: styling a video SeekBar from configured colors,
 * loading a cover image with a fallback resource, and building and sending cloud statistics
 * records for live and on-demand playback. Statistics work in two steps. First, getLiveCloudBean
 * or getVodCloudBean copies a channel or vod bean into a CloudStatisticsShareBean. Then the
 * on/send methods hand that bean to CloudStatisticsUtil with an event name. For live playback,
 * onLiveStatisticsAction returns the executor produced by sendLiveOnlineContent, and
 * sendStatisticsLiveDisconnet is the matching exit call that reports the play time. All members
 * are static, and the class keeps no fields.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class ModMixMediaUtil {
	/**
	 * 纯色圆角背景
	 * */
	public static GradientDrawable getGradientDrawable(int backcolor) {
		GradientDrawable mark_bg = new GradientDrawable();
		mark_bg.setColor(backcolor);
		// setCornerRadii takes an x and a y radius for each corner in the order top-left,
		// top-right, bottom-right, bottom-left, so filling all eight entries with Util.toDip(2)
		// rounds every corner alike.
		int r = Util.toDip(2);
		mark_bg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
		return mark_bg;
	}
	
	/**
	 * Builds the three-layer progress drawable from colors read under attrs/ keys in
	 * ConfigureUtils.config_map, each with a hex fallback, then resets the bar to zero progress.
	 */
	public static void setSeekBarBg(Context mContext,SeekBar seekbar) {
		int backColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressBackColor", "#777777");
		int startColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressStartColor", "#f1a24d");
		int endColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressEndColor", "#ef4850");
		
		int secondStartColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressStartColor", "#585757");
		int secondEndColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressEndColor", "#585757");
		GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{backColor,backColor});
		background.setCornerRadius(Util.dip2px(3));
		// Each layer is inset by Util.toDip(15) at top and bottom and by nothing at the sides, so
		// the drawn track is shorter than the bar by that inset on each edge but keeps the full
		// width for progress.
		InsetDrawable insetDrawable = new InsetDrawable(background, Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));

		GradientDrawable progress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor,endColor});
		progress.setShape(GradientDrawable.RECTANGLE);
		progress.setCornerRadius(Util.dip2px(3));
		InsetDrawable progressInset = new InsetDrawable(progress,Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));
		// A ClipDrawable with LEFT gravity and HORIZONTAL orientation shows its content from the
		// left in proportion to its level, which the bar sets from progress; a level of 5000 out
		// of 10000 shows the left half.
		ClipDrawable clipDrawable = new ClipDrawable(progressInset, Gravity.LEFT, ClipDrawable.HORIZONTAL);

		
		// The colors are listed end color first, so secondEndColor sits on the left; with both
		// defaults at #585757 the buffered band is one flat color.
		GradientDrawable secondprogress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{secondEndColor,secondStartColor});
		secondprogress.setShape(GradientDrawable.RECTANGLE);
		secondprogress.setCornerRadius(Util.dip2px(3));
		InsetDrawable secondprogressInset = new InsetDrawable(secondprogress,Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));
		ClipDrawable secondclipDrawable = new ClipDrawable(secondprogressInset, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		
		// Layer order sets drawing order: background first, then secondary progress, then progress
		// on top, so the buffered part never covers the played part.
		Drawable[] layer = new Drawable[3];
		layer[0]=insetDrawable;
		layer[1]=secondclipDrawable;
		layer[2]=clipDrawable;
		LayerDrawable layerDrawable = new LayerDrawable(layer);
		// The ids tell the SeekBar which layer to drive for progress and which for secondary
		// progress, so each clip layer follows the right value.
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.secondaryProgress);
		layerDrawable.setId(2, android.R.id.progress);
		seekbar.setProgressDrawable(layerDrawable);
		seekbar.setProgress(0);
		// getThumb() must return a drawable here, so the SeekBar needs a thumb set before this
		// call; the offset is half the thumb's intrinsic width.
		seekbar.setThumbOffset(seekbar.getThumb().getIntrinsicWidth()/2);
	}
	
	/**
	 * Shows default_pic directly when there is no image data, no URL, or an Activity context that
	 * is finishing or destroyed. Otherwise it passes an option map to ImageLoaderUtil.loadingImg.
	 * A default_pic of 0 is first replaced with ImageLoaderUtil.loading_50, so the fallback and
	 * placeholder are never resource 0.
	 */
	public static void loadImage(Context mContext, ImageData imagesData, ImageView imageView,
            int width, int height,int default_pic) {
    	if(default_pic == 0){
    		default_pic =ImageLoaderUtil.loading_50;
    	}
		if (imagesData == null || isActivityFinishing(mContext)) {
			ThemeUtil.setImageResource(mContext,imageView,default_pic);
			return;
		}
		if (TextUtils.isEmpty(imagesData.getUrl())) {
			ThemeUtil.setImageResource(mContext,imageView,default_pic);
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();	
		map.put(ImageLoaderUtil.IMAGE_URL, "" + (TextUtils.isEmpty(imagesData.getUrl()) ? "" : imagesData.getUrl()));
		int pic_w = 0;
		if (!TextUtils.isEmpty("" + imagesData.getWidth())) {
			pic_w = imagesData.getWidth();
		}
		int pic_h = 0;
		if (!TextUtils.isEmpty("" + imagesData.getHeight())) {
			pic_h = imagesData.getHeight();
		}
		map.put(ImageLoaderUtil.PLEASE_HOLDER, default_pic);
		// Sizes travel as "w,h" strings; an image stored at 640 by 360 and shown at 320 by 180
		// gives "640,360" and "320,180".
		map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, pic_w + "," + pic_h);
		map.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + height);
		ImageLoaderUtil.loadingImg(mContext, imageView, map, null);
    }
	/**
	 * Before Jelly Bean MR1, where Activity.isDestroyed does not exist, isFinishing stands in;
	 * from that level on only a destroyed Activity counts. Any context that is not an Activity
	 * returns false.
	 */
	@SuppressLint("NewApi")
	private static boolean isActivityFinishing(Context mContext){
		if(mContext instanceof Activity){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
	            return ((Activity) mContext).isFinishing();
	        }
	        return ((Activity) mContext).isDestroyed();
		}
		return false;
	}

	/**
	 * Returns null for a null channel, and the send methods below treat a null bean as nothing to
	 * report. The channel id fills both id and content_id.
	 */
	public static CloudStatisticsShareBean getLiveCloudBean(MixMediaChannelBean mLiveChannelBean){
		CloudStatisticsShareBean cloudBean = null;
		if (mLiveChannelBean != null) {
			cloudBean = new CloudStatisticsShareBean();
			cloudBean.setId(mLiveChannelBean.getId());
			cloudBean.setBundle_id("live");
			cloudBean.setContent_id(mLiveChannelBean.getId());
			cloudBean.setTitle(mLiveChannelBean.getName());
			cloudBean.setStsatis_sign("live");
			cloudBean.setContent_type(String.valueOf(CloudContentType.live));
		}
		return cloudBean;
	}
    
    /**
     * 直播播放云统计事件采集
     */
    public static ScheduledExecutorService onLiveStatisticsAction(Context mContext,CloudStatisticsShareBean cloudBean){
    	ScheduledExecutorService mScheduledExecutorService = null;
        if (cloudBean != null) {
            // The click event is sent before online reporting starts. The executor from
            // sendLiveOnlineContent is returned so the caller can keep it for the session; a null
            // cloudBean returns null.
            CloudStatisticsUtil.sendLiveContent(mContext,cloudBean, String.valueOf(CloudEvent.click));
            mScheduledExecutorService = CloudStatisticsUtil.sendLiveOnlineContent(mContext,cloudBean);
        }
        return mScheduledExecutorService;
    }
    
    /**
     * 直播退出时发送的云统计事件采集
     */
    public static void sendStatisticsLiveDisconnet(Context mContext,CloudStatisticsShareBean cloudBean,long onLivePlayTime) {
        if (cloudBean != null) {
            // onLivePlayTime is divided by 1000 with integer division, so 65400 becomes "65". The
            // duration event is sent before the disconnect event.
            cloudBean.setData_num(ConvertUtils.toString((onLivePlayTime / 1000)));
            CloudStatisticsUtil.sendLiveContent(mContext,cloudBean, String.valueOf(CloudEvent.duration));
            CloudStatisticsUtil.sendLiveOnDisContent(mContext,cloudBean);
        }
    }
    
    /**
     * Sends a click event for the vod record through sendContent; a null bean sends nothing.
     */
    public static void vodPageFinished(Context mContext,CloudStatisticsShareBean mVodBean){
		if (mVodBean != null) {
			CloudStatisticsUtil.sendContent(mContext,mVodBean, String.valueOf(CloudEvent.click));
		}
	}
    
    public static void vodCollectEvent(Context mContext, CloudStatisticsShareBean mVodBean) {
		if (mVodBean != null) {
			CloudStatisticsUtil.sendContent(mContext, mVodBean, String.valueOf(CloudEvent.collect));
		}
	}
    
    /**
     * The duration is passed through as given with no unit conversion, and it is sent keyed on the
     * vod's content id.
     */
    public static void onVodStatisticAction(Context mContext, CloudStatisticsShareBean mVodBean, String onVideoPlayTime) {
		if (mVodBean != null) {
			// This writes data_num on the caller's bean, so the bean keeps the last duration
			// afterwards, and it goes through sendDuraContent rather than sendContent.
			mVodBean.setData_num(onVideoPlayTime);
			CloudStatisticsUtil.sendDuraContent(mContext, mVodBean, String.valueOf(CloudEvent.duration));
		}
	}
    
	/**
	 * Copies the vod's site, column, content and module fields, and falls back to a bundle id of
	 * "vod" when the vod has none. Returns null for a null vod.
	 */
	public static CloudStatisticsShareBean getVodCloudBean(VodBean mVodBean){
		CloudStatisticsShareBean cloudBean = null;
		if (mVodBean != null) {
			cloudBean = new CloudStatisticsShareBean();
			cloudBean.setSite_id(mVodBean.getSite_id());
			if (TextUtils.isEmpty(mVodBean.getBundle_id())) {
				cloudBean.setBundle_id("vod");
			} else {
				cloudBean.setBundle_id(mVodBean.getBundle_id());
			}
			
			cloudBean.setColumn_id(mVodBean.getColumn_id());
			cloudBean.setColumn_name(mVodBean.getColumn_name());
			cloudBean.setContent_fromid(mVodBean.getContent_fromid());
			cloudBean.setContent_id(mVodBean.getContent_id());
			cloudBean.setPublish_time(mVodBean.getPublish_time());
			cloudBean.setTitle(mVodBean.getTitle());
			cloudBean.setModule_id(mVodBean.getModule_id());
			cloudBean.setContent_type(String.valueOf(CloudContentType.content));

		}
		return cloudBean;
	}
}
