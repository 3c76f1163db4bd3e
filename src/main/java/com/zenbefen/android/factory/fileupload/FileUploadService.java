/*
 * Uploads a chat task's images one after another in the background. startM2OUpload serializes the
 * task into the intent, and onStartCommand checks it and broadcasts the start. upload then chains
 * itself: each validated reply broadcasts success and starts the next index, while progress
 * callbacks broadcast a combined percentage. The first invalid reply or request error broadcasts
 * failure and stops the chain. The start id travels through every call so each stop targets this
 * request.
 */
package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * 上传图片私信：task 的图片逐张以 multipart（user_id、imgfile）发往 task 的地址。过程以广播 ACTION
 * 告知，extra TYPE 为 BroadcastConstants 的 ACTION_UPLOAD_START、ACTION_UPLOAD_RATE（PROGRESS 为
 * 全部图片的总进度 0-100）、ACTION_UPLOAD_SUCCESS（INDEX 为传完的那张）、ACTION_UPLOAD_FAIL（ERROR），
 * 都带着 TASK。第一次失败即结束该任务。
 */
public class FileUploadService extends Service {
    public static final String ACTION = "com.zenbefen.android.factory.upload.broadcast";
    public static final String TYPE = "type";
    public static final String TASK = "task";
    public static final String PROGRESS = "progress";
    public static final String INDEX = "index";
    public static final String ERROR = "error";

    /**
     * UploadTask must stay Serializable, because it travels in this intent and in every broadcast.
     */
    public static void startM2OUpload(Context context, UploadTask task) {
        Intent intent = new Intent(context, FileUploadService.class);
        intent.putExtra(TASK, task);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Guards against a null intent before reading the task.
        UploadTask task = intent == null ? null : (UploadTask) intent.getSerializableExtra(TASK);
        // A task with no images has nothing to send, so the service stops without sending any
        // broadcast.
        if (task == null || task.getImgList() == null || task.getImgList().isEmpty()) {
            // stopSelf(startId) stops the service only if no later start request has arrived, so a
            // newer task keeps it running.
            stopSelf(startId);
        } else {
            sendBroadcast(broadcast(task, BroadcastConstants.ACTION_UPLOAD_START));
            upload(task, 0, startId);
        }
        // START_NOT_STICKY means an upload cut off when the process is killed is not restarted.
        return START_NOT_STICKY;
    }

    /**
     * 传第 index 张，成功后传下一张，传完最后一张时停下
     */
    private void upload(final UploadTask task, final int index, final int startId) {
        final int count = task.getImgList().size();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", task.getUser_id());
        params.put("imgfile", new File(task.getImgList().get(index)));
        // Only the image at this index is sent; the next request starts from inside the success
        // callback, so uploads never overlap.
        DataRequestUtil.getInstance(this).postWithProgress(task.getUrl(), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A reply the server marks as invalid counts as a failure. Its message comes from
                // the reply's error_message field.
                if (!ValidateHelper.isHogeValidData(FileUploadService.this, response, false)) {
                    fail(task, errorMessage(response), startId);
                    return;
                }
                sendBroadcast(broadcast(task, BroadcastConstants.ACTION_UPLOAD_SUCCESS).putExtra(INDEX, index));
                // With 3 images, index 2 fails this test (3 < 3 is false), so the service stops
                // after the last success.
                if (index + 1 < count) {
                    upload(task, index + 1, startId);
                } else {
                    stopSelf(startId);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                fail(task, errorMsg, startId);
            }
        }, new DataRequestUtil.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                // Scales per-file progress into the whole task with integer division. For example,
                // 4 images, second image (index 1) at 50% gives (100 + 50) / 4 = 37.
                sendBroadcast(broadcast(task, BroadcastConstants.ACTION_UPLOAD_RATE)
                        .putExtra(PROGRESS, (index * 100 + progress) / count));
            }
        }, params);
    }

    private void fail(UploadTask task, String errorMsg, int startId) {
        sendBroadcast(broadcast(task, BroadcastConstants.ACTION_UPLOAD_FAIL).putExtra(ERROR, errorMsg));
        stopSelf(startId);
    }

    private Intent broadcast(UploadTask task, String type) {
        // setPackage keeps the broadcast inside this app.
        return new Intent(ACTION).setPackage(getPackageName()).putExtra(TYPE, type).putExtra(TASK, task);
    }

    /**
     * A reply that is not JSON yields an empty message instead of an exception.
     */
    private static String errorMessage(String response) {
        try {
            return JsonUtil.parseJsonBykey(new JSONObject(response), "error_message");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request util's work tied to this service when it is destroyed.
        DataRequestUtil.getInstance(this).cancel(this);
    }
}
