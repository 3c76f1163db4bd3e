/*
 * Shares a web page link to DingTalk: send builds a DD web-page message from the bundle's
 * "content_url", "title" and "content", adds a thumbnail either by URL or as the app logo
 * compressed below 32768 bytes by bmpToByteArray, and passes the request to the DingTalk API. Only
 * a missing client closes the share activity, and only when isFinish is true.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DingTalk extends IShare {
    /**
     * Whether a missing DingTalk client should close the share activity; the one-argument
     * constructor sets it to true.
     */
    boolean isFinish;

    public DingTalk(Activity activity) {
        super(activity);
        isFinish = true;
    }

    public DingTalk(Activity activity, boolean isFinish) {
        super(activity);
        this.isFinish = isFinish;
    }

    @Override
    public String getName() {
        return getString(R.string.dingtalk_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(Bundle bundle) {
        // A new API object is created on every send; without the client installed nothing is sent
        // and a toast is shown instead.
        IDDShareApi api = DDShareApiFactory.createDDShareApi(mActivity, Variable.DINGTALK_APP_ID, true);
        if (!api.isDDAppInstalled()) {
            showToast(R.string.install_dd_client, 100);
            if (isFinish) {
                finishActivity();
            }
            return;
        }
        try {
            // 初始化一个 DDWebpageMessage 并填充网页链接地址
            DDWebpageMessage webpage = new DDWebpageMessage();
            webpage.mUrl = bundle.getString("content_url");
            // 用 DDWebpageMessage 初始化一个 DDMediaMessage 对象
            DDMediaMessage mediaMessage = new DDMediaMessage();
            mediaMessage.mMediaObject = webpage;
            mediaMessage.mTitle = bundle.getString("title");
            mediaMessage.mContent = bundle.getString("content");
            // 设置缩略图
            if (!TextUtils.isEmpty(bundle.getString("pic_url"))) {
                // A non-empty "pic_url" wins; otherwise the logo bitmap is sent inline as bytes.
                mediaMessage.mThumbUrl = bundle.getString("pic_url");
            } else {
                Bitmap bmp = ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO);
                // 必须小于32k
                mediaMessage.mThumbData = bmpToByteArray(bmp, false);
            }
            // 构造一个 Req
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mediaMessage;
            // 调用 api 接口，发送数据到钉钉
            api.sendReq(req);
        } catch (Exception e) {
            // Any exception while building or sending is only logged, and the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_DINGTALK);
    }

    public static final int IMAGE_SIZE = 32768;

    /**
     * Re-encodes the bitmap as JPEG until the output fits IMAGE_SIZE. Each loop pass encodes at
     * the current quality and then lowers it by 10, so qualities 100, 90, down to 10 are tried;
     * after the pass at 10 the bitmap is scaled to half width and height and quality restarts at
     * 100. The scaled copy replaces the local reference, so needRecycle applies to the last bitmap
     * produced.
     */
    protected byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        while (output.toByteArray().length > IMAGE_SIZE) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            if (options > 10) {
                options -= 10;
            } else if (options <= 10) {
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                options = 100;
            }
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
