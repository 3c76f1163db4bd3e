/*
 * Holds community keys, three mutable shared strings, and helpers that read colours and feature
 * flags from a module's config map through ConfigureUtils.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class CommunityConstants {
    public final static String POST_ID = "id";
    public final static String GET_POST_TYPE = "get_post_type";

    /**
     * Static, not final and empty at start, so code that assigns these later changes them for
     * every reader.
     */
    public static String SHARE_NOTICE = "";

    public static String CAN_DELETE_MY_POST = "";
    public static String CAN_DELETE_MY_COMMENT = "";

    /**
     * Passes the module's button colour key, the colour scheme key in config_map and "#ffffff" to
     * getMultiColorByMain, and returns the int colour it gives.
     */
    public static final int getButtonBg(Map<String,String> module_data) {
        return ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/button_backgroundcolor", "attrs/colorScheme", "#ffffff");
    }


    public static final int getMainColor(Map<String,String> module_data) {
        // The colour scheme is read from config_map first, with "" as its default, and then passed
        // as the fallback for the module's button colour.
        return ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", ""));
    }
    /**
     * Each of these three returns one of the module's attrs flag strings, passing "" as the
     * default.
     */
    public static final String getHotShot(Map<String,String> module_data) {
        return ConfigureUtils.getMultiValue(module_data, CommunityModuleData.hasHotShot, "");
    }
    public static final String getEventSign(Map<String,String> module_data) {
        return ConfigureUtils.getMultiValue(module_data, CommunityModuleData.hasEvent, "");
    }

    public static final String getEventVoteSign(Map<String,String> module_data) {
        return ConfigureUtils.getMultiValue(module_data, CommunityModuleData.hasVoting, "");
    }
}
