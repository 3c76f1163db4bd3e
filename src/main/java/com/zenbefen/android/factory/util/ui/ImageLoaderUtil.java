/*
 * Loads images into ImageViews through Glide and rewrites addresses that carry a size marker.
 * Every loadingImg overload except the no-animation one goes through the generic load. load skips
 * dead activities and shows the placeholder for a blank model. Otherwise it starts a drawable
 * request or, when a listener is given, a bitmap request that reports success or failure. For the
 * map path, callers pack the address, placeholder and sizes with setImageLoadMap. These are parsed
 * back, the size marker in the address is filled by getImageUrlByWidthHeight, and the same display
 * size is passed to load. clearImageCache clears memory on the main thread and the disk cache on a
 * background thread.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenbefen.android.library.CoreImageLoaderUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载（Glide）
 * <p>
 * A placeholder resource of 0 means none: the view keeps nothing while loading and on failure.
 * A width or height of 0 or less loads the image at the view's size.
 */
public class ImageLoaderUtil {

    private static final String TAG = "ImageLoaderUtil";

    /** 加载参数 map 的键：图片地址（String） */
    public static final String IMAGE_URL = "image_url";
    /** 加载参数 map 的键：图片原始宽高，"宽,高" 字符串，如 "640,360" */
    public static final String ORIGINAL_WIDTH_HEIGHT = "original_width_height";
    /** 加载参数 map 的键：显示宽高（px），"宽,高" 字符串 */
    public static final String WIDTH_HEIGHT = "width_height";
    /** 加载参数 map 的键：默认图资源 id（Integer） */
    public static final String PLEASE_HOLDER = "please_holder";

    /** 图片地址中的尺寸占位起始标记 */
    private static final String SIZE_START = "{$hgPicSizeStart}";
    /** 图片地址中的尺寸占位结束标记 */
    private static final String SIZE_END = "{$hgPicSizeEnd}";

    /** 小图默认图 */
    public static int loading_50 = com.zenbefen.android.factory.R.drawable.default_logo_50;
    /** 大图默认图 */
    public static int loading_400 = com.zenbefen.android.factory.R.drawable.default_logo_loading_400;

