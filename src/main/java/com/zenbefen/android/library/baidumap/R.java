package com.zenbefen.android.library.baidumap;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b001d;
        public static final int activity_vertical_margin=0x7f0b0069;
    }
    public static final class drawable {
        public static final int go_to_road_condition=0x7f02031c;
        public static final int ic_launcher=0x7f02033e;
        public static final int metro_line_button_location=0x7f0203da;
        public static final int metro_line_button_location_pressed_2x=0x7f0203db;
        public static final int metro_line_button_location_selecter=0x7f0203dc;
        public static final int my_location_gps_locked=0x7f02046a;
        public static final int my_location_gps_locked_nor=0x7f02046b;
        public static final int my_location_gps_locked_press=0x7f02046c;
        public static final int switch_list_2x=0x7f02070b;
        public static final int switch_list_active_2x=0x7f02070c;
        public static final int switch_list_selector=0x7f02070d;
        public static final int switch_map_2x=0x7f02070e;
        public static final int switch_map_active_2x=0x7f02070f;
        public static final int switch_map_selector=0x7f020710;
        public static final int transfer_endsation_bg=0x7f02074d;
        public static final int transfer_startsation_bg=0x7f02074e;
        public static final int zoomin_idle_tool=0x7f02092b;
        public static final int zoomin_idle_tool_dis=0x7f02092c;
        public static final int zoomin_idle_tool_hl=0x7f02092d;
        public static final int zoomin_selector=0x7f02092e;
        public static final int zoomout_idle_tool=0x7f02092f;
        public static final int zoomout_idle_tool_dis=0x7f020930;
        public static final int zoomout_idle_tool_hl=0x7f020931;
        public static final int zoomout_selector=0x7f020932;
    }
    public static final class id {
        public static final int bmapView=0x7f0f0149;
        public static final int button1=0x7f0f014a;
        public static final int text=0x7f0f0039;
    }
    public static final class layout {
        public static final int activity_main=0x7f030026;
        public static final int text_bubble=0x7f03025c;
    }
    public static final class string {
        public static final int action_settings=0x7f080608;
        public static final int app_name=0x7f08002e;
        public static final int hello_world=0x7f080668;
        public static final int route_search_empty=0x7f0806a5;
        public static final int wrong_location_lat=0x7f0806c4;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c003c;
        public static final int AppTheme=0x7f0c003d;
        public static final int Bubble_TextAppearance_Dark=0x7f0c00f6;
        public static final int Bubble_TextAppearance_Light=0x7f0c00f7;
        public static final int ClusterIcon_TextAppearance=0x7f0c00fa;
    }
}
