/*
 * Holds the all, running and finished totals as plain ints, each 0 until set.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

/**
 * 我的申请数量统计的响应
 */
public class MyApplyNumResponse {

    public int allCount;
    public int runningCount;
    public int finishedCount;
}
