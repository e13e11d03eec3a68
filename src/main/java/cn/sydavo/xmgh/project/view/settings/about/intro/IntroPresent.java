/*
 * Supplies the version list for IntroActivity from getVersionList. The response goes through
 * RxUtil.filterService and then the thread switch, and onObtainData hands the list to the view
 * unchanged, whatever isRefresh is.
 */
package cn.sydavo.xmgh.project.view.settings.about.intro;

import cn.sydavo.xmgh.project.model.bean.dto.respone.VersionBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class IntroPresent extends RvPresenter<IntroActivity, List<VersionBean>> {

    /**
     * isRefresh is ignored, so every call, refresh or load-more, requests the same complete list.
     */
    @Override
    protected Maybe<List<VersionBean>> provider(boolean isRefresh) {
        return Api.getPlatformService().getVersionList()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<VersionBean> onObtainData(boolean isRefresh, List<VersionBean> data) {
        return data;
    }
}
