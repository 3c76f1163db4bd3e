/*
 * Carries out the actions of the user-center and settings screens for one module. The context,
 * database, preference store and module sign come in through the constructor and are shared by
 * every action. Page actions start Go2Util detail pages under that sign. The switches keep the
 * Variable globals and the saved preferences in step, sign-in and logout report back through the
 * two listener interfaces, and cache clearing refreshes the size view when it finishes.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.GlideConfiguration;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * 用户中心与设置的操作：版本、技术支持、签到、推送开关、推荐、邀请、编辑资料、缓存、无图与夜间模式、
 * 关于我们、退出登录、检查更新。
 */
public class UserSettingUtil {
    /**
     * Preference keys under which the push, no-picture and night-mode switches are saved. They
     * mirror the matching Variable flags.
     */
    public static final String PUSH_SWITCH = "is_receive_notify";
    public static final String NO_WIFI_NO_PIC = "no_wifi_no_pic";
    public static final String NEWS_DETAIL_NIGHT = "news_detail_night";

    /**
     * Used for toasts, requests and every page start.
     */
    private Context mContext;
    /**
     * Used only when clearing the cache, to delete the stored read data.
     */
    private FinalDb fdb;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Module sign passed to every page this class opens.
     */
    private String sign;

    /**
     * Called after a successful sign-in, once the button has been updated.
     */
    public interface CheckInActionListener {
        void checkInAction();
    }

    /**
     * 退出登录后界面要做的事
     */
    public interface LoginOutExtraActionListener {
        void loginOutExtraAction();
    }

