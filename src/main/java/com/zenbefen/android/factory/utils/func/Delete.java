/*
 * Share-menu entry that deletes content after a confirmation dialog: only the OK button posts a
 * "contribute6_delete" event keyed by the bundle's "sign" value. Both OK and cancel close the
 * share activity, so the screen stays open until the dialog is answered.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.zenbefen.android.core.dialog.CustomDialog;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Delete extends IShare {

    public Delete(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return "删除";
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(final Bundle params) {
        // params is final so the dialog callbacks can still read "sign" after send has returned.
        CustomDialog.showAlert(mActivity, ShareVariable.WIDTH, "确定删除?", mActivity.getResources().getString(R.string.app_tip), null, null, new CustomDialog.OnDialogClick() {
            @Override
            public void onOkListener(String content) {
                EventUtil.getInstance().post(params.getString("sign"), "contribute6_delete", "");
                finishActivity();
            }

            @Override
            public void onClickPreListener(EditText editText) {

            }

            @Override
            public void onCancelListener(EditText editText) {
                // Cancel posts no event but still closes the share screen.
                finishActivity();
            }
        }, true);
    }

    @Override
    public int getIcon(Map<String, Integer> iconMap) {
        return iconMap.get(SharePlatform.SHARE_DELETE);
    }
}
