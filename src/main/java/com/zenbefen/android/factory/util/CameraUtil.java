/*
 * Chooses a camera preview size for a view of w × h. Candidates come from the supported video
 * sizes when the camera reports them, otherwise from the preview sizes, and every pick must also
 * be a supported preview size. A first pass looks for an aspect ratio within 0.1 of w/h and the
 * height closest to h; if no size qualifies, a second pass drops the ratio test. It returns null
 * when no candidate is a preview size.
 */
package com.zenbefen.android.factory.util;

import android.hardware.Camera;

import java.util.List;

public class CameraUtil {
	
	public static Camera.Size getCameraPreviewSize(Camera.Parameters parameters, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        // Example: 1280 × 720 gives 1.778; 1920 × 1080 passes the ratio test with a height gap of
        // 360, 1280 × 720 passes with a gap of 0 and wins, while 640 × 480 at 1.333 is outside the
        // tolerance.
        double targetRatio = (double) w / h;
        
        List<Camera.Size> video_sizes = parameters.getSupportedVideoSizes();
        List<Camera.Size> preview_sizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> sizes = (video_sizes != null) ? video_sizes : preview_sizes;
        Camera.Size optimalSize = null;

        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // The strict < keeps the first size seen when two heights are equally close; contains
            // relies on Camera.Size equality by width and height.
            if ((Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE) && (Math.abs(size.height - targetHeight) < minDiff) && (preview_sizes.contains(size))) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // Reset so the fallback pass compares heights afresh.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if ((Math.abs(size.height - targetHeight) < minDiff) && (preview_sizes.contains(size))) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        
        
        StringBuilder sb = new StringBuilder();
        sb.append("Supported Video Sizes:\n");
        if (video_sizes != null) {
            for (Camera.Size size : video_sizes) {
                sb.append(size.width).append(" x ").append(size.height).append(",  w/h=" + (float) size.width/size.height).append("\n");
            }
        } else {
            sb.append("null").append("\n");
        }
        sb.append("Supported Preview Sizes:\n");
        if (preview_sizes != null) {
            for (Camera.Size size : preview_sizes) {
                sb.append(size.width).append(" x ").append(size.height).append(",  w/h=" + (float) size.width/size.height).append("\n");
            }
        } else {
            sb.append("null").append("\n");
        }
        sb.append("View is: ").append(w).append(" x ").append(h).append(",  w/h=" + (float) w/h).append("\n");
        if (optimalSize != null){
            sb.append("Chosen Video Size is: ").append(optimalSize.width).append(" x ").append(optimalSize.height).append(",  w/h=" + (float) optimalSize.width/optimalSize.height);
        }
        else{
            sb.append("Chosen Video Size is: null");
        }
       return optimalSize;
    }

}
