/*
 * Nine integer to-do counters for the workbench; any counter left unset stays zero, Java's int
 * default.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

public class TodoNumResponse {
    public int allCount;
    public int todayTodoCount;
    public int weekTodoCount;
    public int timeoutCount ;
    public int referredCount ;
    //已退回
    public int returnCount ;
    public int urgeCount ;
    //挂起
    public int suspendCount ;
    public int beTimeOutCount;

}
