/*
 * Static, process-wide selection state. selectedPaths is one mutable list shared by every caller,
 * so clear it before starting a new selection.
 */
package com.zenbefen.android.factory.images;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图的共用容器。选图界面选好后发出 EventBean（action 为 imageSelectedAction，object 为所选图片路径
 * 的 List&lt;String&gt;）。
 */
public class Bimp {
    public static final String imageSelectedAction = "image_selected";
    /** 当前已选的图片路径 */
    public static final List<String> selectedPaths = new ArrayList<String>();

    /** 清空已选图片，下次从空开始选 */
    public static void clearContainer() {
        selectedPaths.clear();
    }
}
