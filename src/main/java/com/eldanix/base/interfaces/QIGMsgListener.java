/*
 * Callbacks for group-message events: a received message, a receipt acknowledgement succeeding or
 * failing, a send succeeding or failing, and a message being read. A failed ack passes back the
 * request, and a failed send passes only the message id.
 */
package com.eldanix.base.interfaces;

import com.eldanix.base.command.request.QDRequestGSR;
import com.eldanix.base.command.response.QDResponseGMSG;
import com.eldanix.base.command.response.QDResponseGRM;
import com.eldanix.base.command.response.QDResponseGSR;

public interface QIGMsgListener {
    void onReceived(QDResponseGRM groupMsg);

    void onReceiveAcked(QDResponseGSR gsr);

    void onReceiveAckFailed(QDRequestGSR gsr);

    void onGMsgSendOK(QDResponseGMSG gmsg);

    void onGMsgSendFailed(String msgId);

    void onGMsgRead(String msgId, String groupId);
}
