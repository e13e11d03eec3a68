/*
 * Fetches the details of one version by the id given at construction. The response goes through
 * RxUtil.filterService and then the thread switch, and onObtainData returns the bean unchanged to
 * IntroDetailActivity.
 */
package cn.sydavo.xmgh.project.view.settings.about.intro;

import cn.sydavo.xmgh.project.model.bean.dto.respone.VersionBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class IntroDetailPresenter extends EvPresenter<IntroDetailActivity, VersionBean> {

    /**
     * Fixed for the presenter's lifetime, so each refresh requests the same version again.
     */
    String id;

    public IntroDetailPresenter(String id) {
        this.id = id;
    }

    @Override
    protected Maybe<VersionBean> provider() {

        return Api.getPlatformService().getVersionDetail(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected VersionBean onObtainData(VersionBean bean) {
        return bean;
    }
}
