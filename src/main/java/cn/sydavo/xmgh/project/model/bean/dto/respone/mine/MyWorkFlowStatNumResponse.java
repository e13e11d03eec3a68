package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

public class MyWorkFlowStatNumResponse {

    /**
     * Four int counters; any value that was never set reads as 0.
     */
    public int todoCount;
    public int doneCount;
    public int myFlowCount;
    public int circulatedCount;
}
