/*
 * Holds a list of scheduled messages under a data wrapper; each item gives an id, a subject, a
 * receiver name and a send time.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.im;

import java.util.List;

/**
 * 我的定时消息（IM Web 接口）
 */
public class MyTimingListResInfo {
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
            private String id;
            private String subject;
            /**
             * Field and getter names keep the snake_case spelling of recver_name as it stands.
             */
            private String recver_name;
            /**
             * A primitive long, so an item that never received a value reads as 0 rather than
             * null; the time unit is not fixed here.
             */
            private long send_time;

            public String getId() {
                return id;
            }

            public String getSubject() {
                return subject;
            }

            public String getRecver_name() {
                return recver_name;
            }

            public long getSend_time() {
                return send_time;
            }
        }
    }
}
