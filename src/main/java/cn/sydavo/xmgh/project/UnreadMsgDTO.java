/*
 * Holds the four workflow counts that loadUnreadMsgNum fills in request order.
 */
package cn.sydavo.xmgh.project;

class UnreadMsgDTO {
  int todoCount;
  int doingCount;
  int doneCount;
  int refuseCount;
}
