/*
 * Holds the banners, the not-yet-shown pop-up notices and the workbench application info that
 * WorkFragmentPresenter.provider() zips together.
 */
package cn.sydavo.xmgh.project.view;

import cn.sydavo.xmgh.project.model.bean.dto.respone.BannerBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.PopWindowNoticeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.WorkBenchAppBean;

import java.util.List;

class WorkbenchDTO {
    public List<BannerBean> banners;
    public List<PopWindowNoticeBean> noticeBeans;
    public WorkBenchAppBean workBenchAppBean;
}
