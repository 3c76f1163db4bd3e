/*
 * Runs third-party login for Sina Weibo, QQ and WeChat. It starts each SDK's authorization, then
 * fetches the user's nickname and avatar over HTTP on a background thread and packs the tokens
 * into a ThirdBean. Every platform ends in onBindAction, which hands the result to the IThirdPlat
 * listener. The constructor prepares the QQ and WeChat handles, while the Weibo SsoHandler is
 * built on each getSinaData call. The hosting screen must forward onActivityResult to
 * onActivityResultAction so Weibo and QQ results arrive, and the WeChat authorization code must be
 * passed in through getCode.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 三方操作
 */
public class ThirdPlatUtil {
    private static final String TAG = "login";
    /**
     * Activity used for the SDK calls, for string resources and for toasts; the QQ login overload
     * and SsoHandler take it directly.
     */
    private Activity mContext;

    private IThirdPlat listener;

    protected IWXAPI mWApi;
    protected Tencent mQQTencent;
    protected SsoHandler mSsoHandler;
    /**
     * When set through setUserBean, onBindAction calls the UserBean overload of the callback
     * instead of the one taking the platform sign.
     */
    private UserBean bean;
    /**
     * Only the Weibo profile lookup runs on the shared pool and is tracked here so destroy can
     * release it; the QQ and WeChat lookups use plain threads that are not tracked.
     */
    private Future<String> future;

    private UserInfo mInfo;

    private Oauth2AccessToken accessToken;

    /**
     * Pending QQ login listener: created lazily by initBaseUiListener and set back to null after
     * every QQ outcome, so onActivityResultAction forwards QQ results only while a login is in
     * progress.
     */
    private BaseUiListener qqlistener;

    /**
     * The first overload is used when no UserBean has been set, the second when one has; both
     * receive the same nickname, avatar, openid and ThirdBean.
     */
    public interface IThirdPlat {
        void callBack(String name, String logo, String sign, String openid, ThirdBean thirdBean);

        void callBack(String name, String logo, UserBean bean, String openid, ThirdBean thirdBean);
    }

    public void setIThirdPlat(IThirdPlat listener) {
        this.listener = listener;
    }

    /**
     * Calls initPlat so the QQ and WeChat handles exist before getQQData, bindOfWeixin or destroy
     * are used.
     */
    public ThirdPlatUtil(Activity context, IThirdPlat listener) {
        mContext = context;
        this.listener = listener;
        initPlat();
    }

