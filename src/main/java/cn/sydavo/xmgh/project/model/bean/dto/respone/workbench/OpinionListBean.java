/*
 * Wraps the opinions list for the workbench, each entry an OpinionBean.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OpinionBean;

import java.util.List;

public class OpinionListBean {
    public List<OpinionBean> opinions;
}
