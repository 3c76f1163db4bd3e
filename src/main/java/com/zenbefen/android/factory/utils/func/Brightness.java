/*
 * Share-menu entry that asks for a brightness change instead of sharing: send posts a
 * "share_brightness" event keyed by the bundle's "sign" value through EventUtil and then closes
 * the share activity, while auth does nothing.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Brightness extends IShare {

    public Brightness(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_bright);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(Bundle params) {
        EventUtil.getInstance().post(params.getString("sign"), "share_brightness", "");
        finishActivity();
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        // The map value is unboxed, so a map without this key throws NullPointerException.
        return iconMap.get(SharePlatform.SHARE_BRIGHTNESS);
    }
}
