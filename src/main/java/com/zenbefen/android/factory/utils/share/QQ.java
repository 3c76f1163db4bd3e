/*
 * Shares to QQ through the Tencent SDK and acts as its own IUiListener: send builds the SDK
 * parameter bundle and calls shareToQQ. It makes a local-image share when "pic_path" is set and
 * otherwise a link share with title, summary and URL. The SDK reports back through onComplete and
 * onError, which forward to the ShareListener set on the base class, so setShareListener must be
 * called before sharing.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public class QQ extends IShare implements IUiListener {
    private Tencent mTencent;

    private QQShare mQQShare = null;

    public QQ(Activity activity) {
        super(activity);

        // Both fields are always null at this point in a new object, so the SDK instance and
        // QQShare are always created here.
        if (mTencent == null && mQQShare == null) {
            mTencent = Tencent.createInstance(ShareVariable.TENCENT_ZONE_APP_ID, activity);
            mQQShare = new QQShare(activity, mTencent.getQQToken());
        }
    }

    @Override
    public String getName() {
        return getString(R.string.qq_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {

    }

    @Override
    public void send(final Bundle bundle) {
        // The SDK objects are recreated here only if both are null.
        if (mTencent == null && mQQShare == null) {
            mTencent = Tencent.createInstance(ShareVariable.TENCENT_ZONE_APP_ID, mActivity);
            mQQShare = new QQShare(mActivity, mTencent.getQQToken());
        }

        final Bundle params = new Bundle();
        if (!TextUtils.isEmpty(bundle.getString("pic_path"))) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, bundle.getString("pic_path").toString());
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, bundle.getString("title"));
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bundle.getString("content"));
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bundle.getString("content_url"));
            if (!TextUtils.isEmpty(bundle.getString("pic_url"))) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bundle.getString("pic_url"));
            } else {
                // With no "pic_url", a non-zero "img_res" drawable is first saved to a file path
                // so it can be shared as a local image; 0 means no image.
                int res_id = bundle.getInt("img_res");
                if (res_id != 0) {
                    // The share is sent from these callbacks, with the saved path on success and
                    // without an image on failure; the return below keeps the final shareToQQ from
                    // also running.
                    ShareCommonUtil.saveResToPath(mActivity, res_id, new BitmapCompressUtil.ISaveImageListener() {
                        @Override
                        public void success(String savePath) {
                            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, savePath);
                            mTencent.shareToQQ(mActivity, params, QQ.this);
                        }

                        @Override
                        public void failed() {
                            mTencent.shareToQQ(mActivity, params, QQ.this);
                        }
                    });
                    return;
                }
            }
        }
        mTencent.shareToQQ(mActivity, params, this);
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_QQ);
    }

    /**
     * shareListener is used without a null check, so a listener must be set before a share
     * completes.
     */
    @Override
    public void onComplete(Object o) {
        shareListener.shareSuccess();
    }

    @Override
    public void onError(UiError uiError) {
        shareListener.shareFail();
    }

    /**
     * Cancellation is not forwarded to the listener.
     */
    @Override
    public void onCancel() {

    }
}