    /**
     * The context must be able to start activities and show toasts, since every action relies on
     * it.
     */
    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService sharedPreferenceService, String sign) {
        this.mContext = context;
        this.fdb = fdb;
        this.mSharedPreferenceService = sharedPreferenceService;
        this.sign = sign;
    }

    /**
     * Hidden when show is false or the version name is empty, so an empty "V" is never shown.
     */
    public void getVersion(boolean show, TextView versionView) {
        if (show && !TextUtils.isEmpty(Variable.APP_VERSION_NAME)) {
            versionView.setText("V" + Variable.APP_VERSION_NAME);
            versionView.setVisibility(View.VISIBLE);
        } else {
            versionView.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden when the config has no technicalSupport value.
     */
    public void getTechnicalSupport(TextView supportView) {
        String support = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/technicalSupport", "");
        supportView.setText(support);
        supportView.setVisibility(TextUtils.isEmpty(support) ? View.GONE : View.VISIBLE);
    }

    /**
     * 签到：未签到时请求签到接口，成功后按钮显示已签到并回调
     */
    public void goSignIn(int isSignIn, final TextView signView, final String unit, final CheckInActionListener listener) {
        // Any non-zero isSignIn counts as already signed in: it shows a toast and sends no
        // request.
        if (isSignIn != 0) {
            CustomToast.showToast(mContext, Util.getString(R.string.user_signed), 0);
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/sign");
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // ValidateHelper decides whether the reply is a success. If not, the button and
                // listener are left untouched.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                String score = "";
                try {
                    // A reply without a score leaves it "". The toast then reads just the signed
                    // text. With score "5" and unit "pts", it gets " +5pts" appended.
                    score = JsonUtil.parseJsonBykey(new JSONObject(response), "score");
                } catch (Exception e) {
                }
                // Dims the view to show that sign-in is done.
                signView.setText(Util.getString(R.string.user_signed));
                signView.setAlpha(0.5f);
                CustomToast.showToast(mContext, Util.getString(R.string.user_signed)
                        + (TextUtils.isEmpty(score) ? "" : " +" + score + (unit == null ? "" : unit)), 0);
                if (listener != null) {
                    listener.checkInAction();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                ValidateHelper.showFailureError(mContext, errorMsg);
            }
        });
    }

    /**
     * 推送开关：切换勾选并保存
     */
    public void setPushSwitcher(CheckBox checkBox) {
        // Flips the box here and reads its new state back, so the global flag and the saved value
        // always match what the box shows.
        checkBox.setChecked(!checkBox.isChecked());
        Variable.IS_RECEIVE_NOTIFY = checkBox.isChecked();
        mSharedPreferenceService.put(PUSH_SWITCH, Variable.IS_RECEIVE_NOTIFY);
    }

    public void goRecommendbyShare() {
        goRecommendbyShare(null);
    }

    /**
     * 推荐给好友：打开分享，标题、简介与链接取模块的 attrs（没有模块数据时取应用的）
     */
    public void goRecommendbyShare(Map<String, String> module_data) {
        // A null module_data falls back to the app-wide config for the share title, brief and
        // link.
        Map<String, String> data = module_data != null ? module_data : ConfigureUtils.config_map;
        Bundle bundle = new Bundle();
        bundle.putString("title", ConfigureUtils.getMultiValue(data, "attrs/shareTitle", ""));
        bundle.putString("content", ConfigureUtils.getMultiValue(data, "attrs/shareBrief", ""));
        bundle.putString("content_url", ConfigureUtils.getMultiValue(data, "attrs/shareLink", ""));
        Go2Util.startDetailActivity(mContext, sign, "CompShareXX", null, bundle);
    }

    public void goInvite() {
        Go2Util.startDetailActivity(mContext, sign, "InvitePersonNew", null, null);
    }

    public void goOldInvite() {
        Go2Util.startDetailActivity(mContext, sign, "InvitePerson", null, null);
    }

    /**
     * 编辑资料
     */
    public void goUpdateInfoForFlagShip(UserBean bean, String type) {
        // The bean travels as a Serializable extra, together with the caller's type string.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putString("type", type);
        Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle1UpdateInfo", null, bundle);
    }

    /**
     * 图片缓存大小显示在 sizeView
     */
    public void getCacheSize(TextView sizeView) {
        // getPath ends with "/", so this names the image cache folder inside the app storage
        // directory.
        sizeView.setText(FileHelper.getFileSize(new File(Util.getPath() + GlideConfiguration.CACHEDIR + "/")));
    }

    /**
     * 清除缓存（图片缓存与已读数据），完成后重新显示缓存大小；没有外部存储时只提示
     */
    public void clearCacheSize(final TextView sizeView) {
        // Without mounted external storage, it only shows a toast and nothing is cleared.
        if (!Util.hasStorage()) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_sdcard));
            return;
        }
        // clearNext runs after the task has cleared the cache. A failure to delete the read data
        // is only logged, and the size is still shown again.
        new ClearCacheTask(mContext, true, new ClearCacheTask.ClearListener() {
            @Override
            public void clearNext() {
                try {
                    CacheUtil.deleteReadData(fdb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getCacheSize(sizeView);
            }
        }).execute();
    }

    /**
     * 夜间模式开关：显示当前设置，切换时保存
     */
    public void setNewsDetailNight(CheckBox checkBox) {
        // The box is set before the listener is attached, so showing the stored value saves
        // nothing. After that, each change updates the global flag and the preference.
        checkBox.setChecked(Variable.NEWS_DETAIL_NIGHT);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Variable.NEWS_DETAIL_NIGHT = isChecked;
                mSharedPreferenceService.put(NEWS_DETAIL_NIGHT, isChecked);
            }
        });
    }

    /**
     * 非 WiFi 不加载图片：按当前设置取反并保存（整行与勾选框都调用，勾选框自己已切换过时结果相同）
     */
    public void setNoWifiNoPic(CheckBox checkBox) {
        // Flips the global flag instead of the box, so the result is the same whether or not the
        // box already toggled itself on the click.
        Variable.NO_WIFI_NO_PIC = !Variable.NO_WIFI_NO_PIC;
        checkBox.setChecked(Variable.NO_WIFI_NO_PIC);
        mSharedPreferenceService.put(NO_WIFI_NO_PIC, Variable.NO_WIFI_NO_PIC);
    }

    /**
     * 关于我们（应用里没有该界面时 Go2Util 给出提示）
     */
    public void goAboutUs() {
        Go2Util.startDetailActivity(mContext, sign, "AboutUs", null, null);
    }

    /**
     * 退出登录：清除保存的登录用户，重新读出（全局变量里的用户随之清空），然后回调
     */
    public void goLoginOut(LoginOutExtraActionListener listener) {
        BaseApplication app = BaseApplication.getInstance();
        // commit writes synchronously, so restoreUser reads the preferences after they have been
        // cleared.
        app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
        app.restoreUser();
        if (listener != null) {
            listener.loginOutExtraAction();
        }
    }

    /**
     * 检查更新，没有新版本时提示
     */
    public void goCheckUpdate() {
        UpDateInfoUtil.checkUpdate(mContext, true);
    }
}
