/*
 * Share-menu entry for reporting content: send copies the report fields from the incoming bundle
 * under the key names the event receiver reads, posts them as a "contribute6_report" event keyed
 * by "sign", then closes the share activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Report extends IShare {

    public Report(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return "举报";
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(Bundle params) {
        // Keys are renamed on the way, e.g. "report_id" becomes "id" and "report_content" becomes
        // "content"; a missing source key is stored as null.
        Bundle bundle = new Bundle();
        bundle.putString("id", params.getString("report_id"));
        bundle.putString("content_title", params.getString("report_content_title"));
        bundle.putString("content", params.getString("report_content"));
        bundle.putString("userid", params.getString("userid"));
        bundle.putString("username", params.getString("username"));
        EventUtil.getInstance().post(params.getString("sign"), "contribute6_report", bundle);
        finishActivity();
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_REPORT);
    }
}
