/*
 * Turns the upload service's broadcasts into typed callbacks, chosen by the TYPE extra. Start and
 * rate both go to onProgress. The receiver itself decides when a task is complete: after the
 * success of the last image, or right after any failure. Subclasses register it for
 * FileUploadService.ACTION and call unregister when done.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.constants.BroadcastConstants;

/**
 * 接收 FileUploadService 的广播（注册 FileUploadService.ACTION）：开始记为进度 0；最后一张传完或失败
 * 后调 onCompleted。
 */
public abstract class FileUploadServiceReceiver extends BroadcastReceiver {

    public abstract void onProgress(UploadTask task, int progress);

    public abstract void onSuccess(UploadTask task, int index);

    public abstract void onError(UploadTask task, String errorMsg);

    public abstract void onCompleted(UploadTask task);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The task comes back from the broadcast extras, so its image list is used to find the
        // last index.
        UploadTask task = (UploadTask) intent.getSerializableExtra(FileUploadService.TASK);
        String type = intent.getStringExtra(FileUploadService.TYPE);
        if (BroadcastConstants.ACTION_UPLOAD_START.equals(type)) {
            onProgress(task, 0);
        } else if (BroadcastConstants.ACTION_UPLOAD_RATE.equals(type)) {
            onProgress(task, intent.getIntExtra(FileUploadService.PROGRESS, 0));
        } else if (BroadcastConstants.ACTION_UPLOAD_SUCCESS.equals(type)) {
            int index = intent.getIntExtra(FileUploadService.INDEX, 0);
            onSuccess(task, index);
            // With 3 images, index 2 gives 3 >= 3, which marks the task complete.
            if (index + 1 >= task.getImgList().size()) {
                onCompleted(task);
            }
        } else if (BroadcastConstants.ACTION_UPLOAD_FAIL.equals(type)) {
            onError(task, intent.getStringExtra(FileUploadService.ERROR));
            // A failure also ends the task, because the service stops after the first error.
            onCompleted(task);
        }
    }

    /**
     * 注销；未注册时不做任何事
     */
    public void unregister(Context context) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is caught below.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
    }
}
