/*
 * Callbacks for one-to-one messaging: incoming messages and their receipt acks, send
 * acknowledgement, success and failure, read receipts, fetching, adding and deleting favourites,
 * fetching a message code, and incoming audio/video call requests, replies and meeting notices.
 */
package com.eldanix.base.interfaces;

import com.eldanix.base.command.request.QDRequestSMR;
import com.eldanix.base.command.response.QDResponseMSG;
import com.eldanix.base.command.response.QDResponseNTE_AV_MEETING;
import com.eldanix.base.command.response.QDResponseNTE_AV_SREQ;
import com.eldanix.base.command.response.QDResponseNTE_AV_SRET;
import com.eldanix.base.command.response.QDResponseNTE_OPM;
import com.eldanix.base.command.response.QDResponseRCM;
import com.eldanix.base.command.response.QDResponseSMR;

public interface QIMsgListener {
    void onReceived(QDResponseRCM rcm);

    /**
     * On failure the listener gets the receipt request that was sent, not a server response.
     */
    void onReceiveAckFailed(QDRequestSMR smr);

    void onReceiveAcked(QDResponseSMR smr);

    void onSendAcked(QDResponseNTE_OPM responseNTE_opm);

    void onSendOK(QDResponseMSG msg);

    void onSendFailed(String msgId);

    void onMsgRead(String msgId);

    void onGetCollectOK();

    void onGetCollectFailed();

    void onCollectOK(String collect_id, long collect_time);

    void onCollectFailed();

    /**
     * A deleted favourite is identified by an int id, while onCollectOK reports a String
     * collect_id.
     */
    void onDeleteCollectOK(int id);

    void onGetMessageCodeOK(String msg_id, String msg_code, String msg_merge);

    void onGetMessageCodeFailed();

    void onAVCallReceived(QDResponseNTE_AV_SREQ responseNTE_av_sreq);

    void onAVCallReplied(QDResponseNTE_AV_SRET responseNTE_av_sret);

    void onAVMeetingReceived(QDResponseNTE_AV_MEETING responseNTE_av_meeting);
}
