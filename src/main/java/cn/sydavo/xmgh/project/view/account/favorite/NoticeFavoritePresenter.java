/*
 * Loads the user's stored notices page by page, filtered by a title keyword, and cancels stored
 * notices in a batch. provider sends pageNo and the current keyword as request options. The
 * fragment sets the keyword through setKeyword before refreshing.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.EmptyResponse;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.NoticeFavoriteBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.PagePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class NoticeFavoritePresenter extends PagePresenter<NoticeFavoriteFragment, NoticeFavoriteBean> {
    private String keyword;

    @Override
    protected Maybe<PageResponse.Page<NoticeFavoriteBean>> provider(final int pageNo, int pageSize) {
        Map<String, Object> options = new HashMap<>();
        options.put("pageNo", pageNo);
        // keyword is null until it is set; HttpHelper.trimNulls runs on the map before the request
        // is built.
        options.put("title", keyword);
        HttpHelper.trimNulls(options);
        return Api.getNoticeService()
                .getMyStoreList(options)
                .compose(RxUtil.<PageResponse.Page<NoticeFavoriteBean>>filterService())
                .compose(RxUtil.<PageResponse.Page<NoticeFavoriteBean>>applyIoAndMain());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void unStoredBatch(String idsString, SimpleStatusCallback<String> callback) {
        // Cancels the stores named in a comma-separated ids string. On success the callback
        // receives the response's message; otherwise RxUtil.subscribe is given the fixed failure
        // text. The request is bound to the view's lifecycle.
        RxUtil.subscribe(
                Api.getNoticeService()
                        .cancelStoreBatch(idsString)
                        .compose(RxUtil.<EmptyResponse>filterService())
                        .map(EmptyResponse::message)
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(getV().<String>bindToLifecycle()),
                callback,
                "取消收藏失败");
    }
}
