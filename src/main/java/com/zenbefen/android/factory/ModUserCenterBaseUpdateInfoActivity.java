/*
 * Base for the edit-profile screen. onCreate reads the bean, login type and invite flag from the
 * start bundle, then calls the subclass setContentView. Each onResume fetches the user detail,
 * replaces userBean and calls updateChangedInfo. The edit methods open an input dialog or a sex
 * picker and post one key and value to userInfo/update; a valid response triggers the same fetch,
 * so the screen refreshes through one path.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.CustomDialog;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 编辑资料基类：用户信息、登录方式、是否显示邀请人；回到界面时从服务器重读用户信息；
 * 头像、昵称、性别、简介与实名信息的修改。
 */
public abstract class ModUserCenterBaseUpdateInfoActivity extends BaseSimpleActivity {
    /** 服务器上的性别取值，依次对应 user_male、user_female */
    private static final String[] SEX_VALUES = {"男", "女"};

    /**
     * First taken from the "bean" entry of the start bundle, then replaced by each successful
     * detail fetch.
     */
    protected UserBean userBean;
    /** 登录方式，决定修改密码界面的样式 */
    protected String userLoginType;
    /** 是否显示邀请人一行 */
    protected boolean isShowInvite;

    /** 设置布局、绑定控件与监听，并显示 userBean */
    abstract void setContentView();

    /** 按 userBean 刷新显示 */
    abstract void updateChangedInfo();

    /** 显示已绑定的平台 */
    abstract void setBindPlats();

    /** 头像控件 */
    abstract ImageView getImageView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, which shows userBean and reads isShowInvite.
        userBean = (UserBean) bundle.getSerializable("bean");
        userLoginType = bundle.getString("type");
        // A missing attribute defaults to "0", so the invite row is hidden.
        isShowInvite = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/show_invitationCode", "0"));
        setContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so values changed on other screens show here.
        getUserDetail();
    }

    /**
     * No error listener is given: a failed request, invalid data or a parse error leaves userBean
     * and the screen as they were.
     */
    private void getUserDetail() {
        mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/detail"),
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                            return;
                        }
                        try {
                            userBean = JsonUtil.getSettingBean(response);
                            updateChangedInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * 每个已绑定的平台一个小图标；一个也没有时显示 textView（未绑定）
     */
    protected void setBindPlats(LinearLayout layout, TextView textView) {
        // Cleared first, because this may run again after each refresh; without it the icons would
        // repeat.
        layout.removeAllViews();
        List<BindPlatBean> plats = userBean == null ? null : userBean.getBindPlats();
        for (int i = 0; plats != null && i < plats.size(); i++) {
            int resId = getBindPlatIcon(plats.get(i).getType());
            // Unknown types add nothing and so do not count as bound: for types "weixin" and "xyz"
            // one icon is added and the text is hidden.
            if (resId == 0) {
                continue;
            }
            ImageView icon = new ImageView(mContext);
            ThemeUtil.setImageResource(mContext, icon, resId);
            // Each icon is Util.toDip(20) square with a left margin of Util.toDip(5).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(20), Util.toDip(20));
            params.leftMargin = Util.toDip(5);
            layout.addView(icon, params);
        }
        // The text shows only when no icon was added, which also covers a null userBean or a null
        // list.
        Util.setVisibility(textView, layout.getChildCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 平台类型的图标，未知类型为 0
     */
    private static int getBindPlatIcon(String type) {
        // The constant comes first in each equals, so a null type falls through to 0.
        if ("sina".equals(type)) {
            return R.drawable.bind_sina;
        } else if ("weixin".equals(type)) {
            return R.drawable.bind_weixin;
        } else if ("qq".equals(type)) {
            return R.drawable.bind_qq;
        } else if ("shouji".equals(type)) {
            return R.drawable.bind_mobile;
        } else if ("email".equals(type)) {
            return R.drawable.bind_email;
        }
        return 0;
    }

    /**
     * 换头像：打开图片选择
     */
    protected void updateHead() {
        // Only opens the image picker; no upload happens in this method.
        Go2Util.go2ImagesSelection(mContext, null);
    }

    protected void updateName() {
        editInfo("nick_name", userBean.getNick_name(), R.string.update_info_nick_name);
    }

    /**
     * 选择性别后提交
     */
    protected void updateSex() {
        // whichButton indexes SEX_VALUES directly, so items and SEX_VALUES must stay in the same
        // order; the first item posts "男".
        String[] items = {getString(R.string.user_male), getString(R.string.user_female)};
        MMAlert.showAlert(mContext, getString(R.string.update_info_sex), items, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                postInfo("sex", SEX_VALUES[whichButton]);
            }
        });
    }

    protected void updateBrief() {
        editInfo("brief", userBean.getBrief(), R.string.update_info_brief);
    }

    protected void updateRealName() {
        editInfo("name", userBean.getName(), R.string.update_info_real_name);
    }

    protected void updateIdentification() {
        editInfo("identification", userBean.getIdentification(), R.string.update_info_identification);
    }

    protected void updatePassport() {
        editInfo("passport", userBean.getPassport(), R.string.update_info_passport);
    }

    /**
     * 输入框里改好后提交
     */
    private void editInfo(final String key, String value, int titleId) {
        // Input mode (last argument false) with Variable.WIDTH as the screen width, so the dialog
        // takes four fifths of it; the empty button texts fall back to "确定" and "取消". A null value
        // opens an empty field.
        CustomDialog.showAlert(mContext, Variable.WIDTH, value, getString(titleId), "", "", new CustomDialog.OnDialogClick() {
            @Override
            public void onOkListener(String content) {
                // The typed text is trimmed before posting, so "  Tom " posts "Tom"; a blank field
                // posts an empty string.
                postInfo(key, content.trim());
            }

            @Override
            public void onClickPreListener(EditText editText) {
            }

            @Override
            public void onCancelListener(EditText editText) {
            }
        }, false);
    }

    /**
     * 提交一项资料，成功后重读用户信息
     */
    private void postInfo(String key, String value) {
        // Each request carries exactly one field, keyed by the server's field name.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(key, value);
        mDataRequestUtil.post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/update"),
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The detail is read again instead of patching userBean locally, so the
                        // screen shows what the server stored.
                        if (ValidateHelper.isHogeValidData(mContext, response)) {
                            getUserDetail();
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        ValidateHelper.showFailureError(mContext, error);
                    }
                }, params);
    }
}
