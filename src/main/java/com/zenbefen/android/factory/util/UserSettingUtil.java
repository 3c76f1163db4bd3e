package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.util.Map;

/**
 * 用户中心与设置的操作：版本、技术支持、签到、推送开关、推荐、邀请、编辑资料。
 */
public class UserSettingUtil {
    public static final String PUSH_SWITCH = "is_receive_notify";

    private Context mContext;
    private FinalDb fdb;
    private SharedPreferenceService mSharedPreferenceService;
    private String sign;

    public interface CheckInActionListener {
        void checkInAction();
    }

    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService sharedPreferenceService, String sign) {
        this.mContext = context;
        this.fdb = fdb;
        this.mSharedPreferenceService = sharedPreferenceService;
        this.sign = sign;
    }

    public void getVersion(boolean show, TextView versionView) {
        if (show && !TextUtils.isEmpty(Variable.APP_VERSION_NAME)) {
            versionView.setText("V" + Variable.APP_VERSION_NAME);
            versionView.setVisibility(View.VISIBLE);
        } else {
            versionView.setVisibility(View.GONE);
        }
    }

    public void getTechnicalSupport(TextView supportView) {
        String support = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/technicalSupport", "");
        supportView.setText(support);
        supportView.setVisibility(TextUtils.isEmpty(support) ? View.GONE : View.VISIBLE);
    }

    /**
     * 签到：未签到时请求签到接口，成功后按钮显示已签到并回调
     */
    public void goSignIn(int isSignIn, final TextView signView, final String unit, final CheckInActionListener listener) {
        if (isSignIn != 0) {
            CustomToast.showToast(mContext, Util.getString(R.string.user_signed), 0);
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/sign");
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                String score = "";
                try {
                    score = JsonUtil.parseJsonBykey(new JSONObject(response), "score");
                } catch (Exception e) {
                }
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
    public void setPushSwitcher2(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
        Variable.IS_RECEIVE_NOTIFY = checkBox.isChecked();
        mSharedPreferenceService.put(PUSH_SWITCH, Variable.IS_RECEIVE_NOTIFY);
    }

    public void goRecommendbyShare() {
        goRecommendbyShare(null);
    }

    /**
     * 推荐给好友：打开分享
     */
    public void goRecommendbyShare(Map<String, String> module_data) {
        Bundle bundle = new Bundle();
        bundle.putString("title", ConfigureUtils.getMultiValue(module_data, "attrs/shareTitle", ""));
        Go2Util.startDetailActivity(mContext, sign, "CompShare", null, bundle);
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
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putString("type", type);
        Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle1UpdateInfo", null, bundle);
    }
}
