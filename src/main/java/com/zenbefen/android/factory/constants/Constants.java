package com.zenbefen.android.factory.constants;

/**
 * 公共常量：bundle 的键与用户中心链接里的功能名
 */
public class Constants {
    /** 支付附加参数里的业务类型（bundle 的键） */
    public static final String Type = "type";
    /** 我的关注 */
    public static final String guanzhu = "guanzhu";
    /** 赠送礼物 */
    public static final String songli = "songli";
    /** 快速充值 */
    public static final String xxFecharge = "xxFecharge";
}
