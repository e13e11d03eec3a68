/*
 * Fetches one feedback record and its attachments by id from the platform service for
 * FeedbackDetailActivity. The id is fixed at construction, so every refresh, a retry included,
 * repeats the same request. The Maybe passes through RxUtil.filterService and
 * RxUtil.applyIoAndMain, and onObtainData passes the result on unchanged.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import cn.sydavo.xmgh.project.model.bean.dto.respone.FeedbackDetailBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class FeedbackDetailPresenter extends EvPresenter<FeedbackDetailActivity,FeedbackDetailBean> {
    private String id;
    public FeedbackDetailPresenter(String id) {
        this.id = id;
    }

    @Override
    protected Maybe<FeedbackDetailBean> provider() {
        return Api.getPlatformService().getFeedbackDetail(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected FeedbackDetailBean onObtainData(FeedbackDetailBean data) {
        return data;
    }
}
