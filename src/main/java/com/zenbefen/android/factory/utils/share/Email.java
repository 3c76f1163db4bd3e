/*
 * Shares through an email app: send joins title, content and link into one text with
 * ShareUtils.getContent, puts it in an ACTION_SEND intent typed "message/rfc822" with the share
 * string as subject, shows the system chooser and then closes the share activity.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

/**
 * 邮件的功能调用
 */
public class Email extends IShare {

    public Email(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return getString(R.string.email_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        String content = ShareUtils.getContent(mActivity, bundle.getString("title"), bundle.getString("content"), bundle.getString("content_url"));
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share));
        email.putExtra(android.content.Intent.EXTRA_TEXT, content);
        // The rfc822 type makes the chooser list apps registered for email messages.
        email.setType("message/rfc822");
        mActivity.startActivity(Intent.createChooser(email, ""));
        // The share activity is closed right after the chooser is launched, without waiting for
        // the mail to be sent.
        finishActivity();
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_EMAIL);
    }

}
