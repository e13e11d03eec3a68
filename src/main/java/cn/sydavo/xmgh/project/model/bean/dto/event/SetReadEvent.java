/*
 * Bus event with no payload for marking items as read. It reports tag 1.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

public class SetReadEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 1;
    }
}
