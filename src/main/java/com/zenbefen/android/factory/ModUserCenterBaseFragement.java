/*
 * Base for user center screens. getContentView calls initViews and returns mContentView, so
 * initViews must build the layout and set it. initView reads the row flags from the module's attrs
 * and shows or hides the mission and points rows; setListeners opens their detail screens. On
 * every resume setOnResume runs first; then, when a user token is present, the user detail is
 * fetched and, if the response is valid and the fragment is still attached, parsed into dataBean
 * and passed to setUserData.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 用户中心主界面基类：按模块 attrs 决定显示哪些行；回到界面时，已登录则从服务器读用户信息交给 setUserData。
 */
public abstract class ModUserCenterBaseFragement extends BaseSimpleFragment {
    /**
     * Each flag is false until initView reads it from attrs.
     */
    protected boolean show_collect, show_myBaoLiao, show_myComment, show_browseHistory, show_renwu, show_jifen,
            show_tuijian, show_tuisong, show_yijian, show_qrcode, show_invitationCode, show_Version;
    protected boolean goToInvitePersonNew;
    protected String contributeText;
    /**
     * 0 for a module opened as a "more" module, otherwise the global attrs/menuHeight, which also
     * defaults to 0.
     */
    protected int menuHeight;
    protected UserSettingUtil settingUtil;
    protected UserBean dataBean;
    protected LinearLayout info_renwu_btn, info_jifen_btn;
    protected View info_renwu_btn_line;

    abstract void initViews(LayoutInflater inflater);

    abstract void setOnResume();

    abstract void setUserData(UserBean bean);

    @Override
    protected View getContentView(LayoutInflater inflater) {
        initViews(inflater);
        return mContentView;
    }

    /**
     * Reads attrs/<name> from this module's data with "0" as default, so a missing attribute means
     * the row is off.
     */
    private boolean attr(String name) {
        return ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/" + name, "0"));
    }

    protected void initView() {
        show_collect = attr("show_collect");
        show_myBaoLiao = attr("show_myBaoLiao");
        show_myComment = attr("show_myComment");
        show_browseHistory = attr("show_browseHistory");
        show_renwu = attr("show_renwu");
        show_jifen = attr("show_jifen");
        show_tuijian = attr("show_tuijian");
        show_tuisong = attr("show_tuisong");
        show_yijian = attr("show_yijian");
        show_qrcode = attr("show_qrcode");
        show_invitationCode = attr("show_invitationCode");
        show_Version = attr("show_Version");
        goToInvitePersonNew = attr("goToInvitePersonNew");
        contributeText = ConfigureUtils.getMultiValue(module_data, "attrs/contributeText", "");
        menuHeight = ConfigureUtils.isMoreModule(sign) ? 0 : ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0);
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        // The mission row and its divider follow the same show_renwu flag, so they always show or
        // hide together.
        Util.setVisibility(info_renwu_btn, show_renwu ? View.VISIBLE : View.GONE);
        Util.setVisibility(info_renwu_btn_line, show_renwu ? View.VISIBLE : View.GONE);
        Util.setVisibility(info_jifen_btn, show_jifen ? View.VISIBLE : View.GONE);
    }

    protected void setListeners() {
        // Null checks let subclass layouts leave these rows out.
        if (info_renwu_btn != null) {
            info_renwu_btn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.startDetailActivity(mContext, sign, "MyMission", null, null);
                }
            });
        }
        if (info_jifen_btn != null) {
            info_jifen_btn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.startDetailActivity(mContext, sign, "JiFenCenter", null, null);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setOnResume();
        // Logged out: dataBean is cleared and no request is made, and setUserData is not called,
        // so the views keep whatever setOnResume left.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            dataBean = null;
            return;
        }
        mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/detail"),
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // Responses that arrive after the fragment is detached are dropped, as are
                        // responses that fail validation.
                        if (!ValidateHelper.isHogeValidData(mContext, response, false) || !isAdded()) {
                            return;
                        }
                        // A parse error is printed and dataBean keeps its previous value.
                        try {
                            dataBean = JsonUtil.getSettingBean(response);
                            setUserData(dataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }
}
