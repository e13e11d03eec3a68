/*
 * Read-only listing of one cloud-space directory: rows lists its entries and map gives the path
 * and permissions, while total has no getter. MapBean exposes public string fields and leaves
 * splitting on commas to the caller.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.util.List;

/**
 * 云盘文件列表：rows 为当前目录的文件，map 为目录路径与权限
 */
public class CloudSpaceResponse {
    private int total;
    private MapBean map;
    private List<RowsBean> rows;

    public MapBean getMap() {
        return map;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * 逗号分隔的空间/目录 id 与名称，uploadPower、usePower 为 "1" 时有权限
     */
    public static class MapBean {
        public String spaceIds;
        public String spaceNames;
        public String fileIds;
        public String fileNames;
        /**
         * The permission flags are text; compare them with "1" as strings.
         */
        public String uploadPower;
        public String usePower;
    }

    /**
     * fileType 为 "0" 是文件夹，否则是扩展名
     */
    public static class RowsBean {
        private String id;
        private String fileName;
        /**
         * Every RowsBean value, sizes and times included, is a string. Compare fileType with "0"
         * as text to tell folders apart.
         */
        private String fileType;
        private String fileSize;
        private String updateTime;
        private String childSize;

        public String getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getChildSize() {
            return childSize;
        }
    }
}
