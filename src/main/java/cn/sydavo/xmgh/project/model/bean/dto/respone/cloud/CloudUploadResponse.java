package cn.sydavo.xmgh.project.model.bean.dto.respone.cloud;

/**
 * fileName is the bare name and fileNameAll puts the folder in front, e.g.
 * 文件夹2/20180411144519941.png.
 */
public class CloudUploadResponse {

    /**
     * createTime : 2018-09-04 11:43:37
     * creater : 1
     * dataCode : D041F3E6F2C94A979CA36C29B024BA40
     * fileLength : null
     * fileName : 20180411144519941.png
     * fileNameAll : 文件夹2/20180411144519941.png
     * fileSize : null
     * fileState : 10
     * fileType : 2
     * groupName : [青岛]权限对自定义组群的权限
     * id : 148
     * localPath : tempImg/20180411144519941.png
     * note : 创建人：超级管理员<br/>创建时间：2018-09-04 11:43:37
     * organizationId : 5841
     * originalId : 0
     * remoteFileName : 1/5/60cb77d6390f4335a8c7549f070e14a9.png
     * spaceType : 10
     * surplusTime : 0
     * updateTime : 2018-09-04 11:43:37
     * updater : 1
     * userId : 1
     * folderName : 文件夹2
     * createName : 超级管理员
     * updateName : 超级管理员
     * childSize : 0
     * folderId : 105
     * spaceId : 115
     */


    public String createTime;
    public int creater;
    public String dataCode;
    /**
     * fileLength and fileSize are Strings and null in the sample, so parse them only after a null
     * check.
     */
    public String fileLength;
    public String fileName;
    public String fileNameAll;
    public String fileSize;
    public String fileState;
    public String fileType;
    public String groupName;
    public int id;
    public String localPath;
    public String note;
    public int organizationId;
    public int originalId;
    public String remoteFileName;
    public int spaceType;
    public int surplusTime;
    public String updateTime;
    public int updater;
    public int userId;
    public String folderName;
    public String createName;
    public String updateName;
    public int childSize;
    public int folderId;
    public int spaceId;
}
