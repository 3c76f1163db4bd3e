/*
 * Holds the slider component's configuration keys as string constants. Every value has the form
 * "attrs/CompSlider/<name>", the same "attrs/" style of key that CommunityConstants passes to
 * ConfigureUtils.getMultiValue. A setting is therefore found by its string value, not by the
 * constant's name. The constant names and the key suffixes do not always match, so trace a setting
 * by searching for its value.
 */
package com.zenbefen.android.factory.comp.util;

public class SliderConstans {

    /**
     * Changing one of these strings changes which setting is read; renaming the constant alone
     * changes nothing about the lookup.
     */
    public static final String isTitleCenter = "attrs/CompSlider/is_title_center";
    public static final String indicatorSpace = "attrs/CompSlider/indicatorSpace";
    public static final String offColor = "attrs/CompSlider/offColor";
    public static final String onColor = "attrs/CompSlider/onColor";
    public static final String openVideoStatus = "attrs/CompSlider/openVideoStatus";
    /**
     * The constant name differs from the key it holds, which ends in "titleBackgroundShowStatus",
     * so search by value when following this setting.
     */
    public static final String slider_title_background = "attrs/CompSlider/titleBackgroundShowStatus";

    /**
     * Key suffixes mix camelCase and snake_case. A lookup must use the exact spelling, because
     * String map keys match case-sensitively.
     */
    public static final String indicatorDiameter = "attrs/CompSlider/indicatorDiameter";
    public static final String titleShadowImage = "attrs/CompSlider/titleShadowImage";
    public static final String adBackgroundColor = "attrs/CompSlider/adBackgroundColor";
    public static final String adBackgroundCorner = "attrs/CompSlider/adBackgroundCorner";
    public static final String adTextColor = "attrs/CompSlider/adTextColor";
    public static final String adTextFontSize = "attrs/CompSlider/adTextFontSize";
    public static final String scrollingTime = "attrs/CompSlider/scrollingTime";
    public static final String titleHeight = "attrs/CompSlider/titleHeight";
    public static final String indicatorStyle = "attrs/CompSlider/indicatorStyle";
    public static final String slider_aspect_ratio = "attrs/CompSlider/slider_aspect_ratio";
    
    public static final String slider_page_scale = "attrs/CompSlider/slider_page_scale";
    public static final String slider_page_margin = "attrs/CompSlider/slider_page_margin";
    public static final String slider_page_distance = "attrs/CompSlider/slider_page_distance";
    public static final String slider_vertical_margin = "attrs/CompSlider/slider_vertical_margin";
    public static final String slider_horizontal_margin = "attrs/CompSlider/slider_horizontal_margin";
    
    public static final String slider_show_content = "attrs/CompSlider/slider_show_content";
    public static final String diagonal_line_width = "attrs/CompSlider/diagonal_line_width";
    public static final String diagonal_line_color = "attrs/CompSlider/diagonal_line_color";
    public static final String indicator_height = "attrs/CompSlider/indicator_height";
    public static final String indicator_select_height = "attrs/CompSlider/indicator_select_height";
    public static final String indicator_alignment = "attrs/CompSlider/indicator_alignment";
    public static final String indicator_left = "attrs/CompSlider/indicator_left";
    public static final String indicator_right = "attrs/CompSlider/indicator_right";
    
    public static final String indicator_bottom = "attrs/CompSlider/indicator_bottom";
    /**
     * Keeps a capital D in both its name and its key, unlike indicatorDiameter above; the two are
     * separate keys.
     */
    public static final String indicator_select_Diameter = "attrs/CompSlider/indicator_select_Diameter";
    
    public static final String pageControl_hidden = "attrs/CompSlider/pageControl_hidden";
    public static final String title_show_status = "attrs/CompSlider/title_show_status";
    public static final String title_top = "attrs/CompSlider/title_top";
    public static final String title_right = "attrs/CompSlider/title_right";
    public static final String title_bottom = "attrs/CompSlider/title_bottom";
    public static final String title_left = "attrs/CompSlider/title_left";
    
    /**
     * These title_ keys are snake_case and sit beside the camelCase "titleHeight" key above. Both
     * spellings exist as distinct keys, not as aliases.
     */
    public static final String title_textColor = "attrs/CompSlider/title_textColor";
    public static final String title_font_size = "attrs/CompSlider/title_font_size";
    public static final String title_bg_color = "attrs/CompSlider/title_bg_color";
    public static final String title_number_lines = "attrs/CompSlider/title_number_lines";
    public static final String is_show_title_icon = "attrs/CompSlider/is_show_title_icon";

    public static final String current_page_text_color = "attrs/CompSlider/current_page_text_color";
    public static final String current_page_font_size = "attrs/CompSlider/current_page_font_size";
    public static final String total_number_textColor = "attrs/CompSlider/total_number_textColor";
    public static final String total_number_font_size = "attrs/CompSlider/total_number_font_size";
    public static final String title_leftof_indicator = "attrs/CompSlider/title_leftof_indicator";
    
}
