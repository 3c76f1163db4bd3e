/*
 * Draws the share panel: once the base class has filled shares and iconMap, one TextView per entry
 * is inflated into the grid, with the entry's name as its text and its icon above it, in the order
 * of shares. Tapping a button passes that entry to share.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.utils.share.IShare;

/**
 * 分享面板：每个分享平台与功能一个按钮（图标与名字），点按钮分享
 */
public class CompShareXXActivity extends CompShareBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super must run first, because it fills shares and iconMap, which the loop below reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_share_panel);
        ViewGroup grid = (ViewGroup) findViewById(R.id.share_panel_grid);
        for (final IShare share : shares) {
            // attachToRoot is false, so the item is added only once, by addView below, while still
            // taking the grid's layout params.
            TextView item = (TextView) mLayoutInflater.inflate(R.layout.comp_share_item, grid, false);
            item.setText(share.getFuncName());
            item.setCompoundDrawablesWithIntrinsicBounds(0, share.getIcon(iconMap), 0, 0);
            item.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    share(share);
                }
            });
            grid.addView(item);
        }
    }

    /**
     * bundle 的 title 是分享标题，标题栏显示“分享”
     */
    @Override
    protected void initActionBar() {
        actionBar.setTitle(getString(R.string.share));
    }
}
