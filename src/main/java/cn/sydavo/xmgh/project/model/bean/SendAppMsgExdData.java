/*
 * Builds or reads an app message's extension data in three nested levels: type, data and
 * data.model. model carries a menu entry's name, note, small icon and url. All fields are private
 * with getters and setters, so a message is assembled by creating each level and linking it with
 * setData and setModel.
 */
package cn.sydavo.xmgh.project.model.bean;

/**
 * 应用消息的扩展数据，type 为 WORKITEM 时 data.model 是菜单应用
 */
public class SendAppMsgExdData {
    private String type;
    /**
     * Null until setData is called; readers must check each level before reaching model.
     */
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested classes, so each level can be created without an outer instance.
     */
    public static class DataBean {
        private ModelBean model;

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        public static class ModelBean {
            private String menuName;
            private String note;
            private String smallIcon;
            private String url;

            public String getMenuName() {
                return menuName;
            }

            public String getNote() {
                return note;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getUrl() {
                return url;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
