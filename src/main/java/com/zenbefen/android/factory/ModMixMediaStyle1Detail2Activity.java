/*
 * Shows the detail page for one on-demand item. onCreate and onNewIntent both end in loadVodData,
 * which requests the "column" URL for the bundle's id and keeps the first parsed VodBean.
 * getDetailFragment then places an audio or video fragment into root_view. The HomeEvent callbacks
 * pass swipe gestures on to that fragment, and the back key goes through goBack. The bean and
 * mFragment fields are replaced on each load, so the views always reflect the latest intent.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle1VodDetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle1VodDetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modmixmediastyle1.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

public class ModMixMediaStyle1Detail2Activity extends BaseActivity implements HomeEvent {

    private String id;
    private VodBean bean;
    private BaseSimpleFragment mFragment;
    private RelativeLayout root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia_vod_detail_layout);
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        initBaseViews();
        loadVodData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the new item's intent
        // rather than the one that first started the activity.
        setIntent(intent);
        getModuleData();
        // Clearing the previous item means an empty or unparsable reply for the new id leads to
        // the failure view instead of a fragment for the old item.
        bean = null;
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVodData();
            }
        }, 100);

    }


    /**
     * Reads the id from bundle each time, so after onNewIntent it picks up the new item; id is
     * kept for the fragment constructors.
     */
    private void loadVodData() {
        id = bundle.getString("id");
        // The id is appended to the configured "column" endpoint as "&id=<id>"; a null id becomes
        // the literal text "null" through string concatenation.
        String url = ConfigureUtils.getUrl(api_data, "column") + "&id=" + id;

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isValidData(mContext, t)) {
                    try {
                        ArrayList<VodBean> vodBeans = MixMediaJsonParse.getVodList(t);
                        if (vodBeans != null && vodBeans.size() > 0) {
                            // Only the first parsed item is used. A null or empty list, or a parse
                            // exception, leaves bean as it was, which is null on first load and
                            // after onNewIntent, so getDetailFragment shows the failure view.
                            bean = vodBeans.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getDetailFragment();
                } else {
                    // Unlike the error path below, this branch sets no retry click listener on the
                    // failure layout.
                    showLoadingFailureContainer(false, root_view);

                }

            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, root_view);
                // Tapping the failure layout shows the progress view and repeats the whole request
                // with the id read again from the bundle.
                mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressView(false, root_view);
                        loadVodData();
                    }
                });
            }
        });
    }


    private void getDetailFragment() {
        if (bean == null) {
            showLoadingFailureContainer(false, root_view);
        } else {
            showContentView(false, root_view);
            // is_audio, converted by ConvertUtils.toBoolean, chooses between the two fragment
            // types. Both get sign, id, the bean and the activity's bundle as arguments.
            if (ConvertUtils.toBoolean(bean.getIs_audio())) {
                mFragment = new ModMixMediaStyle1VodDetailAudioFragment(sign, id, bean);
            } else {
                mFragment = new ModMixMediaStyle1VodDetailVideoFragment(sign, id, bean);
            }
            mFragment.setArguments(bundle);
            // gotoChild ignores its argument. commitAllowingStateLoss lets the replace go through
            // even if the response arrives after the activity's state was saved.
            gotoChild(null);
        }
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.root_view, mFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // In landscape a back action only switches back to portrait, so leaving the page from
        // landscape takes a second back press.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // The back key is always routed through goBack and reported as consumed, so the
        // orientation rule above also applies to the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


}
