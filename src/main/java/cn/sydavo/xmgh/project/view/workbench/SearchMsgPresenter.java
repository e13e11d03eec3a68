/*
 * Supplies keyword search results to SearchMsgActivity one page of ten rows at a time. provider()
 * builds the request for the first or next page, and onObtainData() records which page arrived and
 * whether more can follow, so the two share the page counter.
 */
package cn.sydavo.xmgh.project.view.workbench;

import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.WorkBenchSearchResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class SearchMsgPresenter extends RvPresenter<SearchMsgActivity, List<WorkBenchSearchResponse.RowsBean>> {

    /**
     * Number of the last page delivered; it starts at 1 and every refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private String keyword;

    public SearchMsgPresenter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected Maybe<List<WorkBenchSearchResponse.RowsBean>> provider(boolean refresh) {
        // A refresh restarts at page 1, and each load-more asks for the page after the last one
        // loaded.
        int nextPage = refresh ? 1 : page + 1;

        return Api.getCommonService()
                .searchWorkBenchMsgList(keyword, nextPage, pageSize)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<WorkBenchSearchResponse, List<WorkBenchSearchResponse.RowsBean>>() {
                    @Override
                    public List<WorkBenchSearchResponse.RowsBean> apply(WorkBenchSearchResponse workBenchSearchResponse) throws Exception {
                        // A response without rows becomes an empty list, so the activity never
                        // receives null from this path.
                        return workBenchSearchResponse.rows != null ? workBenchSearchResponse.rows : new ArrayList<WorkBenchSearchResponse.RowsBean>();
                    }
                });
    }

    @Override
    protected List<WorkBenchSearchResponse.RowsBean> onObtainData(boolean refresh, List<WorkBenchSearchResponse.RowsBean> data) {
        // page advances only once a page has arrived
        page = refresh ? 1 : page + 1;
        if (data != null) {
            // Only a full page suggests more data: 10 rows keeps load-more on, while 7 rows or an
            // empty list ends it.
            setHasMore(data.size() == pageSize);
        }
        return data;
    }
}
