package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 分享用到的应用参数，取自 Variable（分享类第一次用到时 BaseApplication 已经填好）
 */
public class ShareVariable {
    /** QQ 开放平台 appid */
    public static String TENCENT_ZONE_APP_ID = Variable.TENCENT_ZONE_APP_ID;
    /** 屏幕宽度 */
    public static int WIDTH = Variable.WIDTH;
    /** 应用图标，没有分享图片时作缩略图 */
    public static int APP_LOGO = R.drawable.share_app_logo;
}
