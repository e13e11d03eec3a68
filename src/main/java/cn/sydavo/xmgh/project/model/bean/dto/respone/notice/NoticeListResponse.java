/*
 * Paged notice list: total, page number and size, row start and end, a MapBean holding classifyId
 * and receiverId, and the rows of this page. Each row carries its cover images and two booleans,
 * isCheck and isShowSelected, that no shown code reads from the reply.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class NoticeListResponse {

    public int total;
    public MapBean map;
    public int pageNo;
    public int pageSize;
    public int rowStart;
    public int rowEnd;
    public List<RowsBean> rows;

    /**
     * Inner, non-static class, so creating a RowsBean in code needs an enclosing
     * NoticeListResponse instance, as in outer.new RowsBean().
     */
    public class RowsBean {

        public String publishName;
        public String publishStatus; //已发布还是未发布
        public String title;
        public String noticeId;
        public String publishTime;

        /**
         * 这是置顶字段
         */
        public String sticky;


        public String collectId;

        public String storeId;

        /**
         * 这是读取状态字段
         */
        public String readStatus;


        public String summary;
        public String type;
        public String classifyName;
        public String scopeId;

        /**
         * Cover images of the notice; CoverBean is also a non-static inner class, here nested in
         * RowsBean.
         */
        public List<CoverBean> coverList;

        //item选中状态
        public boolean isCheck;

        /*显示选中框*/
        public boolean isShowSelected;


        /**
         * Sets only isCheck; isShowSelected has no setter and is changed by writing the public
         * field.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }


        /**
         * Uses an int id and int noticeId, unlike NoticeModifyInfoResponse.CoverBean whose id is a
         * string, so the two are not interchangeable.
         */
        public class CoverBean {

            public int id;
            public int noticeId;
            public String groupname;
            public String filesavingpath;
            public String type;
            public String name;
            public String note;
            public String dataCode;
            public int updater;
            public String updateName;
            public String updateTime;
            public int creater;
            public String createName;
            public String createTime;
            public int sort;
        }
    }


    /**
     * Its fields are public and also have getters and setters; both paths read and write the same
     * two fields.
     */
    public static class MapBean {

        public String classifyId;
        public int receiverId;

        public int getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(int receiverId) {
            this.receiverId = receiverId;
        }

        public String getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }
    }


    /**
     * Explicit no-argument constructor that sets nothing, so ints start at 0 and references at
     * null.
     */
    public NoticeListResponse() {
    }



}
