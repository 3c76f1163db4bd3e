/*
 * Tells the user that binding a mobile number is mandatory. Cancel closes the screen, and next
 * opens the "MobileMandatoryBinding" detail page through Go2Util. The activity registers with
 * EventUtil in onCreate and unregisters in onDestroy. A "MANDATORY_BIND_SUCCESS" event finishes
 * it, so it closes once binding succeeds.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

public class MobileMandatoryAuthorityActivity extends BaseSimpleActivity {

    private TextView cancel;
    private TextView next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(ResourceUtils.getString(R.string.user_bind_mobile));
        EventUtil.getInstance().register(this);
        setContentView(R.layout.login0_bind_mandatory_layout);
        initViews();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Events with no action are ignored after the base class has handled them.
        if (eventBean == null || TextUtils.isEmpty(eventBean.action)) {
            return;
        }
        if (TextUtils.equals("MANDATORY_BIND_SUCCESS", eventBean.action)) {
            finish();
        }
    }

    private void initViews() {
        // The next button colour comes from the module's button_backgroundcolor, falling back to
        // the configured colorScheme and then to "#ffffff".
        int primary = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
        int sub = Color.parseColor("#ACACAC");
        cancel = (TextView) findViewById(R.id.bind_cancel);
        next = (TextView) findViewById(R.id.bind_next);
        // Both buttons use the same ShapeUtil shape with a 3dp size argument, grey for cancel and
        // the primary colour for next.
        cancel.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), sub, 0, sub));
        next.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), primary, 0, primary));
    }

    private void setListener() {
        cancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
        next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Passes the screen's sign and bundle from the base activity to the binding page.
                Go2Util.startDetailActivity(mContext, sign, "MobileMandatoryBinding", null, bundle);
            }
        });
    }

}
