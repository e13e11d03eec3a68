/*
 * Bus event describing an upload or download. It has an int action and a FileInfo holding the URL,
 * ids, a local File, a name, a space type and a size string.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

import java.io.File;

public class UpDownloadEvent extends IBus.AbsEvent {
    public int action;
    public FileInfo fileInfo;
    /**
     * FileInfo is a non-static inner class, so it can only be created through an UpDownloadEvent
     * instance. The constructor does this, so fileInfo starts non-null.
     */
    public class FileInfo{
        public String url;
        public String spaceId;//云盘使用
        public String folderId;
        public String organizationId;
        public File file;
        public String fileName;
        public String spaceType;
        public String fileSize;
    }

    public UpDownloadEvent() {
        fileInfo=new FileInfo();
    }

    @Override
        public int getTag() {
            return 0;
        }
    }
