/*
 * Holds one cloud-drive transfer record as a greenDAO entity, keyed by the string id. @Keep on the
 * fields and the constructor tells greenDAO's generator to leave them as written. The full
 * constructor fills every column. Setters exist only for state, progress and time, the values that
 * change while a transfer runs, and they change only the in-memory object.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 云盘传输记录
 * <p>type：1 下载，2 上传；state：512 传输中，513 完成，514 失败</p>
 */
@Entity
public class FileBean {
    /**
     * 文件名的 MD5
     */
    @Keep
    @Id
    public String id;
    @Keep
    public String name;
    @Keep
    public String url;
    @Keep
    public String filePath;
    @Keep
    public int type;
    @Keep
    public int state;
    /**
     * 0 到 1
     */
    @Keep
    public double progress;
    @Keep
    public String time;
    @Keep
    public String fileSize;
    @Keep
    public String spaceType;
    @Keep
    public String folderId;
    /**
     * This is a string held separately from the numeric progress fraction, so the two can disagree
     * unless both are updated.
     */
    @Keep
    public String progressSize;
    @Keep
    public String spaceId;
    @Keep
    public String organizationId;

    /**
     * Arguments are stored one to one in declared order. Many adjacent parameters are Strings, so
     * swapping two of them still compiles and silently fills the wrong columns.
     */
    @Keep
    public FileBean(String id, String name, String url, String filePath, int type, int state,
                    double progress, String time, String fileSize, String spaceType, String folderId,
                    String progressSize, String spaceId, String organizationId) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.filePath = filePath;
        this.type = type;
        this.state = state;
        this.progress = progress;
        this.time = time;
        this.fileSize = fileSize;
        this.spaceType = spaceType;
        this.folderId = folderId;
        this.progressSize = progressSize;
        this.spaceId = spaceId;
        this.organizationId = organizationId;
    }

    /**
     * Only the field is changed; writing the record back to the database is left to the caller.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
