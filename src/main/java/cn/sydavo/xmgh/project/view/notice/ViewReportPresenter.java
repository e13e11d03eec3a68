/*
 * Supplies ViewReportActivity with one report's details, fetched by the id given at construction.
 * provider() builds the request stream from the notice service, runs it through
 * RxUtil.filterService and RxUtil.applyIoAndMain, and ties it to the view's lifecycle.
 * onObtainData hands the response on unchanged.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReportDetailResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class ViewReportPresenter extends EvPresenter<ViewReportActivity, ReportDetailResponse> {
    private String id;

    public ViewReportPresenter(String id) {

        this.id = id;
    }

    @Override
    protected Maybe<ReportDetailResponse> provider() {
        return Api.getNoticeService().getReportDetail(id)
                .compose(RxUtil.<ReportDetailResponse>filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().<ReportDetailResponse>bindToLifecycle());
    }

    @Override
    protected ReportDetailResponse onObtainData(ReportDetailResponse response) {
        return response;
    }
}
