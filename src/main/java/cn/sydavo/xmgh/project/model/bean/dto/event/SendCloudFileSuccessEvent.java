/*
 * Bus event with no payload that reports tag 0 after a cloud file is sent.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

public class SendCloudFileSuccessEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
