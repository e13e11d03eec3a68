/*
 * Message search for MessageRecordsFragment: paged results for one message type, filtered by a
 * keyword that the view can change between loads. PagePresenter calls provider for each page, and
 * it reads the current keyword at that moment. Only marking read is offered here.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.PagePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class MsgSearchPresenter extends PagePresenter<MessageRecordsFragment, MessageBean> {
    /**
     * Changed by setKeyword and read on each provider call, so a new keyword takes effect on the
     * next page load; setting it does not trigger a load.
     */
    private String keyword = "";
    private String type = "";

    /**
     * type is set once here and is sent unchanged with every search.
     */
    public MsgSearchPresenter(String type) {
        this.type = type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    protected Maybe<PageResponse.Page<MessageBean>> provider(int page, int pageSize) {
        // Only the page number, type and keyword are sent. The pageSize that PagePresenter passes
        // is not part of the request, so the server decides how many items a page holds.
        return Api.getNoticeService().searchMsg(page, type, keyword)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Marks the given ids read through the notice service and stops with the view's lifecycle.
     */
    public void setRead(String ids, SimpleStatusCallback<String> callback) {
        RxUtil.subscribe(Api.getNoticeService().setMsgReadBatch(ids)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");
    }
}
