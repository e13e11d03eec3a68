/*
 * Command 0x1A2 built from QDParamsGRU. It sends the group id and then the group name as
 * positional params, then passes this command with the user list to QDCmdUtil.changeUsersToCmd.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGRU;
import com.eldanix.base.util.QDCmdUtil;

/**
 * 修改人员到群组命令<br>
 */
public class QDRequestGRU extends QDRequest {
    public QDRequestGRU(QDParamsGRU params) {
        super(params);
    }

    /**
     * 创建CMD命令
     *
     * @param params 传入参数，解析不同类型Request参数
     */
    @Override
    public void createCmd(Object params) {
        QDParamsGRU p = (QDParamsGRU) params;
        setCmdCode((short) 0x1A2);
        setParam(p.getGroupID());
        setParam(p.getGroupName());
        // Runs after both setParam calls, so anything it appends to this command follows the group
        // id and name.
        QDCmdUtil.changeUsersToCmd(this, p.getUsers());
    }
}
