package com.eldanix.base.command.response;

/**
 * 消息已读确认的回执
 */
public class QDResponseSMR {
}
