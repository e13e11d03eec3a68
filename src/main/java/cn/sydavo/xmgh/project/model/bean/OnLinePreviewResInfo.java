/*
 * response stays null unless filled in, so check getResponse before reading it. An unset result
 * reads as 0, so url must be checked as well.
 */
package cn.sydavo.xmgh.project.model.bean;

/**
 * 在线预览结果：response.result 为 0 且有 url 时可预览
 */
public class OnLinePreviewResInfo {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private int result;
        private String url;

        public int getResult() {
            return result;
        }

        public String getUrl() {
            return url;
        }
    }
}
