/*
 * Bus event with no payload that reports tag 0. Its type alone is the signal.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

public class QuickClockEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
