package com.zenbefen.android.util.rom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.zenbefen.android.util.AppUtils;

/**
 * 运行时权限工具
 * <p>
 * Below Android 6.0 permissions are granted at install, so every check passes there.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * 权限申请结果回调
     */
    public interface IPermissionCallBack {
        /** 全部权限已授予 */
        void permissionsGranted();

        /** 有权限被拒绝 */
        void permissionsDenied();
    }

    /**
     * 读取手机状态（设备识别号）所需的权限
     */
    public static String[] getPhonePermission() {
        // A new array on each call, so callers may change it freely.
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    /**
     * 检查权限是否全部已授予，使用 {@link AppUtils#init(Context)} 保存的上下文
     *
     * @return false when any permission is missing, or when no context has been set (on 6.0+)
     */
    public static boolean checkPermission(String... permissions) {
        return hasPermissions(AppUtils.getContext(), permissions);
    }

    private static boolean hasPermissions(Context context, String... permissions) {
        // The version check comes first, so below 6.0 even a null context passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return false;
        }
        // A null or empty list counts as all granted.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            // Null entries are skipped, not counted as missing.
            if (permission == null) {
                continue;
            }
            // This checks this app's own process and uid.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
