/*
 * Bus event with no payload that reports tag 0 after a timed message is sent.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

/**
 * 文件描述：定时消息发送成功
 */

public class TimingMsgSuccessEvent extends IBus.AbsEvent {

    @Override
    public int getTag() {
        return 0;
    }
}
