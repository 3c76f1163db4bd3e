/*
 * Hosts one module's main fragment in a full-screen container. The module key is sign, falling
 * back to the configured "home" value; the module's "style" entry names the class PACKAGE + "." +
 * style + "Fragment", which is created by reflection and given a copy of the activity bundle plus
 * sign.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.Map;

/**
 * 启动界面与模块容器：显示 intent 里的模块（没有时为配置的首页模块）的主界面 Fragment。
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager find the container, both for the add below and when it
        // restores the fragment after recreation.
        container.setId(R.id.module_container);
        setContentView(container);
        if (TextUtils.isEmpty(sign)) {
            sign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "home", "");
        }
        Map<String, String> module = ConfigureUtils.getModuleData(sign);
        Class<?> fragmentClass = module == null ? null
                : Go2Util.findClass(Go2Util.PACKAGE + "." + module.get("style") + "Fragment");
        // After recreation the manager restores the saved fragment by itself, so adding it again
        // would stack a second copy. With no module data or no matching class the container stays
        // empty.
        if (savedInstanceState == null && fragmentClass != null) {
            try {
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                Bundle args = new Bundle(bundle);
                args.putString("sign", sign);
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.module_container, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
