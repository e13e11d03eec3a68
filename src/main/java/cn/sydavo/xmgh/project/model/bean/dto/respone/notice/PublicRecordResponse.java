/*
 * Paged list of publish records whose rows map a status code both to a display label and to a
 * color resource id.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import cn.sydavo.xmgh.project.R;

import java.util.List;

public class PublicRecordResponse {


    public int total;
    public int pageNo;
    public int pageSize;
    public int rowStart;
    public int rowEnd;
    public List<RowsBean> rows;

    /**
     * Non-static inner class, so creating one in code needs an enclosing PublicRecordResponse
     * instance.
     */
    public class RowsBean {

        public String ID;
        public String STICKY;
        public String PUBLISH_UNIT;
        public String PUBLISH_ID;
        public int CLASSIFY;
        public String PUBLISH_NAME;
        public String PUBLISH_TIME;
        public String PUBLISH_DEPT;
        public String REPORT;
        public String CLASSIFY_NAME;
        public String TITLE;
        public String STATUS;
        public String DATA_CODE;
        public int ROWNUMS;

        //状态描述
        public String getStatusStr() {
            // A switch on a null String throws NullPointerException, so null is answered here with
            // the empty label first.
            if (STATUS == null) {
                return "";
            }
            // Codes "0" and "3" both give the unpublished label, "1" published and "2" withdrawn,
            // anything else ""; e.g. STATUS "2" returns 已撤回.
            switch (STATUS) {
                case "0":
                    return "未发布";
                case "1":
                    return "已发布";
                case "2":
                    return "已撤回";
                case "3":
                    return "未发布";
                default:
                    return "";
            }
        }

        /**
         * Returns a color resource id, not a color value, so callers must resolve it through
         * resources; null falls back to colorPrimary the same as unknown codes.
         */
        public int getStatusColor() {
            if (STATUS == null) {
                return R.color.colorPrimary;
            }
            // Matches getStatusStr code for code: "0" and "3" red, "1" gray, "2" colorPrimary, so
            // keep both switches in step when adding a status.
            switch (STATUS) {
                case "0":
                    return R.color.color_tx_red;
                case "1":
                    return R.color.color_tx_gray;
                case "2":
                    return R.color.colorPrimary;
                case "3":
                    return R.color.color_tx_red;
                default:
                    return R.color.colorPrimary;
            }
        }
    }


}
