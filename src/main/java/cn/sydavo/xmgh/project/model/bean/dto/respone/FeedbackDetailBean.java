/*
 * Holds one feedback item and a list of attachment strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import cn.sydavo.xmgh.project.model.bean.FeedbackBean;

import java.util.List;

/**
 * Description: 意见反馈详情
 */

public class FeedbackDetailBean {
    public FeedbackBean feedback;
    public List<String> attachList;
}
