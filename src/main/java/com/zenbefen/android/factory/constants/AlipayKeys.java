package com.zenbefen.android.factory.constants;

/**
 * 支付宝商户参数：应用里不带密钥，只在服务端返回时填入（AliPayUtil）
 */
public class AlipayKeys {
    /** 合作身份者 id */
    public static String DEFAULT_PARTNER = "";
    /** 收款账号 */
    public static String DEFAULT_SELLER = "";
    /** 商户私钥（PKCS8） */
    public static String PRIVATE = "";
    /** 支付宝公钥 */
    public static String PUBLIC = "";
}
