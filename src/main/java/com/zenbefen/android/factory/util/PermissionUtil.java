/*
 * Checks and requests the RECORD_AUDIO runtime permission through the support library. The answer
 * to a request comes back asynchronously to the activity's permission callback under the given
 * request code.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限（录音）
 */
public class PermissionUtil {

    /**
     * 是否已有录音权限（6.0 以下即清单中是否声明）
     */
    public static boolean Audio(Activity activity) {
        // A null activity counts as not granted.
        return activity != null && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请录音权限，结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)
     */
    public static void AudioPermission(Activity activity, int requestCode) {
        // Null or finishing activities are skipped silently, so the caller gets no callback then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                requestCode);
    }
}
