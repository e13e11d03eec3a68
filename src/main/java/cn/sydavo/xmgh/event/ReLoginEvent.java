/*
 * Carries the fixed tag 0; subscribers match it by its class.
 */
package cn.sydavo.xmgh.event;

/**
 * 登录失效，需要重新登录
 */
public class ReLoginEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
