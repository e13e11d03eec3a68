/*
 * Loads the list of feedback types for FeedbackActivity with a request that takes no parameters.
 * Here the thread switch is applied before filterService, the reverse order of the other
 * presenters. onObtainData returns the result unchanged.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import cn.sydavo.xmgh.project.model.bean.dto.respone.FeedbackTypeBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class FeedbackPresenter extends EvPresenter<FeedbackActivity, List<FeedbackTypeBean>> {


    @Override
    protected Maybe<List<FeedbackTypeBean>> provider() {
        return Api.getPlatformService().getFeedbackTypeList()
                .compose(RxUtil.applyIoAndMain())
                .compose(RxUtil.filterService());
    }

    @Override
    protected List<FeedbackTypeBean> onObtainData(List<FeedbackTypeBean> feedbackTypeBeans) {
        return feedbackTypeBeans;
    }
}
