/*
 * Builds command 768 whose content is the userIDs string from QDParamsSSB, sent without any
 * parameters or properties.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsSSB;

public class QDRequestSSB extends QDRequest {

    public QDRequestSSB(QDParamsSSB params) {
        super(params);
    }

    @Override
    public void createCmd(Object param) {

        QDParamsSSB params = (QDParamsSSB)param;

        setCmdCode((short) 768);

        setContent(params.getUserIDs());

    }

}
