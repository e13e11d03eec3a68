/*
 * Describes an organization tree four levels deep. Each level is its own nested class and reaches
 * the next through a children list. Each level carries ids, parent links and user counts, but the
 * levels have different fields.
 */
package cn.sydavo.xmgh.project.model.bean.dto;

import java.util.List;

public class OrgChildrenModel {

    public int bigId;
    public int parentId;
    public int userNumber;
    public int creater;
    public String dataCode;
    public String organizationCode;
    public int id;
    public String note;
    public String organizationType;
    public int allUserNumber;
    public Object oldAndOrganizations;
    public String organizationStatus;
    public String updateName;
    public String updateTime;
    public int updater;
    public String organizationName;

    /**
     * Holds the second level of the tree. It may be null or empty when there are no
     * sub-organizations.
     */
    public List<ChildrenBeanXX> children;

    /**
     * Second tree level. Its field set differs from the root's, for example it adds parentName and
     * has no note or creater.
     */
    public static class ChildrenBeanXX {

        public String organizationCode;
        public String organizationName;
        public int userNumber;
        public int bigId;
        public String organizationType;
        public int parentId;
        public String parentName;
        public String updateName;
        public String dataCode;
        public String updateTime;
        public int id;
        public int allUserNumber;
        public String organizationStatus;
        public int updater;
        public List<ChildrenBeanX> children;

        /**
         * Third tree level. It is the only level with an isSelected flag, so selection in this
         * model is tracked here.
         */
        public static class ChildrenBeanX {

            public String organizationName;
            public int id;
            public int parentId;
            public String parentName;
            public String organizationCode;
            public boolean isSelected;
            public int userNumber;
            public int allUserNumber;
            public List<ChildrenBean> children;

            /**
             * Fourth and last level. It has no children list, so the tree can never go deeper than
             * this.
             */
            public static class ChildrenBean {

                public String organizationName;
                public int id;
                public int parentId;
                public String parentName;
                public int userNumber;
                public int creater;
                public String dataCode;
                public int bigId;
                public int allUserNumber;
            }
        }
    }
}
