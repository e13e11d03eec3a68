/*
 * Loads the published FAQ list from the platform service for FAQActivity. The Maybe passes through
 * RxUtil.filterService and then RxUtil.applyIoAndMain, and onObtainData hands the list to the view
 * unchanged.
 */
package cn.sydavo.xmgh.project.view.settings.about.faq;

import cn.sydavo.xmgh.project.model.bean.FAQBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class FAQPresenter extends RvPresenter<FAQActivity,List<FAQBean>> {
    @Override
    protected Maybe<List<FAQBean>> provider(boolean refresh) {
        return Api.getPlatformService().getPublishedFAQ()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<FAQBean> onObtainData(boolean refresh,List<FAQBean> data) {
        return data;
    }
}
