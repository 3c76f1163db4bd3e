/*
 * Shares to Facebook by reflection, so there is no compile-time reference to the helper: send gets
 * an instance from the static getInstance(Activity) of the class named in the string and invokes
 * its goFacebookShare(IShare, Bundle) with this object and the bundle.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.util.ReflectUtil;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * facebook的功能调用
 *
 */
public class FaceBook extends IShare {

    public FaceBook(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return getString(R.string.facebook_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(Bundle bundle) {
        try {
            Object object = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.FaceBookUtil", "getInstance", new Class[]{Activity.class}, new Object[]{mActivity});
            Method method = object.getClass().getDeclaredMethod("goFacebookShare", IShare.class,Bundle.class);
            method.invoke(object,this,bundle);
        } catch (Exception e) {
            // Any failure, such as the class or method being absent, is only logged and the
            // activity is not closed.
            e.printStackTrace();
        }
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_FACEBOOK);
    }

}
