/*
 * Holds one row with upper-case field names. Its three day counts are ints that default to 0,
 * while the matching DetailListBean fields are Strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

public class MissMealSumLoadResponse {

    public String MYID;
    public String USERID;
    public String NAME;
    public String MISSDINNERID;
    public int MISSEDDAYS;
    public int PLANEDMISSEDDAYS;
    public int MAKEUPDAYS;
    public String WORKADDTIME;
    public String WORKADDREASON;
    public String ALL_PROCINSTSTATE;
    public String ALL_WORKADDTIME;
    public String ALL_WORKADDREASON;
    public String ORG_ID;
    public String ORG_NAME;
    public String APPLY_MONTH;
}
