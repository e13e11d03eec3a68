/*
 * Loads notice search results page by page for NoticeSearchFragment, querying with the fragment's
 * current keyword as title and handing back the rows of each response. checkNotice sends one
 * notice id and reports to the caller's callback.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CheckNoticeResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

class NoticeSearchPresenter extends RvPresenter<NoticeSearchFragment,List<NoticeListResponse.RowsBean>> {

    /**
     * The page counter is shared between calls and goes back to 1 on each refresh.
     */
    private int page = 1;

    @Override
    protected Maybe<List<NoticeListResponse.RowsBean>> provider(boolean refresh) {
        // A refresh resets to page 1, and each load-more adds one: after page 1, two load-mores
        // request 2 and 3, and a refresh goes back to 1.
        page = !refresh ? page + 1 : 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("title",getV().getKeyword());
        return Api.getNoticeService().getNoticeList(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose( getV().bindToLifecycle())
                .map(new Function<NoticeListResponse, List<NoticeListResponse.RowsBean>>() {
                    @Override
                    public List<NoticeListResponse.RowsBean> apply(NoticeListResponse noticeListResponse) throws Exception {
                        // Only the rows reach the view; the response's other fields are dropped.
                        return noticeListResponse.rows;
                    }
                });
    }

    public void checkNotice(String noticeId,SimpleStatusCallback<CheckNoticeResponse> callback) {
        RxUtil.subscribe(Api.getNoticeService().checkNotice(noticeId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose( getV().bindToLifecycle()),
                callback,"");
    }

    @Override
    protected List<NoticeListResponse.RowsBean> onObtainData(boolean isFirst, List<NoticeListResponse.RowsBean> data) {
        return data;
    }

}
