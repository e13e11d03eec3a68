/*
 * Bus event with no payload that asks for select-all and reports tag 1.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

/**
 * Description: 全选事件
 */

public class SetAllSelectedEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 1;
    }
}
