/*
 * Shares an image-and-text post to QQ Zone: send maps the bundle's title, content, link and
 * optional "pic_url" into Qzone parameters and calls shareToQzone. The iUiListener field forwards
 * completion and errors to the base class's ShareListener.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Map;

/**
 * QQ空间分享接口的实现
 *
 */
public class QQZone extends IShare {
    private Tencent mTencent;

    public QQZone(Activity activity) {
        super(activity);
        // mTencent is always null in a fresh object, so the SDK instance is always created here;
        // send recreates it only if it is null.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(ShareVariable.TENCENT_ZONE_APP_ID, activity);
        }
    }

    @Override
    public String getName() {
        return getString(R.string.q_zone_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(ShareVariable.TENCENT_ZONE_APP_ID, mActivity);
        }
        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QQ_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, bundle.getString("title"));
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, bundle.getString("content"));
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, bundle.getString("content_url"));
        // The URL list stays empty when there is no "pic_url".
        ArrayList<String> imgUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(bundle.getString("pic_url"))) {
            params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL, bundle.getString("pic_url"));
            imgUrls.add(bundle.getString("pic_url"));
        }
        // This is written under the same key as the single URL above, so in the bundle the list
        // replaces that string value.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrls);
        mTencent.shareToQzone(mActivity, params, iUiListener);
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_QQZONE);
    }

    public IUiListener iUiListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            // Neither callback checks shareListener for null, so it must be set before the SDK
            // reports back; cancel is ignored.
            shareListener.shareSuccess();
        }

        @Override
        public void onError(UiError e) {
            shareListener.shareFail();
        }

    };

}
