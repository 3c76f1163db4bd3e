/*
 * Sends a user-center entry to its target screen. It first derives a module sign from
 * defaultOutLink or the bundle, then picks outLink, falling back to defaultOutLink. A chain of
 * substring tests on that link then selects the Go2Util call, and the first match wins. Entries
 * that need an account check Variable.SETTING_USER_TOKEN. When it is empty, the code registers
 * with LoginUtil, starts login and opens the screen from the success callback, then unregisters.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

public class UserCenterGo2Util {

    /**
     * Sign derivation: "abc/def" gives "abc". "xyz" with a bundle gives the bundle's "sign", or
     * "mine" if that is empty. "xyz" without a bundle gives "xyz". "/x" splits to a first element
     * of "" and so becomes "mine", as does an empty defaultOutLink.
     */
    public static void goBuiltInLink(final Context c, String defaultOutLink, String outLink, Bundle bundle) {
        String sign = null;
        if (!TextUtils.isEmpty(defaultOutLink)) {
            if (defaultOutLink.contains("/")) {
                sign = defaultOutLink.split("/")[0];
            }else if (bundle!=null) {
				sign = bundle.getString("sign");
				if (TextUtils.isEmpty(sign)) {
					sign = "mine";
				}
            } else {
                sign = defaultOutLink;
            }
        }
        if (TextUtils.isEmpty(sign)) {
            sign = "mine";
        }
        // Final copy so the anonymous login listeners below can use the sign.
        final String usersign = sign;

        // When both links are empty the method does nothing.
        if (Util.isEmpty(outLink)) {
            outLink = defaultOutLink;
        }
        if (!Util.isEmpty(outLink)) {
            // Branch order matters because contains is used: a link holding both "message" and
            // "collect" opens Message, since that test comes first.
            if (outLink.contains("RightSlideList")) {//右侧列表页
                Go2Util.gotoRightSlideList(c);
            } else if (outLink.contains("qrScanList")) {
                Go2Util.gotoEWM(c);
            } else if (outLink.contains("duihuan")) {// 积分兑换
                // The points-mall URL comes from the "creditsshopurl" base setting and is passed
                // both as the link and in the bundle together with the title.
                String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "creditsshopurl");
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", url);
                bundle2.putSerializable("title", Util.getString(R.string.score_mall));
                Go2Util.goTo(c, "", url, "", bundle2);
            } else if (outLink.contains("yijian")) {
                // Reads the module's "api" setting for the sign, parses it into a map and looks up
                // "feedback_mobile"; when no URL is found nothing opens.
                String api = ConfigureUtils.getModuleData(usersign).get("api");
                Map<String, String> apiMap = ConfigureUtils.toMap(api);
                String url = ConfigureUtils.getMultiValue(apiMap, "feedback_mobile", "");
                if (!TextUtils.isEmpty(url)) {
                    Go2Util.goTo(c, "", url, null, null);
                }
            } else if (outLink.contains("message")) {
                Go2Util.startDetailActivity(c, usersign, "Message", null, null);
            } else if (!TextUtils.isEmpty(defaultOutLink) && defaultOutLink.contains("search") && !outLink.startsWith("http://")) {
                Go2Util.goTo(c, Go2Util.join(SolidifyData.search, "", null), SolidifyData.search + "#", "", null);
            } else if (outLink.contains("renwu")) {//跳转任务中心
                // register is called before goLogin so the success callback reaches this listener,
                // and unregister is called only after the screen opens on success; the same
                // pattern repeats in the branches below.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "MyMission", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "MyMission", null, null);
                }
            } else if (outLink.contains("myComment")) {// 跳转我的评论
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "ModUserCenterStyle1MyComment", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "ModUserCenterStyle1MyComment", null, null);
                }
            } else if (outLink.contains("jifen")) {// 跳转积分中心
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "JiFenCenter", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "JiFenCenter", null, null);
                }
            } else if (outLink.contains("meitu")) {// 每日一图
                // Today's image opens only when the "AD_IMG" preference is non-empty; otherwise a
                // no-ad toast is shown.
                String ad_img = SharedPreferenceService.getInstance(c).get("AD_IMG", "");
                if (!TextUtils.isEmpty(ad_img)) {
                    Go2Util.goTo(c, Go2Util.join(usersign, "TodayImg", null), "", "", null);
                } else {
                    Go2Util.showToast(c, c.getResources().getString(com.zenbefen.android.factory.usercenter.R.string.no_ad));
                }
            } else if (outLink.contains("browseHistory")) {//浏览历史
                Go2Util.startDetailActivity(c, usersign, "BrowseHistory", null, null);
            } else if (TextUtils.equals("mycache", outLink)) {//我的下载
                Go2Util.startDetailActivity(c, usersign, "HGVideoCache", null, null);
            } else if (outLink.contains("collect")) {// 收藏
                Go2Util.startDetailActivity(c, usersign, "ModUserCenterDefaultFavorite", null, null);
            } else if (outLink.contains("EnterApply")) {
                Go2Util.startDetailActivity(c, usersign, "ModUserCenterEnterApply", null, null);
            } else if (outLink.contains("invitationCode")) {//邀请码
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "InvitePersonNew", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "InvitePersonNew", null, null);
                }
            } else if (outLink.contains(Constants.guanzhu)) {//我的关注
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "ModXingXiuFollowsAnchor", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "ModXingXiuFollowsAnchor", null, null);
                }
            } else if (outLink.contains(Constants.songli)) {// 赠送礼物
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "ModXingXiuSendGift", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "ModXingXiuSendGift", null, null);
                }
            } else if (outLink.contains(Constants.xxFecharge)) {// 快速充值
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "ModUserCenterRechargeDialog", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "ModUserCenterRechargeDialog", null, null);
                }
            } else if (outLink.contains("bindHarves")) {// 码上有奖
                // After login, or straight away when a token exists, a non-empty
                // ConfigureUtils.mauthorityList opens the validate screen; a null or empty list
                // opens the dialog.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0) {
                                Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestValidate", null, null);
                            } else {
                                Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestDialog", null, null);
                            }
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0) {
                        Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestValidate", null, null);
                    } else {
                        Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestDialog", null, null);
                    }
                }
            } else if (TextUtils.equals("applyadmission", outLink)) {
                Go2Util.startDetailActivity(c, usersign, "ModUserCenterApplyAdmission", null, bundle);
            } else {
                // Any link matching no test is handed to Go2Util.goTo with both the default and
                // chosen links.
                Go2Util.goTo(c, defaultOutLink, outLink, "", null);
            }
        }
    }
}
