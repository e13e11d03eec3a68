package com.eldanix.base.command.response;

/**
 * 功能通知的内容
 */
public class QDResponseFUN {
}
