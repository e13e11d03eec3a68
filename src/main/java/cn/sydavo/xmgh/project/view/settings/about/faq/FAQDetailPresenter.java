/*
 * Supplies the FAQ entry it was constructed with as the detail screen's data, without any network
 * request. Maybe.just emits the held bean once through RxUtil.applyIoAndMain, and onObtainData
 * returns it unchanged.
 */
package cn.sydavo.xmgh.project.view.settings.about.faq;

import cn.sydavo.xmgh.project.model.bean.FAQBean;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class FAQDetailPresenter extends EvPresenter<FAQDetailActivity,FAQBean> {
    private FAQBean bean;
    public FAQDetailPresenter(FAQBean data) {
        this.bean = data;
    }

    @Override
    protected Maybe<FAQBean> provider() {
        return Maybe.just(bean)
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected FAQBean onObtainData(FAQBean data) {
        return data;
    }
}
