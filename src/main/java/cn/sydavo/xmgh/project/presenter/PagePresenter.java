/*
 * Adapts page-numbered sources to the list presenter: refresh or load-more becomes a page number,
 * the subclass fetches that page, and onObtainPage records paging state before the rows reach the
 * list callbacks.
 */
package cn.sydavo.xmgh.project.presenter;

import androidx.annotation.UiThread;

import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public abstract class PagePresenter<V extends RvContract.V, DATA> extends RvPresenter<V, List<DATA>> {

    private int pageNo = 1;
    public int pageSize = 15;
    private int total = 0;

    @Override
    protected final Maybe<List<DATA>> provider(final boolean isRefresh) {
        // Refresh always asks for page 1; load-more asks for the last page returned plus one, so
        // after page 2 it requests 3.
        final int next = isRefresh ? 1 : pageNo + 1;
        return provider(next, pageSize).map(new Function<PageResponse.Page<DATA>, List<DATA>>() {
            @Override
            public List<DATA> apply(PageResponse.Page<DATA> page) throws Exception {
                return onObtainPage(isRefresh, page);
            }
        });
    }

    @UiThread
    protected List<DATA> onObtainPage(boolean isRefresh, PageResponse.Page<DATA> result) {
        // Total is taken only from a refresh response, while the page number always comes from the
        // response rather than from the request.
        total = isRefresh ? result.total : total;
        pageNo = result.pageNo;
        // A full page implies more: with pageSize 15, 15 rows set hasMore true, while 7 rows or
        // null rows set it false.
        setHasMore(result.rows != null && result.rows.size() >= pageSize);
        return result.rows != null ? result.rows : new ArrayList<DATA>();
    }

    protected abstract Maybe<PageResponse.Page<DATA>> provider(int pageNum, int size);

    public int getTotal() {
        return total;
    }

    @Override
    protected List<DATA> onObtainData(boolean isRefresh, List<DATA> data) {
        return data;
    }

}
