/*
 * Builds the style-1 user-center page: it inflates a layout, binds its views, shows or hides each
 * menu row and its divider lines from the inherited show_* flags, and wires click handlers that
 * navigate or send the user to login. initViews runs inflation, then assignViews, then initView,
 * and initView finishes by calling setListeners and setOnResume, so every field is bound before
 * any handler or state switch touches it. setOnResume switches the header between logged-in and
 * logged-out looks from Variable.SETTING_USER_TOKEN and, when logged in, fetches the invite code
 * asynchronously. setUserData fills in the name, avatar and sign-in state. isSignIn and
 * usercenter_sign_in_unit are written by those paths and read later by the sign-in click handler.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import net.appkraft.parallax.ParallaxScrollView;

import org.json.JSONObject;

/**
 * Suppresses the lint warning raised by inflating the root layout with a null parent in initViews.
 */
@SuppressLint("InflateParams")
public class ModUserCenterStyle1Fragment extends ModUserCenterBaseFragement {
    private View infoMysubmitBtnLine;
    private LinearLayout settingVersionSupportLayout;
    private CheckBox infoSettingNotify;
    /**
     * Divider views; most are toggled in initView together with the row they belong to.
     */
    private View infoFavorBtnLine, infoCommentBtnLine, infoBrowerBtnLine, infoSettingNotifyBtnLine, infoMobileBtnLine, info_btn1_line, info_btn2_line, infoSettingFeedbackBtnLine, infoRecommendBtnLine;
    private View info_qrcode_btn_top_line, info_qrcode_btn_bottom_line;
    private ParallaxScrollView contentLayout;
    private ImageView infoAvatarBgIv, infoEditIv;
    private CircleImageView infoAvatarCiv;
    private RelativeLayout infoPhotoRl;
    private TextView infoLoginAccountTv, infoIntroduceTv, infoEditTv;
    private TextView usercenter1SignInAction;//签到
    private TextView info_invite_code_tv;//邀请码
    private LinearLayout infoMineFavorBtn, infoMysubmintBtn, infoMycommentBtn, infoBrowerBtn, infoSettingNotifyBtn, infoRecommendBtn,
            infoSettingFeedbackBtn, infoEditBtn, ll_info2, info_qrcode_btn, info_invite_code_btn;
    private LinearLayout infoSettingBtn;
    private TextView info_mysubmint_tv;
    private TextView settingVersionName,settingSupportName;
    /**
     * Unit label handed to goSignIn; it is assigned only inside getMyInvitationCode, which runs
     * only on a logged-in resume.
     */
    private String usercenter_sign_in_unit;
    /**
     * 0 means the user has not signed in today; any other parsed value shows the signed state, and
     * a parse failure resets it to 0.
     */
    private int isSignIn = 0;

    @Override
    void initViews(LayoutInflater inflater) {
        // The order matters: assignViews looks views up in mContentView, and initView dereferences
        // the fields assignViews sets, so neither can run before inflation.
        mContentView = inflater.inflate(R.layout.usercenter1_mine_flagship_layout, null);
        assignViews(mContentView);
        initView();
    }

