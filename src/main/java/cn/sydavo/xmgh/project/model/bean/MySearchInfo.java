/*
 * Extends the library search info type with a public list of menu entries and a collected-message
 * object, both null until assigned.
 */
package cn.sydavo.xmgh.project.model.bean;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import com.eldanix.base.model.QDCollectMessage;
import com.qd.eldanix.model.QDSearchInfo;

import java.util.List;

public class MySearchInfo extends QDSearchInfo {
    public List<MenuBean> menuBean;
    public QDCollectMessage qdCollectMessage;
}
