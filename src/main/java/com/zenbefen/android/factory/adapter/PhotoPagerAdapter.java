/*
 * Shows a swipeable gallery of zoomable photos from a PhotosBean, and adds one extra last page
 * that hosts a related-gallery pager whenever the page count exceeds the number of images. Each
 * page is inflated the first time its position is requested and kept in a SparseArray, so later
 * destroy and instantiate calls only detach and reattach the same view. The related page's
 * contents come from IRelateTujiCallback. The same callback also receives each photo's show and
 * hide events. ITujiItemCallback gets each photo view after its bitmap loads.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.IRelateTujiCallback;
import com.zenbefen.android.factory.callbacks.ITujiItemCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
	/**
	 * Page count reported by getCount; when it is larger than the image count, the last position
	 * becomes the related-gallery page instead of a photo.
	 */
	private int size;
	private PhotosBean photosBean;
	private Context mContext;
	private ITujiItemCallback callback;
	/**
	 * Pages keyed by position; entries are only added, so a position's view is built once and
	 * reused each time the pager asks for it again.
	 */
	private SparseArray<View> itemViews;
	private IRelateTujiCallback relateTujiCallback;
	
	public PhotoPagerAdapter(PhotosBean photosBean, Context mContext, int size) {
		this.photosBean = photosBean;
		this.mContext = mContext;
		this.size = size;
		itemViews = new SparseArray<View>();
	}
	
	/**
	 * Follows the PagerAdapter contract: the pager only sees the new count after
	 * notifyDataSetChanged is called.
	 */
	public void setSize(int size) {
		this.size = size;
	}
	
	public void setRelateTujiCallback(IRelateTujiCallback relateTujiCallback) {
		this.relateTujiCallback = relateTujiCallback;
	}
	
	public void setTujiItemCallBack(ITujiItemCallback callback) {
        this.callback = callback;
    }

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Only detaches the page; the view stays in itemViews, so instantiating the position again
	 * reattaches it without reloading the image.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public Object instantiateItem(View collection, final int position) {
		View view;
		// Example: 5 images and size 6 make position 5 the related page, while with size 5 every
		// position is a photo.
		if (position == getCount() - 1 && photosBean.getImgs() != null && getCount() > photosBean.getImgs().size()) {
			view = itemViews.get(position);
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_pic_base, null);
				NestViewPager mRelateViewPager = (NestViewPager) view.findViewById(R.id.photodetail_pagerview);
				RelativeLayout mRelateItemLayout = (RelativeLayout) view.findViewById(R.id.photodetail_item_layout);
				LinearLayout mRelateIndicator = (LinearLayout) view.findViewById(R.id.photodetail_indicator_layout);
				// The callback is only consulted when this page is first inflated; a callback set
				// later does not fill an already cached page.
				if (relateTujiCallback != null) {
					relateTujiCallback.initModuleGridViews(mRelateViewPager, mRelateItemLayout, mRelateIndicator);
				}
				itemViews.put(position, view);
			}
			((ViewPager) collection).addView(view, 0);
		} else {
			view = itemViews.get(position);
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.photo_pager, null);
				final PhotoView img = (PhotoView) view.findViewById(R.id.photo_pager_img);
				final ImageView emptyView = (ImageView) view.findViewById(R.id.photo_empty_img);

				// In the photo branch the position indexes the image list directly, so it must be
				// below the image count.
				ImageData bean = photosBean.getImgs().get(position);
				ImageLoaderUtil.loadingImg(mContext, bean.url, img, R.drawable.transparence, new CoreImageLoaderUtil.LoadingImageListener() {
					@Override
					public void onLoadFailed() {
					}
		
					@Override
					public <T> void onResourceReady(T resource) {

				        // The loader's resource is treated as a Bitmap; its size drives the
				        // placeholder's aspect ratio below.
				        int imgWidth = ((Bitmap)resource).getWidth();
				        int imgHeight = ((Bitmap)resource).getHeight();
						emptyView.getLayoutParams().width = Variable.WIDTH;
						// Multiplying before dividing keeps integer precision: with WIDTH 1080 and
						// an 800x600 bitmap the height is 1080 * 600 / 800 = 810.
						emptyView.getLayoutParams().height = Variable.WIDTH * imgHeight / imgWidth;

						// The field is read when loading finishes, not when the page is built, so
						// a callback set after instantiation still receives the view.
						if(callback != null){
				            callback.callback(position, img, emptyView);
				        }
					}
				}, 0, 0);
				
				img.setOnImageViewShowListener(new OnImageViewShowListener() {
					@Override
					public void show() {
						// Read at event time, so show and hide reach whichever related callback is
						// current.
						if (relateTujiCallback != null) {
							relateTujiCallback.show();
						}
					}
				});
				
				img.setOnImageViewHideListener(new OnImageViewHideListener() {
					@Override
					public void hide() {
						if (relateTujiCallback != null) {
							relateTujiCallback.hide();
						}
					}
				});
				itemViews.put(position, view);
			}
			((ViewPager) collection).addView(view, 0);
		}
		return view;
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so page state is not restored after the pager is recreated.
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every notifyDataSetChanged makes the pager drop and re-instantiate all pages; the cached
		// views make that a reattach rather than a rebuild.
		return POSITION_NONE;
	}

}
