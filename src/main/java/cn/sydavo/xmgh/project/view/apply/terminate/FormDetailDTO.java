/*
 * Holds the termination-leave record, its separate list and its attachments together, so the
 * detail page renders everything from one object.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;

import java.util.List;

/**
 * @Description: 数据模型
 */
class FormDetailDTO {
    public TerminateLeaveDetailBean.TerminateLeaveOa terminateLeaveOa;
    public List<TerminateLeaveDetailBean.SeparateOa> separateOaList;
    public List<AttrBean> attrBeans;
}
