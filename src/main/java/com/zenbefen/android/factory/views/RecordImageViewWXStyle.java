/*
 * Hold-to-talk recorder button. The recorder field alone marks an active session: touch down
 * creates it, moves are reported only while it exists, and release or cancel stops it. reset
 * releases it and sets it to null. A clean stop with the finger on the view hands over the file
 * and its duration; otherwise the file is deleted.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;

/**
 * 按住说话（微信式）：按下开始录音到 savePath，在按钮上松开结束并交出录音，移出按钮松开则取消并删掉文件。
 * 录音机起不来或没录下东西时调 onFailure。
 */
public class RecordImageViewWXStyle extends ImageView {

    /**
     * 录音状态回调
     */
    public interface OnStateChangedListener {
        void onStart();

        /** @param isOnImageView 手指是否还在按钮上（松开即发送） */
        void onMove(boolean isOnImageView);

        void onFailure();

        /** @param time 录音时长，毫秒 */
        void onFinish(String audioPath, long time);
    }

    private String savePath;
    private int recordType;
    private OnStateChangedListener listener;
    private MediaRecorder recorder;
    /**
     * Uptime in ms taken right after start(), so the duration excludes recorder setup.
     */
    private long startTime;

    public RecordImageViewWXStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** @param recordType 3 录为 AAC，其余录为 AMR */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for DOWN claims the gesture, so the later MOVE, UP and CANCEL
                // events come here.
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null && listener != null) {
                    listener.onMove(isOn(event));
                }
                return true;
            case MotionEvent.ACTION_UP:
                finish(isOn(event));
                return true;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL, such as a parent taking over the touch, counts as a release off the
                // button: no onFinish, and the file is deleted.
                finish(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean isOn(MotionEvent event) {
        // Coordinates are relative to the view, with the edges inclusive; on a 200 px wide button
        // x = 200 is on and x = -5 is off.
        return event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight();
    }

    private void start() {
        reset();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, start; other orders throw IllegalStateException.
            if (recordType == 3) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.uptimeMillis();
        } catch (Exception e) {
            // Releases the partly set-up recorder so the following UP finds it null and does
            // nothing.
            reset();
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
    }

    private void finish(boolean send) {
        if (recorder == null) {
            return;
        }
        // Measured before stopping: started at uptime 10000 and released at 13500 gives 3500 ms.
        long time = SystemClock.uptimeMillis() - startTime;
        boolean recorded = true;
        try {
            // stop() throws a RuntimeException when no valid audio was captured, as with a very
            // short press.
            recorder.stop();
        } catch (RuntimeException e) {
            // 停得太快，没有录下数据
            recorded = false;
        }
        reset();
        if (!recorded) {
            new File(savePath).delete();
            if (listener != null) {
                listener.onFailure();
            }
        } else if (send) {
            if (listener != null) {
                listener.onFinish(savePath, time);
            }
        } else {
            new File(savePath).delete();
        }
    }

    /**
     * 放弃正在进行的录音，释放录音机
     */
    public void reset() {
        if (recorder != null) {
            try {
                // A failure here is ignored so release() still runs and the field is cleared.
                recorder.reset();
            } catch (RuntimeException e) {
                // 录音机已不可用，下面照样释放
            }
            recorder.release();
            recorder = null;
        }
    }
}
