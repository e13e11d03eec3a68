/*
 * Bus event that carries the int file type whose upload completed. It reports tag 0.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

public class UploadCompleteEvent extends IBus.AbsEvent {
    public int fileType;

    public UploadCompleteEvent(int fileType) {
        this.fileType = fileType;
    }
    @Override
        public int getTag() {
            return 0;
        }
    }
