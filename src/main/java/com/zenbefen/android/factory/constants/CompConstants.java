/*
 * Lists component path segments. Each starts with a slash, so it can follow another path part
 * directly.
 */
package com.zenbefen.android.factory.constants;

public class CompConstants {

    /**
     * 举报
     */
    public static final String CompReport = "/CompReport";
    public static final String CompSubscribe = "/CompSubscribe";
    public static final String CompSlider = "/CompSlider";
    public static final String CompColumnBar = "/CompColumnBar";
    public static final String CompModule = "/CompModule";
}