    protected void initPlat() {
        // QQ登录
        mQQTencent = Tencent.createInstance(Variable.TENCENT_ZONE_APP_ID, mContext);
        // WeChat uses the application context, and registerApp is called right after creation so
        // that later sendReq calls carry this app id.
        mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), Variable.WEIXIN_APP_ID, false);
        mWApi.registerApp(Variable.WEIXIN_APP_ID);
    }

    /**
     * 更新用户信息
     *
     * @param userBean
     */
    public void setUserBean(UserBean userBean) {
        bean = userBean;
    }

    /**
     * Sets the WeiboAppManager instance's private wbAppInfo field to null through reflection,
     * which clears its cached value before a new SsoHandler starts authorization; the result comes
     * back through onActivityResultAction into AuthDialogListener.
     */
    public void getSinaData() {
        Field field = null;
        try {
            field = WeiboAppManager.class.getDeclaredField("wbAppInfo");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            field.set(WeiboAppManager.getInstance(mContext), null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A new handler is created on each call and kept in the field, because
        // onActivityResultAction needs it to deliver the authorization result.
        mSsoHandler = new SsoHandler(mContext);
        mSsoHandler.authorize(new AuthDialogListener());
    }

    /**
     * 授权回调
     */
    class AuthDialogListener implements WbAuthListener {

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            accessToken = token;
            getUserInfoOfSina(accessToken.getToken(), accessToken.getUid(), String.valueOf(accessToken.getExpiresTime()), accessToken.getRefreshToken());
        }

        @Override
        public void cancel() {
            // Cancel uses toast type 0 and failure uses type 101, the same pairing as the QQ
            // cancel and error handlers.
            showToast(mContext.getString(R.string.cancle_auth), 0);
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            showToast(mContext.getString(R.string.auth_failed), 101);
        }
    }


    /**
     * 获取sina信息
     *
     * @param token  token
     * @param uid    uid
     * @param expires_in    expires_in
     */
    private void getUserInfoOfSina(final String token, final String uid, final String expires_in, final String refresh_token) {
        // Runs the users/show request on the cached pool. On an empty response or any exception
        // nothing reaches the listener; exceptions are only printed.
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://api.weibo.com/2/users/show.json?uid=" + uid + "&access_token=" + token;
                    String data = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(data)) {
                        // This local bean shadows the field of the same name, so onBindAction
                        // still chooses its overload from the field. Name and avatar come from the
                        // parsed bean's Sina fields, and uid serves as the openid.
                        UserBean bean = JsonUtil.getSettingBean(data);
                        ThirdBean thirdBean = new ThirdBean();
                        thirdBean.setAccess_token(token);
                        thirdBean.setOpenid(uid);
                        thirdBean.setExpires_in(expires_in);
                        thirdBean.setRefresh_token(refresh_token);
                        onBindAction(bean.getSina_name(), bean.getSina_avatar_url(), "sina", uid, thirdBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Starts QQ login from the Activity, requesting scope "all".
     */
    public void getQQData() {
        initBaseUiListener();
        mQQTencent.login(mContext, "all", qqlistener);
    }

    /**
     * Same as the Activity overload, but the support Fragment receives the login result, so it
     * must forward it to onActivityResultAction.
     */
    public void getQQData(Fragment activity) {
        initBaseUiListener();
        mQQTencent.login(activity, "all", qqlistener);
    }

    public void initBaseUiListener() {
        // If a QQ session is already valid, a fresh instance logs it out before the new login
        // starts.
        if (mQQTencent != null && mQQTencent.isSessionValid()) {
            Tencent mQQAuth = Tencent.createInstance(Variable.TENCENT_ZONE_APP_ID, mContext);
            if (mQQAuth != null && mQQAuth.isSessionValid()) {
                mQQAuth.logout(mContext);
            }
        }

        // Builds a listener only when none is pending, so a second login call before a result
        // reuses the existing one.
        if (qqlistener == null) {
            qqlistener = new BaseUiListener() {

                @Override
                protected void doComplete(JSONObject values) {
                    String openId = JsonUtil.parseJsonBykey(values, "openid");
                    String access_token = JsonUtil.parseJsonBykey(values, "access_token");
                    String expires_in = JsonUtil.parseJsonBykey(values, "expires_in");
                    getQQInfo(openId, access_token, expires_in);
                    qqlistener=null;
                }
            };
        }
    }

    /**
     * The request carries the QQ app id as oauth_consumer_key. The avatar is read from
     * "figureurl_qq_2" only when the response has "figureurl"; otherwise it stays "". The callback
     * fires only when "nickname" is present and openId is non-empty. QQ has no refresh token or
     * unionid here, so both are set to "".
     */
    private void getQQInfo(final String openId, final String access_token, final String expires_in) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://openmobile.qq.com/user/get_simple_userinfo?access_token="
                        + access_token + "&openid=" + openId
                        + "&oauth_consumer_key=" + Variable.TENCENT_ZONE_APP_ID;
                try {
                    String data = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = new JSONObject(data);
                        String logo = "";
                        if (object.has("figureurl")) {
                            logo = JsonUtil.parseJsonBykey(object, "figureurl_qq_2");
                        }

                        if (object.has("nickname") && !TextUtils.isEmpty(openId)) {
                            String nickName = JsonUtil.parseJsonBykey(object, "nickname");
                            ThirdBean thirdBean = new ThirdBean();
                            thirdBean.setAccess_token(access_token);
                            thirdBean.setOpenid(openId);
                            thirdBean.setExpires_in(expires_in);
                            thirdBean.setRefresh_token("");
                            thirdBean.setUnionid("");
                            onBindAction(nickName, logo, "qq", openId, thirdBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only sends the WeChat auth request with the user-info scope; the code WeChat returns is
     * handled outside this class and must be given to getCode.
     */
    public void bindOfWeixin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWApi.sendReq(req);
    }

    // code获取token
    public void getCode(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String codeToken = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + Variable.WEIXIN_APP_ID + "&secret="
                        + Variable.WEIXIN_SECRET + "&code=" + code
                        + "&grant_type=authorization_code";
                try {
                    String data = Util.loadUrl(codeToken);
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = new JSONObject(data);
                        if (data.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(object, "errmsg")
                                    + "!", 101);
                        } else {
                            String access_token = JsonUtil.parseJsonBykey(object,
                                    "access_token");
                            String openid = JsonUtil.parseJsonBykey(object, "openid");
                            String expires_in = JsonUtil.parseJsonBykey(object, "expires_in");
                            String refresh_token = JsonUtil.parseJsonBykey(object, "refresh_token");
                            String unionid = JsonUtil.parseJsonBykey(object, "unionid");
                            getWXUserInfo(access_token, openid, expires_in, refresh_token, unionid);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 获取用户信息
    private void getWXUserInfo(final String accessToken,
                               final String openId, final String expires_in, final String refresh_token, final String unionid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userInfo = "https://api.weixin.qq.com/sns/userinfo?access_token="
                        + accessToken + "&openid=" + openId;
                try {
                    String data = Util.loadUrl(userInfo);
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = new JSONObject(data);
                        if (data.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(object, "errmsg")
                                    + "!", 101);
                        } else {
                            String nickName = JsonUtil.parseJsonBykey(object, "nickname");
                            String logo = JsonUtil.parseJsonBykey(object, "headimgurl");

                            ThirdBean thirdBean = new ThirdBean();
                            thirdBean.setAccess_token(accessToken);
                            thirdBean.setOpenid(openId);
                            thirdBean.setExpires_in(expires_in);
                            thirdBean.setRefresh_token(refresh_token);
                            thirdBean.setUnionid(unionid);

                            onBindAction(nickName, logo, "weixin", openId, thirdBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on whichever worker thread fetched the profile, not the main thread. With no listener
     * set the result is dropped.
     */
    private void onBindAction(String nickName, String logo, String sign, String openid, ThirdBean thirdBean) {
        if (listener != null) {
            if (bean == null) {
                listener.callBack(nickName, logo, sign, openid, thirdBean);
            } else {
                listener.callBack(nickName, logo, bean, openid, thirdBean);
            }
        }
    }

    /****************************************************** 解绑 *****************************************************/

    // qq解绑
    public void unBindQQ() {
        // A fresh instance checks the stored QQ session and logs out only when it is valid;
        // otherwise nothing happens.
        Tencent mQQAuth = Tencent.createInstance(Variable.TENCENT_ZONE_APP_ID, mContext);
        if (mQQAuth != null && mQQAuth.isSessionValid()) {
            mQQAuth.logout(mContext);
        }
    }

    // 新浪解绑
    public void unBindSina() {
        // Clears the Weibo token stored by AccessTokenKeeper; the SsoHandler is left unchanged.
        AccessTokenKeeper.clear(mContext);
    }

    public void unBindTencent() {
        // Clears the data persisted by the com.tencent.weibo SDK's util class.
        com.tencent.weibo.sdk.android.api.util.Util.clearSharePersistent(mContext);
    }

    /********************************************************************************************************************/

    public void showToast(String msg, int type) {
        // Passes 0 as the third argument and the caller's type as the fourth.
        CustomToast.showToast(mContext, msg, 0, type);
    }

    /**
     * Forwards the result to both platforms. Weibo receives it whenever an SsoHandler exists; QQ
     * receives it only while a login listener is pending.
     */
    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (mQQTencent != null && qqlistener!=null) {
            Tencent.handleResultData(data, qqlistener);
        }
    }

    /**
     * WeChat is unregistered and nulled only once, because of the null check. Only the Weibo pool
     * task is released; QQ and WeChat threads keep running.
     */
    public void destroy() {
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
    }

    /**
     * Every outcome clears qqlistener, and onComplete casts the SDK response to JSONObject before
     * passing it to doComplete.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            qqlistener=null;
        }

        @Override
        public void onError(UiError e) {
            showToast(mContext.getString(R.string.validation_failed), 101);
            qqlistener=null;
        }

        @Override
        public void onCancel() {
            showToast(mContext.getString(R.string.validation_cancel), 0);
            qqlistener=null;
        }
    }

}
