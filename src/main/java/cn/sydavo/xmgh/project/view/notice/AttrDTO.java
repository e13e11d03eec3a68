/*
 * Plain holder pairing a boolean flag with a list of cloud space rows.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;

import java.util.List;

class AttrDTO {
    boolean hasCloudPower;
    List<CloudSpaceResponse.RowsBean> cloudList;

}
