/*
 * Holds a notice classify list and a popup notice list as one value, so both travel together.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeClassifyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticePopupBean;

import java.util.List;

public class NoticeDTO {
    public List<NoticeClassifyBean> classifies;
    public List<NoticePopupBean> popupBeans;
}
