/*
 * Shared helpers for community screens. Two methods fill a LinearLayout with image views sized
 * from picture dimensions, taken either from ImageData (loaded through loadImage) or from local
 * files (sized by decoding their bounds). Each of those views opens an image viewer at its own
 * index. Other helpers open a home page, prompt for login, estimate an AMR file's length by
 * walking its frames, and load a remote image, falling back to a placeholder when the data is
 * missing or the Activity is gone.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;

public class CommunityCommonUtil {
    /**
     * Adds one ImageView per entry to mPicsLayout, in list order. Each view gets a bottom margin
     * of Util.toDip(10.0f).
     */
    public static void setImgView(ArrayList<ImageData> pics, int width, Context mContext, String sign, LinearLayout mPicsLayout) {
        for (int i = 0; i < pics.size(); i++) {
            ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With no known size (width and height both 0), the view is a width-by-width square.
            // If only one of them is 0, the sized branch below is taken.
            if (pics.get(i).width == 0 && pics.get(i).height == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(0, 0, 0, Util.toDip(10.0f));
                img.setLayoutParams(params);
                loadImage(mContext, pics.get(i), img, width, width, 0);
            } else {
                int pics_width = pics.get(i).width;
                int pics_height = pics.get(i).height;
                LinearLayout.LayoutParams params;
                // Pictures wider than half of width are scaled to fill width, keeping their
                // aspect: for width 600 and an 800x400 picture, scale is 0.75 and the view is
                // 600x300. Narrower pictures are shown at twice their size, so 200x100 becomes
                // 400x200.
                if (pics_width > width / 2) {
                    float scale = (float) width / pics_width;
                    int height = (int) (pics_height * scale);
                    params = new LinearLayout.LayoutParams(width, height);
                    params.setMargins(0, 0, 0, Util.toDip(10.0f));
                    img.setLayoutParams(params);
                    loadImage(mContext, pics.get(i), img, width, height, 0);
                } else {
                    params = new LinearLayout.LayoutParams(pics_width * 2, pics_height * 2);
                    params.setMargins(0, 0, 0, Util.toDip(10.0f));
                    img.setLayoutParams(params);
                    loadImage(mContext, pics.get(i), img, pics_width * 2, pics_height * 2, 0);
                }
            }
            // position is captured per iteration, so each click opens the viewer at the picture
            // that was tapped.
            final int position = i;
            mPicsLayout.addView(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> pic = new ArrayList<>();
                    // Inside the click handler, the list parameter pics is still in scope until
                    // the local array of the same name is declared below, so this loop reads the
                    // list.
                    for (int i = 0; i < pics.size(); i++) {
                        pic.add(pics.get(i).url);
                    }
                    String[] pics = new String[pic.size()];
                    pic.toArray(pics);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", pics);
                    bundle.putInt("position", position);
                    // The viewer receives all urls and the start index under the keys urls and
                    // position, routed through Go2Util.join(sign, "ImageViewer", null).
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            });
        }
    }
    public static void setImgViewWithFile(ArrayList<String> pics, int width, Context mContext, String sign, LinearLayout mPicsLayout) {
        for (int i = 0; i < pics.size(); i++) {
            ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Sizes come from decoding each file's bounds. An undecodable file gives 0 for both
            // and falls into the square case.
            if (getImgWidth(pics.get(i)) == 0 && getImgHeight(pics.get(i)) == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(0, 0, 0, Util.toDip(10.0f));
                img.setLayoutParams(params);
                ImageLoaderUtil.loadingImg(mContext, new File(pics.get(i)),img,ImageLoaderUtil.loading_50);
            } else {
                int pics_width = getImgWidth(pics.get(i));
                int pics_height = getImgHeight(pics.get(i));
                LinearLayout.LayoutParams params;
                if (pics_width > width / 2) {
                    float scale = (float) width / pics_width;
                    int height = (int) (pics_height * scale);
                    params = new LinearLayout.LayoutParams(width, height);
                    params.setMargins(0, 0, 0, Util.toDip(10.0f));
                    img.setLayoutParams(params);
                    // Unlike setImgView, the load call takes no target size. Only the layout
                    // params differ between branches, and the placeholder is always loading_50.
                    ImageLoaderUtil.loadingImg(mContext, new File(pics.get(i)),img,ImageLoaderUtil.loading_50);
                } else {
                    params = new LinearLayout.LayoutParams(pics_width * 2, pics_height * 2);
                    params.setMargins(0, 0, 0, Util.toDip(10.0f));
                    img.setLayoutParams(params);
                    ImageLoaderUtil.loadingImg(mContext, new File(pics.get(i)),img,ImageLoaderUtil.loading_50);
                }
            }
            final int position = i;
            mPicsLayout.addView(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> pic = new ArrayList<>();
                    for (int i = 0; i < pics.size(); i++) {
                        // Here the viewer receives local file paths under the urls key.
                        pic.add(pics.get(i));
                    }
                    String[] pics = new String[pic.size()];
                    pic.toArray(pics);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", pics);
                    bundle.putInt("position", position);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            });
        }
    }

    /**
     * 进入个人主页
     *
     * @param c
     * @param sign
     * @param bundle
     */
    public static void goToHomePage(Context c, String sign, Bundle bundle) {
        // Opens CommunityStyle2HomePage as a detail screen, passing bundle through unchanged.
        Go2Util.startDetailActivity(c, sign, "CommunityStyle2HomePage", null, bundle);
    }

    /**
     * 点击登录
     *
     * @param mContext
     * @param sign
     */
    public static void goLogin(Context mContext, String sign) {
        // The toast is shown before the login flow starts; sign is passed on to LoginUtil.goLogin.
        CustomToast.showToast(mContext, "请先登录", 100);
        LoginUtil.getInstance(mContext).goLogin(sign, null);
    }

    /**
     * 获取amr文件的播放长度
     *
     * @param file
     * @return
     * @throws IOException
     */
    public static long getAmrDuration(File file) throws IOException {
        // Starts at -1 and is raised only by the per-frame addition after the loop, plus the
        // size-based estimate if a read comes up short.
        long duration = -1;
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            long length = file.length();//文件的长度
            // Scanning skips the first 6 bytes of the file.
            int pos = 6;//设置初始位置
            int frameCount = 0;//初始帧数
            int packedPos = -1;
            byte[] datas = new byte[1];//初始数据值
            // For an empty file, or one of at most 6 bytes, the loop never runs and the result is
            // -1.
            while (pos < length) {
                randomAccessFile.seek(pos);
                // A short read ends the scan and sets a size-based estimate, (length - 6) / 650.
                // The frames counted so far are still added after the loop.
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // The index is bits 3 to 6 of the byte, and masking with 0x0F keeps it in 0..15
                // even for negative bytes, so packedSize is never indexed out of range. For byte
                // 0x3C the index is 7, packedSize[7] is 31 and pos advances by 32; indexes 9 to 15
                // advance it by just 1.
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }
            // Each counted frame adds 20; three frames on a complete scan give -1 + 60 = 59.
            duration += frameCount * 20;//帧数*20
        } finally {
            // The file is closed in finally even when seek or read throws, and the IOException
            // still propagates.
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return duration;
    }

    public static void loadImage(Context mContext, ImageData imagesData, ImageView imageView, int width, int height, int default_pic) {
        // A default_pic of 0 means no placeholder was chosen, so loading_400 is used.
        if (default_pic == 0) {
            default_pic = ImageLoaderUtil.loading_400;
        }
        // A null image, or an Activity that is finishing or destroyed, gets only the placeholder
        // resource and no loader call.
        if (imagesData == null || isActivityFinishing(mContext)) {
            ThemeUtil.setImageResource(mContext, imageView, default_pic);
        } else {
            if (TextUtils.isEmpty(imagesData.getUrl())) {
                ThemeUtil.setImageResource(mContext, imageView, default_pic);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(imagesData.getUrl()) ? "" : imagesData.getUrl());
                int pic_w = 0;
                if (!TextUtils.isEmpty(imagesData.getWidth() + "")) {
                    pic_w = imagesData.getWidth();
                }
                int pic_h = 0;
                if (!TextUtils.isEmpty(imagesData.getHeight() + "")) {
                    pic_h = imagesData.getHeight();
                }
                map.put(ImageLoaderUtil.PLEASE_HOLDER, default_pic);
                // The loader gets the picture's original size and the target size as comma-joined
                // strings, for example 800,400 and 600,300.
                map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, pic_w + "," + pic_h);
                map.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + height);
                ImageLoaderUtil.loadingImg(mContext, imageView, map, null);
            }
        }
    }
    @SuppressLint("NewApi")
    private static boolean isActivityFinishing(Context mContext) {
        boolean isFinishing = false;
        if (mContext instanceof Activity) {
            if (Build.VERSION.SDK_INT < 17) {
                isFinishing = ((Activity) mContext).isFinishing();
            } else {
                isFinishing = ((Activity) mContext).isDestroyed();
            }
        }
        return isFinishing;
    }

    public static int getImgWidth(String file){
        BitmapFactory.Options options;
        try {
            options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no bitmap memory is allocated; a file that cannot be
            // decoded leaves outWidth at -1, which is returned as 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
        return Math.max(0, options.outWidth);
    }

    public static int getImgHeight(String file){
        BitmapFactory.Options options;
        try {
            options = new BitmapFactory.Options();
            // Mirrors getImgWidth, but for the height.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
        return Math.max(0, options.outHeight);
    }
}
