package com.zenbefen.android.factory.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单 RSA 签名（sign_type "RSA"，即 SHA1withRSA）
 */
public class SignUtils {

    private static final String TAG = "SignUtils";

    /**
     * 用 PKCS8 私钥对内容签名
     *
     * @param content    UTF-8 content to sign
     * @param privateKey base64 PKCS8 key; PEM header lines and whitespace are allowed
     * @return base64 signature without line breaks, or null when the key or signing fails
     */
    public static String sign(String content, String privateKey) {
        if (content == null || TextUtils.isEmpty(privateKey)) {
            return null;
        }
        try {
            // PEM armour lines and all whitespace are stripped. What remains must be base64 of an
            // unencrypted PKCS8 key, or generatePrivate throws and null is returned.
            String key = privateKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            // The UTF-8 bytes are signed, so the verifier must hash the same bytes.
            signature.update(content.getBytes(Charset.forName("UTF-8")));
            // NO_WRAP keeps line breaks out of the returned text.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w(TAG, "sign failed: " + e);
            return null;
        }
    }
}
