/*
 * Holds a list of complaint types under a data wrapper; each item exposes only its name.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.im;

import java.util.List;

/**
 * 投诉类型列表（IM Web 接口）
 */
public class ComplaintTypeListResInfo {
    private String status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * id has no getter, so only name can be read from an item.
             */
            private String id;
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
