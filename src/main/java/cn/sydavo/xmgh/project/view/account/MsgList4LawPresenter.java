/*
 * Paged message list for the law-side message screen, filtered by a business type fixed at
 * construction. PagePresenter calls provider with each page number and size. setRead and delete
 * take a batch of ids as one string and report through a callback, and both are bound to the
 * view's lifecycle.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.PagePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class MsgList4LawPresenter extends PagePresenter<MessageRecordsActivity4Law, MessageBean> {
    /**
     * Sent with every page request; it never changes after construction.
     */
    private String businessType;

    public MsgList4LawPresenter(String businessType) {
        this.businessType = businessType;
    }

    @Override
    protected Maybe<PageResponse.Page<MessageBean>> provider(int page, int pageSize) {
        // The leading "0" is a constant first argument on every request. The page and pageSize
        // values come straight from PagePresenter.
        return Api.getCreditService().getLawMessage("0", page, pageSize, businessType)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * ids is passed through unchanged as one string. The read flag is set on the credit service's
     * law-message endpoint.
     */
    public void setRead(String ids, SimpleStatusCallback<String> callback) {
        RxUtil.subscribe(Api.getCreditService().setLawMsgReadBatch(ids)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");
    }

    public void delete(String ids, SimpleStatusCallback<String> callback) {
        // Deletion goes to the notice service's batch delete, not the credit service used for
        // listing and marking read.
        RxUtil.subscribe(Api.getNoticeService().deleteMsgBatch(ids)
                .compose(RxUtil.filterService())
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "删除失败");
    }
}
