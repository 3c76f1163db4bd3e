package com.zenbefen.android.library.bean;

/**
 * 事件总线传递的事件
 * <p>
 * Subscribers receive it in onEventMainThread(EventBean) and tell events apart by sign (the
 * module or screen the event is meant for) and action (what happened).
 */
public class EventBean {

    /** 模块标识 */
    public String sign;
    /** 事件动作 */
    public String action;
    /** 附带数据，类型由 action 约定 */
    public Object object;

    /**
     * All subscribers receive this same instance, so a change to its public fields is seen by the
     * subscribers after.
     */
    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
