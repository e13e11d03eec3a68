/*
 * Paged message list for MessageRecordsActivity, where listing, marking read and deleting all go
 * through the notice service. The business type given at construction filters every page. Batch
 * operations take ids as one string, report to a SimpleStatusCallback and end with the view's
 * lifecycle.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.PagePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class MsgListPresenter extends PagePresenter<MessageRecordsActivity, MessageBean> {
    /**
     * Fixed at construction and sent with each page request.
     */
    private String businessType;

    public MsgListPresenter(String businessType) {
        this.businessType = businessType;
    }

    @Override
    protected Maybe<PageResponse.Page<MessageBean>> provider(int page, int pageSize) {
        // Unlike the credit-service lists, there is no leading constant argument: only page,
        // pageSize and the business type are sent.
        return Api.getNoticeService().getMessagePage(page, pageSize, businessType)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    public void setRead(String ids, SimpleStatusCallback<String> callback) {
        // The binding to the view's lifecycle is composed last, after the scheduler switch, so a
        // closed screen stops the request.
        RxUtil.subscribe(Api.getNoticeService().setMsgReadBatch(ids)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");
    }

    public void delete(String ids, SimpleStatusCallback<String> callback) {
        // The failure text "删除失败" goes to RxUtil.subscribe together with the callback.
        RxUtil.subscribe(Api.getNoticeService().deleteMsgBatch(ids)
                .compose(RxUtil.filterService())
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "删除失败");
    }
}
