/*
 * Builds keyword search requests over one notice's receipts for ReportSearchFragment, taking the
 * keyword from the fragment at request time.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReportListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

class ReportSearchPresenter extends RvPresenter<ReportSearchFragment, List<ReportListResponse.RowsBean>> {
    private String noticeId;
    private int page  = 1;
    public ReportSearchPresenter(String noticeId) {
        this.noticeId = noticeId;
    }
    @Override
    protected Maybe<List<ReportListResponse.RowsBean>> provider(boolean clear) {
        // Unlike the list presenter, the page moves before the request: a refresh sends 1, and
        // each later call sends the next number.
        page = clear ? 1 : ++page;
        // getV() supplies the current keyword, so the fragment must hold the new query before this
        // runs.
        return Api.getNoticeService().searchReportList(page,getV().getKeyword(),noticeId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<ReportListResponse, List<ReportListResponse.RowsBean>>() {
                    @Override
                    public List<ReportListResponse.RowsBean> apply(ReportListResponse reportListResponse) throws Exception {
                        return reportListResponse.rows;
                    }
                });
    }
    @Override
    protected List<ReportListResponse.RowsBean> onObtainData(boolean clear, List<ReportListResponse.RowsBean> data) {
        // Passes rows through unchanged and sets no has-more state.
        return data;
    }
}
