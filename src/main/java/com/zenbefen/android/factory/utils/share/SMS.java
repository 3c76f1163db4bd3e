/*
 * Shares through a text message: send joins title, content and link into one body with
 * ShareUtils.getContent and opens the SMS app. It first tries an ACTION_VIEW intent of the mms-sms
 * type and, if starting that throws, an ACTION_SENDTO "smsto:" intent; the share activity is
 * closed only after one of them starts.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

/**
 * 短信功能实现
 */
public class SMS extends IShare {

    public SMS(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return getString(R.string.sms_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        String content = ShareUtils.getContent(mActivity, bundle.getString("title")
                , bundle.getString("content"), bundle.getString("content_url"));
        try {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.putExtra("sms_body", content);
            intent1.setType("vnd.android-dir/mms-sms");
            mActivity.startActivity(intent1);
            finishActivity();
        } catch (Exception e) {
            // Reached when the first start throws, e.g. ActivityNotFoundException when no app
            // handles that intent.
            try {
                Intent intent2 = new Intent(Intent.ACTION_SENDTO);
                intent2.putExtra("sms_body", content);
                // The fallback fills in a fixed recipient number; if this start also fails the
                // error is only logged and the activity stays open.
                intent2.setData(Uri.parse("smsto:" + Uri.encode("000")));
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                mActivity.startActivity(intent2);
                finishActivity();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_MESSAGE);
    }


}
