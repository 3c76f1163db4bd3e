/*
 * Sends chat messages and lets the user pick or take a photo for one. Text and audio messages post
 * fields from an UploadTask to that task's URL and call an ISendMsgListener on a nonempty
 * validated reply; image messages hand the task to FileUploadService instead. selectImages offers
 * the camera or a multi-image picker and stores the camera output path in imgPath. The host
 * Activity must pass its onActivityResult data to getUploadResult, which gives that path to the
 * ISelectListener set with setISelectListener. The instance therefore carries state from
 * selectImages to getUploadResult.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.fileupload.FileUploadService;
import com.zenbefen.android.factory.fileupload.UploadTask;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CommunityChatSendUtil {

    private Context mContext;
    /**
     * Request code used to start the camera and matched in getUploadResult. The host Activity must
     * forward its onActivityResult for this to be seen.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;    //启动相机
    /**
     * Matched in getUploadResult, but its case does nothing; the picker path in selectImages does
     * not use this code.
     */
    private static final int IMAGE_CODE = 21;
    /**
     * Set when the camera is launched and read back in getUploadResult, so it holds only the
     * latest capture's path.
     */
    private String imgPath;//文件路径
    private ISelectListener listener;
    private UploadTask task;
    private String fileDir;
    private int buttonColor = Color.GREEN;

    public static final int MSG_TYPE_TEXT = 1;//文字
    public static final int MSG_TYPE_IMAGE = 2;//图片
    public static final int MSG_TYPE_AUDIO = 3;//录音

    public CommunityChatSendUtil(Context mContext, int buttonColor) {
        this.mContext = mContext;
        fileDir = StorageUtils.getPath(mContext.getApplicationContext());
        this.buttonColor = Color.GREEN;
    }

    /**
     * Posts map as form fields. A nonempty getValidDataStyle2 payload triggers listener.next();
     * the error callback is empty, so a failed send shows nothing and never calls the listener.
     */
    public void send(final Context mContext, String url,HashMap<String,Object> map, final ISendMsgListener listener) {
        DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String msg = ValidateHelper.getValidDataStyle2(mContext, response);
                if (!TextUtils.isEmpty(msg)) {
                    if (listener != null) {
                        listener.next();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        }, map);
    }

    /**
     * 发送语音消息
     *
     * @param mContext
     * @param task
     * @param listener
     */
    public void sendAudioMsg(final Context mContext, UploadTask task, final ISendMsgListener listener) {
        // A null task sends nothing and never calls the listener.
        if (task != null) {
            HashMap<String, Object> map = new HashMap<>();
            // Fields come from the task: audiofile from getAudioFile and period from getPub_time,
            // posted to task.getUrl().
            map.put("user_id", task.getUser_id());
            map.put("audiofile", task.getAudioFile());
            map.put("period", task.getPub_time());
            send(mContext, task.getUrl(), map, listener);
        }
    }

    /**
     * 发送文本消息
     *
     * @param mContext
     * @param task
     * @param listener
     */
    public void sendTextMsg(final Context mContext, UploadTask task, final ISendMsgListener listener) {
        // As with audio, a null task sends nothing; otherwise user_id and message are posted to
        // task.getUrl().
        if (task != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_id", task.getUser_id());
            map.put("message", task.getMessage());
            send(mContext, task.getUrl(), map, listener);
        }
    }

    /**
     * 发送图片消息
     *
     * @param mContext
     * @param task
     */
    public void sendImageMsg(Context mContext, UploadTask task) {
        if (task != null) {
            // Images are not posted here. The task goes to FileUploadService.startM2OUpload, and
            // no ISendMsgListener is involved.
            FileUploadService.startM2OUpload(mContext, task);
        }
    }

    public void selectImages(final Activity mContext) {
        MMAlert.showAlert(mContext, "选择图片", mContext.getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The file name is the current time in yyyyMMdd_HHmmss form plus
                                // .jpg, under the app's storage path; the camera writes its output
                                // there.
                                imgPath = StorageUtils.getPath(BaseApplication.getInstance()) + new SimpleDateFormat("yyyyMMdd_HHmmss")
                                        .format(new Date()) + ".jpg";
                                File file = new File(imgPath);
                                // From API 24 a content Uri of the app's FileProvider is passed to
                                // the camera instead of a file Uri (MediaStore refuses a DATA path).
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The authority is the package name plus .fileprovider, so it
                                    // must match a FileProvider declared with that authority, or
                                    // getUriForFile throws.
                                    Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                }
                                mContext.startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                                break;
                            case 1:
                                Bundle bundle = new Bundle();
                                // The second option opens the multi-image picker with buttonColor
                                // and a limit of 10 images.
                                bundle.putInt(CameraConfig.camera_button_color, buttonColor);
                                bundle.putInt(CameraConfig.camera_image_max_num, 10);
                                Go2Util.go2ImagesSelection(mContext, bundle);
                                break;
                        }

                    }
                });
    }

    public void getUploadResult(Context mContext, int requestCode, int resultCode, Intent data) throws OutOfMemoryError {
        mContext.getContentResolver();
        // Results other than RESULT_OK, such as a cancelled camera, are ignored, and imgPath keeps
        // its last value.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    if (listener != null) {
                        // The selection listener receives the captured path before the upload is
                        // started.
                        listener.next(imgPath);
                    }
                    // The upload uses the task field, which this class never assigns, so
                    // sendImageMsg receives null unless it is set elsewhere.
                    sendImageMsg(mContext, task);
                    break;
                case IMAGE_CODE:
                    break;
            }
        }
    }

    /**
     * Receives the path of the photo taken with the camera.
     */
    public interface ISelectListener {
        void next(String imgPath);
    }

    /**
     * Called after a text or audio send returns a nonempty validated payload.
     */
    public interface ISendMsgListener {
        void next();
    }

    /**
     * Must be set before the camera result arrives, or getUploadResult skips the callback.
     */
    public void setISelectListener(ISelectListener listener) {
        this.listener = listener;
    }
}
