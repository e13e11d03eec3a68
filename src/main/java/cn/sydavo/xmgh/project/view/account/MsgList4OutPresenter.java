/*
 * Paged message list for the MessageRecordsActivity4Out screen, scoped to one business type given
 * at construction. It lists and marks messages read through the credit service's general message
 * endpoints, and deletes through the notice service. Each call sends ids as a single string and is
 * tied to the view's lifecycle.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.PagePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class MsgList4OutPresenter extends PagePresenter<MessageRecordsActivity4Out, MessageBean> {
    /**
     * Stays the same for the presenter's lifetime and is included in every page request.
     */
    private String businessType;

    public MsgList4OutPresenter(String businessType) {
        this.businessType = businessType;
    }

    @Override
    protected Maybe<PageResponse.Page<MessageBean>> provider(int page, int pageSize) {
        // Same request shape as the law list, with a constant "0" first, then page, pageSize and
        // the business type, but it uses getMessage instead of getLawMessage.
        return Api.getCreditService().getMessage("0", page, pageSize, businessType)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Marks the given ids as read using the credit service's setMsgReadBatch; "设置失败" is the
     * failure text passed to subscribe.
     */
    public void setRead(String ids, SimpleStatusCallback<String> callback) {
        RxUtil.subscribe(Api.getCreditService().setMsgReadBatch(ids)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");
    }

    public void delete(String ids, SimpleStatusCallback<String> callback) {
        // Uses the notice service for deletion, the same endpoint as the other message lists.
        RxUtil.subscribe(Api.getNoticeService().deleteMsgBatch(ids)
                .compose(RxUtil.filterService())
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "删除失败");
    }
}