    /**
     * View.setBackground, called below, exists only from API 16.
     */
    @TargetApi(16)
    @Override
    void setOnResume() {
        // Guards calls made before initViews has bound the views; only this one field is checked,
        // and the other header views are assumed to be bound with it.
        if (infoLoginAccountTv != null) {
            // Logged-in state is decided only by a non-empty token. Disabling the account text
            // stops its click listener from firing, and dropping its padding and background stops
            // it looking like a button; setUserData supplies the actual name.
            if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                infoLoginAccountTv.setEnabled(false);
                infoLoginAccountTv.setPadding(0, 0, 0, 0);
                infoLoginAccountTv.setBackground(null);
                infoEditIv.setVisibility(View.VISIBLE);
                getMyInvitationCode();
            } else {
                infoLoginAccountTv.setEnabled(true);
                infoLoginAccountTv.setText(mContext.getResources().getString(R.string.mine_flagship_login_account_bx));
                infoAvatarCiv.setImageResource(R.drawable.mine_forflag_avatar_default);
                infoEditIv.setVisibility(View.GONE);
                info_invite_code_tv.setText("");
            }
        }
    }

    /**
     * 获取我的邀请码
     */
    private void getMyInvitationCode() {
        // The '&' join assumes the configured inviterUserUpdateUrl already carries a query string.
        String code_url = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "inviterUserUpdateUrl", "") + "&a=completed_qrcode";
        // Read from the module attributes, falling back to the R.string.user_score2 text when the
        // attribute is absent.
        usercenter_sign_in_unit = ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_sign_in_unit",
                ResourceUtils.getString(R.string.user_score2));
        // The request is asynchronous. Every failure path (failed validity check, missing key,
        // JSON error, request error) leaves the code view empty, which keeps the invite row's
        // click action available.
        mDataRequestUtil.request(code_url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
                    info_invite_code_tv.setText("");
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("invite_code")) {
                        String code = JsonUtil.parseJsonBykey(obj, "invite_code");
                        // A null or empty parsed code is shown as an empty string, never as
                        // "null".
                        info_invite_code_tv.setText(TextUtils.isEmpty(code) ? "" : code);
                    } else {
                        info_invite_code_tv.setText("");
                    }
                } catch (Exception e) {
                    info_invite_code_tv.setText("");
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                info_invite_code_tv.setText("");
            }
        });
    }

    /**
     * 设置登录后用户信息
     *
     * @param bean
     */
    @Override
    void setUserData(UserBean bean) {
        // Besides showing the nickname, this overwrites the global Variable.SETTING_USER_MOBILE,
        // which other code can read.
        Util.setTextView(infoLoginAccountTv, bean.getNick_name());
        Variable.SETTING_USER_MOBILE = bean.getMobile();
        // With no avatar URL the image is left as it is, so the default set by setOnResume or a
        // previously loaded avatar stays visible.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getAvatar(), infoAvatarCiv, R.drawable.mine_forflag_avatar_default, 200, 200);
        }
        // When isSign is empty, both isSignIn and the button keep their previous state. Example:
        // "1" parses to 1 and shows the signed text at half alpha; "abc" throws
        // NumberFormatException, resets to 0 and shows the check-in text at full alpha.
        if (!TextUtils.isEmpty(bean.getIsSign())) {
            try {
                isSignIn = Integer.valueOf(bean.getIsSign());
            } catch (Exception e) {
                isSignIn = 0;
            }
            if (isSignIn == 0) {
                usercenter1SignInAction.setText(Util.getString(R.string.info_checkin));
                usercenter1SignInAction.setAlpha(1);
            } else {
                usercenter1SignInAction.setText(Util.getString(R.string.user_signed));
                usercenter1SignInAction.setAlpha(0.5f);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The inherited action bar is both flagged hidden and set GONE, because the page uses its
        // own parallax header.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        // Each optional row and its divider are switched together, so no stray divider is left
        // under a hidden row.
        if (show_collect) {
            infoMineFavorBtn.setVisibility(View.VISIBLE);
            infoFavorBtnLine.setVisibility(View.VISIBLE);
        } else {
            infoMineFavorBtn.setVisibility(View.GONE);
            infoFavorBtnLine.setVisibility(View.GONE);
        }
        if (show_myBaoLiao) {
            infoMysubmintBtn.setVisibility(View.VISIBLE);
            infoMysubmitBtnLine.setVisibility(View.VISIBLE);
            // The contribute module is located through the sign configured in this module's
            // attributes; an empty sign yields empty title lookups.
            String contributeModuleSign = ConfigureUtils.getMultiValue(module_data, "attrs/contributeModuleSign", "");
            // The title is taken from the contribute module's navBarTitle or name attribute; with
            // neither set, the label is just the info_mine_text string.
            String title = ConvertUtils.outFirstNotEmpty(
                    ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(contributeModuleSign), "attrs/navBarTitle", ""),
                    ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(contributeModuleSign), "name", "")
            );
            // A configured contributeText replaces the composed label entirely.
            if (TextUtils.isEmpty(contributeText)) {
                info_mysubmint_tv.setText(getString(R.string.info_mine_text) + title);
            } else {
                info_mysubmint_tv.setText(contributeText);
            }
        } else {
            infoMysubmintBtn.setVisibility(View.GONE);
            infoMysubmitBtnLine.setVisibility(View.GONE);
        }
        if (show_myComment) {
            infoMycommentBtn.setVisibility(View.VISIBLE);
            infoCommentBtnLine.setVisibility(View.VISIBLE);
        } else {
            infoMycommentBtn.setVisibility(View.GONE);
            infoCommentBtnLine.setVisibility(View.GONE);
        }
        if (show_browseHistory) {
            infoBrowerBtn.setVisibility(View.VISIBLE);
            infoBrowerBtnLine.setVisibility(View.VISIBLE);
        } else {
            infoBrowerBtn.setVisibility(View.GONE);
            infoBrowerBtnLine.setVisibility(View.GONE);
        }
        infoRecommendBtn.setVisibility(show_tuijian ? View.VISIBLE : View.GONE);
        infoSettingNotifyBtn.setVisibility(show_tuisong ? View.VISIBLE : View.GONE);
        infoSettingFeedbackBtn.setVisibility(show_yijian ? View.VISIBLE : View.GONE);
        // This divider is shown only when both the notify and the feedback rows are visible.
        if (show_yijian && show_tuisong) {
            Util.setVisibility(infoSettingNotifyBtnLine,View.VISIBLE);
        } else {
            Util.setVisibility(infoSettingNotifyBtnLine,View.GONE);
        }
        // This divider is shown only when both the recommend and the feedback rows are visible.
        if (show_tuijian && show_yijian) {
            Util.setVisibility(infoSettingFeedbackBtnLine,View.VISIBLE);
        } else {
            Util.setVisibility(infoSettingFeedbackBtnLine,View.GONE);
        }
        if (show_qrcode) {
            info_qrcode_btn_top_line.setVisibility(View.VISIBLE);
            info_qrcode_btn.setVisibility(View.VISIBLE);
            info_qrcode_btn_bottom_line.setVisibility(View.VISIBLE);
        } else {
            info_qrcode_btn_top_line.setVisibility(View.GONE);
            info_qrcode_btn.setVisibility(View.GONE);
            info_qrcode_btn_bottom_line.setVisibility(View.GONE);
        }
        // The recommend divider follows the invitation-code flag, not show_tuijian, and appears
        // and disappears with the invite row.
        if (show_invitationCode) {
            infoRecommendBtnLine.setVisibility(View.VISIBLE);
            info_invite_code_btn.setVisibility(View.VISIBLE);
        } else {
            info_invite_code_btn.setVisibility(View.GONE);
            infoRecommendBtnLine.setVisibility(View.GONE);
        }

        // The three shared dividers stay visible if any row of the first group is on, including
        // show_renwu and show_jifen, whose rows this class binds but never toggles.
        if (show_collect || show_myBaoLiao || show_myComment || show_browseHistory || show_renwu || show_jifen) {
            infoMobileBtnLine.setVisibility(View.VISIBLE);
            info_btn1_line.setVisibility(View.VISIBLE);
            info_btn2_line.setVisibility(View.VISIBLE);
        } else {
            infoMobileBtnLine.setVisibility(View.GONE);
            info_btn1_line.setVisibility(View.GONE);
            info_btn2_line.setVisibility(View.GONE);
        }
        // The second group's container is hidden only when all four of its flags are off.
        if (show_tuisong || show_yijian || show_tuijian || show_invitationCode) {
            ll_info2.setVisibility(View.VISIBLE);
        } else {
            ll_info2.setVisibility(View.GONE);
        }
        // The avatar background image becomes the parallax layer of the scroll view.
        contentLayout.setImageViewToParallax(infoAvatarBgIv);
        // The version text depends on show_Version, and the checkbox mirrors the global
        // Variable.IS_RECEIVE_NOTIFY.
        settingUtil.getVersion(show_Version,settingVersionName);
        settingUtil.getTechnicalSupport(settingSupportName);
        infoSettingNotify.setChecked(Variable.IS_RECEIVE_NOTIFY);

        // Adds a bottom margin of menuHeight+10 dp so the version and support text is not covered
        // by the bottom menu. This assumes the parent is a LinearLayout, or the cast fails.
        LinearLayout.LayoutParams versionpar = (LinearLayout.LayoutParams) settingVersionSupportLayout.getLayoutParams();
        versionpar.setMargins(0, 0, 0, Util.toDip(menuHeight+10));
        settingVersionSupportLayout.setLayoutParams(versionpar);

        // setOnResume is called here so the header already has the right logged-in or logged-out
        // look on first display, not only after a later resume.
        setListeners();
        setOnResume();
    }

    /**
     * Each cast must match the view type declared in the layout, or the lookup throws
     * ClassCastException.
     */
    private void assignViews(View convertView) {
        info_invite_code_btn = (LinearLayout) convertView.findViewById(R.id.info_invite_code_btn);
        info_invite_code_tv = (TextView) convertView.findViewById(R.id.info_invite_code_tv);
        info_qrcode_btn_top_line = convertView.findViewById(R.id.info_qrcode_btn_top_line);
        info_qrcode_btn = (LinearLayout) convertView.findViewById(R.id.info_qrcode_btn);
        info_qrcode_btn_bottom_line = convertView.findViewById(R.id.info_qrcode_btn_bottom_line);

        // These three fields are not declared in this class; they are inherited and only bound
        // here.
        info_renwu_btn = (LinearLayout) convertView.findViewById(R.id.info_renwu_btn);
        info_jifen_btn = (LinearLayout) convertView.findViewById(R.id.info_jifen_btn);
        info_renwu_btn_line = convertView.findViewById(R.id.info_renwu_btn_line);

        contentLayout = (ParallaxScrollView) convertView.findViewById(R.id.content_layout);
        infoAvatarBgIv = (ImageView) convertView.findViewById(R.id.info_avatar_bg_iv);
        infoPhotoRl = (RelativeLayout) convertView.findViewById(R.id.info_photo_rl);
        infoAvatarCiv = (CircleImageView) convertView.findViewById(R.id.info_avatar_civ);
        infoLoginAccountTv = (TextView) convertView.findViewById(R.id.info_login_account_tv);
        infoIntroduceTv = (TextView) convertView.findViewById(R.id.info_introduce_tv);
        usercenter1SignInAction = (TextView) convertView.findViewById(R.id.usercenter1_sign_in_action);
        infoEditBtn = (LinearLayout) convertView.findViewById(R.id.info_edit_btn);
        infoEditIv = (ImageView) convertView.findViewById(R.id.info_edit_iv);
        infoEditTv = (TextView) convertView.findViewById(R.id.info_edit_tv);
        infoMobileBtnLine = convertView.findViewById(R.id.info_mobile_btn_line);
        infoMineFavorBtn = (LinearLayout) convertView.findViewById(R.id.info_mine_favor_btn);
        infoFavorBtnLine = convertView.findViewById(R.id.info_favor_btn_line);
        infoMysubmintBtn = (LinearLayout) convertView.findViewById(R.id.info_mysubmint_btn);
        info_mysubmint_tv = (TextView) convertView.findViewById(R.id.info_mysubmint_tv);
        infoMysubmitBtnLine = convertView.findViewById(R.id.info_mysubmit_btn_line);
        infoMycommentBtn = (LinearLayout) convertView.findViewById(R.id.info_mycomment_btn);
        infoCommentBtnLine = convertView.findViewById(R.id.info_comment_btn_line);
        infoBrowerBtn = (LinearLayout) convertView.findViewById(R.id.info_brower_btn);
        infoBrowerBtnLine = convertView.findViewById(R.id.info_brower_btn_line);
        infoSettingNotifyBtn = (LinearLayout) convertView.findViewById(R.id.info_setting_notify_btn);
        infoSettingNotify = (CheckBox) convertView.findViewById(R.id.info_setting_notify);
        infoSettingNotifyBtnLine = convertView.findViewById(R.id.info_setting_notify_btn_line);
        infoSettingFeedbackBtn = (LinearLayout) convertView.findViewById(R.id.info_setting_feedback_btn);
        infoSettingFeedbackBtnLine = convertView.findViewById(R.id.info_setting_feedback_btn_line);
        infoRecommendBtn = (LinearLayout) convertView.findViewById(R.id.info_recommend_btn);
        infoRecommendBtnLine = convertView.findViewById(R.id.info_recommend_btn_line);
        infoSettingBtn = (LinearLayout) convertView.findViewById(R.id.info_setting_btn);
        info_btn1_line = convertView.findViewById(R.id.info_btn1_line);
        info_btn2_line = convertView.findViewById(R.id.info_btn2_line);
        ll_info2 = (LinearLayout) convertView.findViewById(R.id.ll_info2);
        settingVersionSupportLayout = (LinearLayout) convertView.findViewById(R.id.setting_version_support_layout);
        settingSupportName = (TextView) convertView.findViewById(R.id.setting_support_name);
        settingVersionName = (TextView) convertView.findViewById(R.id.setting_version_name);
        // The attribute defaults to "0" when absent. The result only sets the sign-in button's
        // visibility; its click handler is attached either way.
        boolean isSupportSignIn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isSupportSignIn", "0"));
        if (isSupportSignIn) {
            Util.setVisibility(usercenter1SignInAction,View.VISIBLE);
        }else{
            Util.setVisibility(usercenter1SignInAction,View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        // The base listeners are registered first, and the handlers below are attached to this
        // layout's own views.
        super.setListeners();

        infoSettingBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The settings page receives the current user bean under "bean" only when one has
                // been loaded.
                if (dataBean != null) {
                    bundle.putSerializable("bean", dataBean);
                }
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle1Setting", null), "", "", bundle);
            }
        });
        infoAvatarCiv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opening the profile editor needs both a token and a loaded dataBean; if either
                // is missing, the login page opens instead.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || dataBean == null) {
                    Go2Util.goLoginActivity(mContext, sign);
                } else {
                    settingUtil.goUpdateInfoForFlagShip(dataBean, dataBean.getType());
                }
            }
        });
        infoLoginAccountTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Only ever routes to login; while logged in, setOnResume disables this view, so
                // the handler does not fire.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || dataBean == null) {
                    Go2Util.goLoginActivity(mContext, sign);
                }
            }
        });
        infoMineFavorBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Favorites opens without any login check.
                Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle1Favorite", null, null);
            }
        });
        infoMysubmintBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Requires a token. With a token but no configured contributeModuleSign, the tap
                // does nothing; the bundle title is contributeText even when the row label came
                // from the module title.
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    String contributeModuleSign = ConfigureUtils.getMultiValue(module_data, "attrs/contributeModuleSign", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", contributeText);
                    if(!TextUtils.isEmpty(contributeModuleSign)){
                        Go2Util.goTo(mContext, sign, contributeModuleSign + "?index=1", "", bundle);
                    }
                } else {
                    // This path uses LoginUtil, whereas the avatar and account handlers use
                    // Go2Util.goLoginActivity.
                    LoginUtil.getInstance(mContext).goLogin( sign, null);
                }
            }
        });
        infoMycommentBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle1MyComment", null, null);
                } else {
                    LoginUtil.getInstance(mContext).goLogin( sign, null);
                }
            }
        });
        infoBrowerBtn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Browse history opens without any login check.
                Go2Util.goTo(mContext, sign, "browseHistory", "", null);
            }
        });
        infoSettingNotifyBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The checkbox is passed in so the utility can read or flip its checked state.
                settingUtil.setPushSwitcher(infoSettingNotify);
            }
        });

        infoSettingFeedbackBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The feedback target comes from api_data; when it is empty, the tap does nothing.
                String feedback_mobile = ConfigureUtils.getMultiValue(api_data, "feedback_mobile", "");
                if (!TextUtils.isEmpty(feedback_mobile)) {
                    Go2Util.goTo(mContext, "", feedback_mobile, null, null);
                }
            }
        });
        infoRecommendBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With invitation codes enabled, the share call receives module_data; otherwise
                // the no-argument form is used.
                if (show_invitationCode) {
                    settingUtil.goRecommendbyShare(module_data);
                } else {
                    settingUtil.goRecommendbyShare();
                }
            }
        });
        info_qrcode_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", "qrScanList", "", null);
            }
        });
        info_invite_code_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Acts only while no code is displayed, so a tap is ignored once the fetched code
                // is showing. goToInvitePersonNew chooses the new or the old invite flow.
                if (TextUtils.isEmpty(info_invite_code_tv.getText().toString())) {
                    if (goToInvitePersonNew) {
                        settingUtil.goInvite();
                    } else {
                        settingUtil.goOldInvite();
                    }
                }
            }
        });
        usercenter1SignInAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Passes the current isSignIn, the button and the unit label. After a check-in,
                // the callback calls onResume directly so the page reloads through the fragment's
                // resume path and picks up the new sign-in state.
                settingUtil.goSignIn(isSignIn, usercenter1SignInAction, usercenter_sign_in_unit, new UserSettingUtil.CheckInActionListener() {
                    @Override
                    public void checkInAction() {
                        onResume();
                    }
                });
            }
        });

    }

}
