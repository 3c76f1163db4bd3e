/*
 * Shares to Sina Weibo and receives the SDK's WbShareCallback results: send builds a
 * WeiboMultiMessage whose text is the title plus the joined content and link. It attaches an image
 * from a byte array, a file path or a drawable resource when one is given, and passes the message
 * to a WbShareHandler. The handler is static and exposed through getShareHandler, and each
 * constructor call replaces it with one bound to the new activity.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 關於微博的分享
 *
 */
public class SinaWeibo extends IShare implements WbShareCallback {
    private static WbShareHandler shareHandler;
    private SharedPreferences pres;

    public SinaWeibo(Activity activity) {
        super(activity);
        pres = activity.getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
        shareHandler = new WbShareHandler(mActivity);
        shareHandler.registerApp();
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.sina_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    /**
     * Returns the handler of the most recently constructed instance, or the one send created if it
     * was null.
     */
    public static WbShareHandler getShareHandler() {
        return shareHandler;
    }

    @Override
    public void send(final Bundle bundle) {
        // Before each share, the private "wbAppInfo" field of the WeiboAppManager singleton is set
        // to null by reflection.
        Field field = null;
        try {
            field = WeiboAppManager.class.getDeclaredField("wbAppInfo");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            field.set(WeiboAppManager.getInstance(mActivity), null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (shareHandler == null) {
            shareHandler = new WbShareHandler(mActivity);
            shareHandler.registerApp();
        }
        String weiboUrl;
        // The Weibo-specific link is used only when it is non-empty and no title replacement
        // suffix is configured; otherwise "content_url" is used. Example: with "content_url_weibo"
        // set and the suffix empty, weiboUrl is the "content_url_weibo" value.
        if (!Util.isEmpty(bundle.getString("content_url_weibo")) && TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)) {
            weiboUrl = bundle.getString("content_url_weibo");
        } else {
            weiboUrl = bundle.getString("content_url");
        }

        String content = ShareUtils.getContent(mActivity, bundle.getString("title")
                , bundle.getString("content"), weiboUrl);
        String path = bundle.getString("pic_path");
        byte[] bitmapBytes = bundle.getByteArray("bitmap");

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();

        String text;
        // With a suffix configured the title is wrapped in 【】 brackets; the text is that title
        // followed by the joined content.
        if (TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)) {
            text = bundle.getString("title");
        } else {
            text = "【" + bundle.getString("title") + "】";
        }
        textObject.text = text + content;
        textObject.title = bundle.getString("title");
        textObject.actionUrl = weiboUrl;
        weiboMessage.textObject = textObject;
        // startShare is signalled before the image is read, so a later image failure reaches the
        // listener as shareFail after startShare.
        if (shareListener != null) {
            shareListener.startShare();
        }
        ImageObject imageObject = new ImageObject();
        // Image source order: a non-empty "bitmap" byte array, then the "pic_path" file, then a
        // non-zero "img_res" drawable; with none of these the message has no media object.
        if (!TextUtils.isEmpty(path) || (!(bitmapBytes == null || bitmapBytes.length <= 0))) {
            try {
                byte[] picbyte;
                if (bitmapBytes == null || bitmapBytes.length <= 0) {
                    picbyte = FileHelper.File2byte(path);
                } else {
                    picbyte = bitmapBytes;
                }
                Bitmap thumbBmp = ImageUtils.bytes2Bitmap(picbyte);
                imageObject.setImageObject(thumbBmp);
            } catch (Exception e) {
                // A failed image read or decode aborts the whole share rather than sending text
                // only.
                if (shareListener != null) {
                    shareListener.shareFail();
                }
                return;
            }
        } else {
            int res_id = bundle.getInt("img_res");
            if (res_id != 0) {
                imageObject.setImageObject(ImageUtils.getBitMapFromResource(mActivity, res_id));
            } else {
                imageObject = null;
            }
        }
        if (imageObject != null) {
            weiboMessage.mediaObject = imageObject;
        }
        shareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_SINA);
    }

    @Override
    public void onWbShareSuccess() {
        if (shareListener != null)
            shareListener.shareSuccess();
    }

    @Override
    public void onWbShareCancel() {
        // Cancellation shows a toast instead of notifying the listener.
        CustomToast.showToast(mActivity, "取消分享", 0);
    }

    @Override
    public void onWbShareFail() {
        if (shareListener != null)
            shareListener.shareFail();
    }

}
