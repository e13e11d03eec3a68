/*
 * Loads one receipt status of a notice, page by page, for ReportListFragment. provider builds the
 * request from page. onObtainData then commits the new page number and decides whether more pages
 * exist.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReportListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

class ReportListPresenter extends RvPresenter<ReportListFragment, List<ReportListResponse.RowsBean>> {

    private final String noticeId;

    private final int reportStatus;

    /**
     * Last page obtained; provider only reads it.
     */
    private int page  = 1;

    public ReportListPresenter(String noticeId, int reportStatus) {
        this.noticeId = noticeId;
        this.reportStatus = reportStatus;
    }

    @Override
    protected Maybe<List<ReportListResponse.RowsBean>> provider(boolean clear) {
        // A refresh resets to page 1 and each load-more advances by one: refresh gives 1, then 2,
        // 3. The page moves once the page has arrived.
        int nextPage = clear ? 1 : page + 1;
        // The status sent is TYPE_READ or TYPE_NOT_READ, taken from the fragment's arguments.
        return Api.getNoticeService().getReportList(nextPage, noticeId,reportStatus)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .map(new Function<ReportListResponse, List<ReportListResponse.RowsBean>>() {
                    @Override
                    public List<ReportListResponse.RowsBean> apply(ReportListResponse reportListResponse) throws Exception {
                        // Only the rows reach the fragment; the rest of the response is dropped.
                        return reportListResponse.rows;
                    }
                });
    }

    @Override
    protected List<ReportListResponse.RowsBean> onObtainData(boolean clear, List<ReportListResponse.RowsBean> data) {
        page = clear ? 1 : page + 1;
        // A full page of 10 rows means more may follow; a page of 7 rows ends paging.
        setHasMore(data.size() == 10);
        return data;
    }
}
