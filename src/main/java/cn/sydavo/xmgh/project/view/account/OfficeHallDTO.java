/*
 * Public holder that groups popup notices, a workbench app bean and banner list; every field stays
 * null until something assigns it.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.BannerBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.PopWindowNoticeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.WorkBenchAppBean;

import java.util.List;

class OfficeHallDTO {
    public List<PopWindowNoticeBean> noticeBeans;
    public WorkBenchAppBean workBenchAppBean;
    public List<BannerBean> banners;
}