    /**
     * 不带渐显动画加载图片，加载中与失败时显示默认图
     */
    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int defaultRes,
                                             int width, int height) {
        // Checks only for null, not for a finishing activity, unlike load.
        if (context == null || imageView == null) {
            return;
        }
        // dontAnimate drops Glide's fade-in, and defaultRes serves as both the loading and the
        // failure image.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).override(width, height)
                .dontAnimate().into(imageView);
    }

    /**
     * 加载网络图片，无默认图，按控件大小
     */
    public static void loadingImg(Context context, String url, ImageView imageView) {
        // Placeholder 0 and size 0 mean no default image and decoding at the view's size.
        load(context, url, imageView, 0, null, 0, 0);
    }

    /**
     * 加载网络图片，加载中与失败时显示默认图
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder, null, 0, 0);
    }

    /**
     * 加载网络图片，按指定宽高（px）解码，无默认图
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, imageView, 0, null, width, height);
    }

    /**
     * 加载网络图片，按指定宽高（px）解码，加载中与失败时显示默认图
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  int width, int height) {
        load(context, url, imageView, placeholder, null, width, height);
    }

    /**
     * 加载网络图片并回调结果；listener 不为空时以 Bitmap 解码，onResourceReady 收到 Bitmap
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  CoreImageLoaderUtil.LoadingImageListener listener, int width, int height) {
        load(context, url, imageView, placeholder, listener, width, height);
    }

    /**
     * 加载本地图片文件
     */
    public static void loadingImg(Context context, File file, ImageView imageView, int placeholder) {
        // A File model goes through the same generic path as a URL string.
        load(context, file, imageView, placeholder, null, 0, 0);
    }

    /**
     * 按参数 map 加载图片（键见 {@link #IMAGE_URL}、{@link #PLEASE_HOLDER}、{@link #WIDTH_HEIGHT}、
     * {@link #ORIGINAL_WIDTH_HEIGHT}）；地址中的尺寸占位按显示宽高填入。无地址时只显示默认图
     */
    public static void loadingImg(Context context, ImageView imageView, Map<String, ?> map,
                                  CoreImageLoaderUtil.LoadingImageListener listener) {
        // A null map returns without touching the view, so any earlier image stays.
        if (imageView == null || map == null) {
            return;
        }
        // Accepts an Integer, as setImageLoadMap stores, or numeric text. Anything else gives 0,
        // meaning no placeholder.
        int placeholder = toInt(map.get(PLEASE_HOLDER));
        // The size is parsed once and used both for the address and for override, so the decoded
        // size matches the requested one.
        int[] size = parseSize(map.get(WIDTH_HEIGHT));
        // An empty address sends load down its blank-model branch: placeholder shown and
        // onLoadFailed called.
        String url = getImageUrlByWidthHeight(map, size[0], size[1]);
        load(context, url, imageView, placeholder, listener, size[0], size[1]);
    }

    /**
     * 组装加载参数 map
     *
     * @param url            image url, may hold the size placeholder
     * @param placeholder    default drawable id, 0 for none
     * @param width          display width in px
     * @param height         display height in px
     * @param originalWidth  source image width in px, 0 if unknown
     * @param originalHeight source image height in px, 0 if unknown
     */
    public static Map<String, Object> setImageLoadMap(String url, int placeholder, int width, int height,
                                                      int originalWidth, int originalHeight) {
        // Sizes are stored as "w,h" text so parseSize can read them back. A null url is stored as
        // "".
        Map<String, Object> map = new HashMap<>();
        map.put(IMAGE_URL, url == null ? "" : url);
        map.put(PLEASE_HOLDER, placeholder);
        map.put(WIDTH_HEIGHT, width + "," + height);
        map.put(ORIGINAL_WIDTH_HEIGHT, originalWidth + "," + originalHeight);
        return map;
    }

    /**
     * 取 map 中的图片地址，并把尺寸占位（{$hgPicSizeStart}…{$hgPicSizeEnd}，或只有起始标记）换成
     * "宽x高/"。已知原图尺寸时，请求尺寸按比例缩小到不超过原图。
     *
     * @return the sized url; "" when the map has no url
     */
    public static String getImageUrlByWidthHeight(Map<String, ?> map, int width, int height) {
        if (map == null) {
            return "";
        }
        Object value = map.get(IMAGE_URL);
        // Non-String values are read through toString() and trimmed.
        String url = value == null ? "" : value.toString().trim();
        // An address without the start marker is returned as is, and the sizes are ignored.
        if (url.isEmpty() || !url.contains(SIZE_START)) {
            return url;
        }
        int[] original = parseSize(map.get(ORIGINAL_WIDTH_HEIGHT));
        // The requested size is scaled down, never up, so it does not exceed the original.
        // Example: display 800x400 with original 640x360 gives scale min(0.8, 0.9) = 0.8, so
        // 640x320. With display 300x200, the ratios 2.13 and 1.8 are capped at 1, so the size
        // stays 300x200.
        if (width > 0 && height > 0 && original[0] > 0 && original[1] > 0) {
            float scale = Math.min(1f, Math.min((float) original[0] / width, (float) original[1] / height));
            // Math.max keeps each side at least 1 after rounding a very small scale.
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
        }
        // With no usable size the marker is simply removed, leaving the plain address.
        String size = width > 0 && height > 0 ? width + "x" + height + "/" : "";
        int start = url.indexOf(SIZE_START);
        // The end marker is searched only after the start, and the whole span between them is
        // replaced. Example: "a/{$hgPicSizeStart}x{$hgPicSizeEnd}b.jpg" at 640x320 becomes
        // "a/640x320/b.jpg".
        int end = url.indexOf(SIZE_END, start);
        if (end >= 0) {
            return url.substring(0, start) + size + url.substring(end + SIZE_END.length());
        }
        // With only the start marker, every occurrence of it is replaced by the size text.
        return url.replace(SIZE_START, size);
    }

    /**
     * 清除图片缓存（内存与磁盘）；可在任意线程调用，磁盘部分总在后台线程执行
     */
    public static void clearImageCache(Context context) {
        if (context == null) {
            return;
        }
        // Uses the application context so the Glide singleton is not tied to an activity.
        final Glide glide = Glide.get(context.getApplicationContext());
        Runnable clearDisk = new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        };
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the work is
        // split by the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(clearDisk, "clear-image-cache").start();
        } else {
            // From a worker thread the memory clear is posted to the main thread, and the disk
            // clear runs here, so the call blocks until the disk is cleared.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    glide.clearMemory();
                }
            });
            clearDisk.run();
        }
    }

    private static <T> void load(Context context, T model, ImageView imageView, int placeholder,
                                 final CoreImageLoaderUtil.LoadingImageListener listener, int width, int height) {
        if (imageView == null || !canLoad(context)) {
            return;
        }
        // Clearing cancels any earlier request for this view, so a late result cannot replace the
        // placeholder, for example in a recycled row.
        if (model == null || (model instanceof String && TextUtils.isEmpty(((String) model).trim()))) {
            Glide.clear(imageView);
            setPlaceholder(imageView, placeholder);
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        // Both sides must be positive, otherwise Glide uses the view's own size.
        boolean sized = width > 0 && height > 0;
        if (listener == null) {
            DrawableRequestBuilder<T> request = Glide.with(context).load(model);
            // Placeholder 0 is skipped so Glide never gets resource id 0.
            if (placeholder != 0) {
                request = request.placeholder(placeholder).error(placeholder);
            }
            if (sized) {
                request = request.override(width, height);
            }
            request.into(imageView);
            return;
        }
        // asBitmap makes the listener receive a decoded Bitmap rather than a drawable.
        BitmapRequestBuilder<T, Bitmap> request = Glide.with(context).load(model).asBitmap();
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        if (sized) {
            request = request.override(width, height);
        }
        request.listener(new RequestListener<T, Bitmap>() {
            @Override
            public boolean onException(Exception e, T model, Target<Bitmap> target, boolean isFirstResource) {
                listener.onLoadFailed();
                // Returning false lets Glide still show the error placeholder after the callback.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, T model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                listener.onResourceReady(resource);
                // Returning false lets Glide still set the bitmap into the view after the
                // callback.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Glide refuses loads for a finishing or destroyed activity.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so older devices are checked for finishing
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    private static void setPlaceholder(ImageView imageView, int placeholder) {
        if (placeholder != 0) {
            // Placeholder 0 empties the view so a previous image does not linger.
            imageView.setImageResource(placeholder);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                // Numeric text such as "123" is parsed. Bad text is logged and counts as 0.
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad placeholder: " + value);
            }
        }
        return 0;
    }

    /**
     * "宽,高" to {width, height}; {0, 0} when missing or malformed.
     */
    private static int[] parseSize(Object value) {
        int[] size = {0, 0};
        if (value == null) {
            return size;
        }
        String[] parts = value.toString().split(",");
        // Exactly two parts are needed, so "640" or "1,2,3" give {0, 0}.
        if (parts.length != 2) {
            return size;
        }
        try {
            // Fractions are truncated and negatives clamped, so "640.7,-5" gives {640, 0}. If
            // either part fails to parse, both reset to 0.
            size[0] = Math.max(0, (int) Float.parseFloat(parts[0].trim()));
            size[1] = Math.max(0, (int) Float.parseFloat(parts[1].trim()));
        } catch (NumberFormatException e) {
            size[0] = 0;
            size[1] = 0;
        }
        return size;
    }
}
