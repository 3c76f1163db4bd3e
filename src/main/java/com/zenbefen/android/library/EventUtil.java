package com.zenbefen.android.library;

import android.util.Log;

import com.zenbefen.android.library.bean.EventBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 事件总线（EventBus 封装）
 * <p>
 * Events are {@link EventBean}s on the default bus; a subscriber declares
 * {@code public void onEventMainThread(EventBean event)} to get them on the main thread.
 */
public class EventUtil {

    private static final String TAG = "EventUtil";

    private static volatile EventUtil sInstance;

    private final EventBus mEventBus;

    private EventUtil() {
        mEventBus = EventBus.getDefault();
    }

    /**
     * Double-checked locking; the volatile field makes the unsynchronized first read see a fully
     * built instance.
     */
    public static EventUtil getInstance() {
        if (sInstance == null) {
            synchronized (EventUtil.class) {
                if (sInstance == null) {
                    sInstance = new EventUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册订阅者；已注册时不重复注册
     * <p>
     * A subscriber without any onEvent method is not registered, and the reason is logged.
     */
    public void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so a registered one is
        // skipped.
        if (subscriber == null || mEventBus.isRegistered(subscriber)) {
            return;
        }
        try {
            mEventBus.register(subscriber);
        } catch (EventBusException e) {
            Log.w(TAG, "register failed: " + e.getMessage());
        }
    }

    /**
     * 取消注册；未注册时不做任何事
     */
    public void unregister(Object subscriber) {
        if (subscriber == null || !mEventBus.isRegistered(subscriber)) {
            return;
        }
        mEventBus.unregister(subscriber);
    }

    /**
     * 发送事件
     *
     * @param sign   模块标识，如调用方的 sign
     * @param action 事件动作，如 "contribute6_delete"
     * @param object 附带数据，可为 null
     */
    public void post(String sign, String action, Object object) {
        // Every registered subscriber gets the event. Filtering by sign and action is left to each
        // subscriber.
        mEventBus.post(new EventBean(sign, action, object));
    }
}
