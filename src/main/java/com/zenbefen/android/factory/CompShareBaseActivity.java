/*
 * Builds the share targets for a share screen from the bundle it was started with: seven platforms
 * every time, then up to three extra functions chosen by the comma-separated "func" entry. Each
 * target gets this activity as its listener, and its icon goes into iconMap under its platform
 * key, so a subclass can draw one button per entry of shares and pass the chosen one to share.
 * Results come back through the IShare.ShareListener methods. Weibo results arrive as a new intent
 * and are handed to the SinaWeibo handler.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.utils.func.Brightness;
import com.zenbefen.android.factory.utils.func.Delete;
import com.zenbefen.android.factory.utils.func.Report;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.Email;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SMS;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享界面基类：bundle 是分享内容（title、content、content_url、pic_url 等），列出各分享平台，
 * 以及 bundle 的 "func" 列出的功能（如 "report,delete"，名字见 SharePlatform）。
 * 分享成功后上报分享积分并关闭界面，失败时提示。
 */
public class CompShareBaseActivity extends BaseSimpleActivity implements IShare.ShareListener {
    /** 分享平台与功能，按显示顺序 */
    protected List<IShare> shares = new ArrayList<IShare>();
    /** 各平台与功能的图标 */
    protected Map<String, Integer> iconMap = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addShare(new QQ(this), SharePlatform.SHARE_QQ, R.drawable.bind_qq);
        addShare(new QQZone(this), SharePlatform.SHARE_QQZONE, R.drawable.share_qzone);
        addShare(new SinaWeibo(this), SharePlatform.SHARE_SINA, R.drawable.bind_sina);
        addShare(new DingTalk(this), SharePlatform.SHARE_DINGTALK, R.drawable.share_dingtalk);
        addShare(new FaceBook(this), SharePlatform.SHARE_FACEBOOK, R.drawable.share_facebook);
        addShare(new SMS(this), SharePlatform.SHARE_MESSAGE, R.drawable.share_sms);
        addShare(new Email(this), SharePlatform.SHARE_EMAIL, R.drawable.bind_email);
        // A missing or empty "func" gives an empty list, so no extra functions are added. Entries
        // are compared whole and not trimmed, so a space after a comma stops that name from
        // matching.
        List<String> func = Arrays.asList(TextUtils.split(bundle.getString("func", ""), ","));
        // The order of these checks, not the order inside "func", sets where the functions appear
        // after the platforms.
        if (func.contains(SharePlatform.SHARE_BRIGHTNESS)) {
            addShare(new Brightness(this), SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_brightness);
        }
        if (func.contains(SharePlatform.SHARE_REPORT)) {
            addShare(new Report(this), SharePlatform.SHARE_REPORT, R.drawable.share_report);
        }
        if (func.contains(SharePlatform.SHARE_DELETE)) {
            addShare(new Delete(this), SharePlatform.SHARE_DELETE, R.drawable.share_delete);
        }
    }

    /**
     * The listener is set before the entry is added, so every target reports to this screen; a
     * second call with the same platform key replaces the earlier icon.
     */
    private void addShare(IShare share, String platform, int icon) {
        share.setShareListener(this);
        shares.add(share);
        iconMap.put(platform, icon);
    }

    /**
     * 分享到该平台（或执行该功能）
     */
    protected void share(IShare share) {
        share.send(bundle);
    }

    /**
     * 微博的分享结果回到本界面，交给微博处理
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every SinaWeibo entry in shares gets the intent, and nothing happens while the handler
        // is null.
        for (IShare share : shares) {
            if (share instanceof SinaWeibo && SinaWeibo.getShareHandler() != null) {
                SinaWeibo.getShareHandler().doResultIntent(intent, (SinaWeibo) share);
            }
        }
    }

    /**
     * Nothing is shown when a share starts; only the result matters here.
     */
    @Override
    public void startShare() {
    }

    @Override
    public void shareSuccess() {
        // Share points are reported before finish, while the activity is still a usable context;
        // the screen then closes.
        ShareCallBack.shareCallBack(this, "share");
        finish();
    }

    @Override
    public void shareFail() {
        // The screen stays open on failure, so the user can pick another target.
        CustomToast.showToast(this, R.string.share_fail, 101);
    }
}
