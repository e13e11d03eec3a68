package com.eldanix.base.command.response;

import com.eldanix.base.command.request.param.QDParamsRCM;

/**
 * 新个人消息通知，内容与拉取消息的参数同一结构 {"msgid","msgnum","cid","ctype","cdata"}
 */
public class QDResponseNTE_MSG extends QDParamsRCM {
}
