/*
 * One classification row: upper-case string fields plus an int ROWNUMS.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

public class ClassifyListResponse {


    public String NAME;
    public String ID;
    public String COMMENTS;
    public String REPORT;
    public int ROWNUMS;


}
