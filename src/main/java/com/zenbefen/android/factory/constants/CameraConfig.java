package com.zenbefen.android.factory.constants;

/**
 * 拍照、选图与录音的共用设置
 */
public class CameraConfig {
    /** 最近一次录音文件的路径 */
    public static String audio_url = "";
    /** 选图界面 bundle 的键：按钮颜色（int） */
    public static final String camera_button_color = "camera_button_color";
    /** 选图界面 bundle 的键：最多可选张数（int） */
    public static final String camera_image_max_num = "camera_image_max_num";
}
