package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.CompShareXXActivity;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 分享功能需要提供的接口
 */
public abstract class IShare {
    protected Activity mActivity;

    protected String platName;
    protected ShareListener shareListener;

    /**
     * @param activity activity
     */
    public IShare(Activity activity) {
        mActivity = activity;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public abstract int getIcon(Map<String, Integer> iconMap);

    public abstract String getName();

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public String getFuncName() {
        // An explicit platName overrides the platform's own display name; an empty value falls
        // back to getName().
        return TextUtils.isEmpty(platName) ? getName() : platName;
    }

    /**
     * 授权
     *
     * @param authListener  设置授权回调
     * @param isgetUserInfo   是否获取用户信息
     */
    public abstract void auth(AuthListener authListener, boolean isgetUserInfo);

    /**
     * 分享
     *
     * @param bundle 分享内容数据
     */
    public abstract void send(Bundle bundle);

    /**
     * 分享需要获取授权回调
     */
    public interface AuthListener {

        void onComplete();

        void onCancel();

        void onFail();

    }

    /**
     *
     * 分享回调
     */
    public interface ShareListener {
        void shareSuccess();

        void shareFail();

        void startShare();

    }

    /**
     * 分享完成需要将本Activity finish
     */
    public void finishActivity() {
        if (mActivity instanceof CompShareBaseActivity || mActivity instanceof CompShareXXActivity) {
            mActivity.finish();
        }
    }



    /**
     * @param id 资源id
     * @return 资源
     */
    protected String getString(int id) {
        return mActivity.getString(id);
    }
    /**
     * 显示吐司
     * @param msg to show
     * @param type 类型
     */
    public void showToast(String msg, int type) {
        CustomToast.showToast(mActivity, msg, 0, type);
    }

    /**
     * 显示吐司
     * @param msg to show
     * @param time 时长
     * @param type 类型
     */
    public void showToast(String msg, int time, int type) {
        CustomToast.showToast(mActivity, msg, time, type);
    }

    /**
     * 显示吐司
     * @param resId 资源id
     * @param type 类型
     */
    public void showToast(int resId, int type) {
        CustomToast.showToast(mActivity, resId, 0, type);
    }

    /**
     * 显示吐司
     * @param resId 资源id
     * @param time 时长
     * @param type 类型
     */
    public void showToast(int resId, int time, int type) {
        CustomToast.showToast(mActivity, resId, time, type);
    }
}
