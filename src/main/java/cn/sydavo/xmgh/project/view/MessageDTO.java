/*
 * Bundles an unread count, a system value and a conversation list.
 */
package cn.sydavo.xmgh.project.view;

import com.eldanix.base.dao.QDConversation;

import java.util.List;

class MessageDTO {
    int unreadNum;
    int system;
    List<QDConversation> conversations;
}
