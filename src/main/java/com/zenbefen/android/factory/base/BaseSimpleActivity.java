/*
 * Activity whose window is a vertical LinearLayout with a HogeActionBar at index 0 and the content
 * below it. Both setContentView overrides keep the bar and replace only what follows it, so
 * subclasses call setContentView as usual. Permission requests only ask for permissions not yet
 * granted, and report through one stored callback per activity.
 */
package com.zenbefen.android.factory.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏的界面：标题栏在子类 onCreate 之前建好，内容放在标题栏下面。
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.OnMenuClickListener {
    protected HogeActionBar actionBar;
    private LinearLayout rootLayout;
    private PermissionUtil.IPermissionCallBack permissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so bundle and mLayoutInflater exist before the bar and the
        // title use them.
        super.onCreate(savedInstanceState);
        actionBar = new HogeActionBar(this, this);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(actionBar);
        // Calls the superclass setContentView directly; this class's overrides would try to add
        // rootLayout into itself.
        super.setContentView(rootLayout);
        initActionBar();
    }

    protected void initActionBar() {
        // The title comes from the intent's "title" extra; without one the bar keeps its default
        // title.
        String title = bundle.getString("title");
        if (title != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against rootLayout without attaching gives the view LinearLayout params, and
        // the add below then sets its own.
        setContentView(mLayoutInflater.inflate(layoutResID, rootLayout, false));
    }

    @Override
    public void setContentView(View view) {
        // Removes every child after index 0, keeping the action bar and dropping any earlier
        // content.
        while (rootLayout.getChildCount() > 1) {
            rootLayout.removeViewAt(1);
        }
        // Height 0 with weight 1 makes the content fill whatever height the bar leaves.
        rootLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK_MID) {
            goBack();
        }
    }

    public void showToast(String msg) {
        CustomToast.showToast(this, msg, 0);
    }

    /**
     * 申请权限，结果交给 callBack
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        // Only permissions not yet granted are requested, so the system prompt covers just those.
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When everything is already granted, the callback fires at once with no prompt; a null
        // callback is allowed.
        if (denied.isEmpty()) {
            if (callBack != null) {
                callBack.permissionsGranted();
            }
            return;
        }
        // Only one pending callback is kept; a second request before the result arrives replaces
        // the first.
        permissionCallBack = callBack;
        ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallBack == null) {
            return;
        }
        for (int result : grantResults) {
            // Any single denial reports permissionsDenied and stops, so permissionsGranted needs
            // every result granted.
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionCallBack.permissionsDenied();
                return;
            }
        }
        permissionCallBack.permissionsGranted();
    }

    /**
     * EventUtil 事件；子类自己 register 后重写
     */
    public void onEventMainThread(EventBean event) {
    }
}
