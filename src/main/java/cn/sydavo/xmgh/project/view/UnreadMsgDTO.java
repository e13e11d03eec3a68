package cn.sydavo.xmgh.project.view;

/**
 * 消息数量统计
 */
class UnreadMsgDTO {
    int agendaMsgNum;  //代办消息数量
    int noticeMsgNum;  //未读通知消息数量
    int businessMsgNum;  //业务消息数量
    int processMsgNum;  //进度提醒消息数量
}
