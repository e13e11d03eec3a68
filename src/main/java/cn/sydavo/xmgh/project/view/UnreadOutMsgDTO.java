package cn.sydavo.xmgh.project.view;

/**
 * 待办，办理中，已办理，被拒绝的数量
 */
class UnreadOutMsgDTO {
    int todoCount;//待办
    int doneCount;//已经办理
    int refuseCount;//被拒绝的
    int doingCount;//办理中
}
