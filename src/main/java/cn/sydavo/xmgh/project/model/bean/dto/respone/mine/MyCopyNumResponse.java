/*
 * Three int counters, all, circulated and uncirculated, each 0 until set.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

public class MyCopyNumResponse {


    public int allCount;
    public int circulatedCount;
    public int unCirculatedCount;

}
