/*
 * Loads the current user's opinions for OpinionListActivity. provider requests the list from the
 * workflow service and filters it through RxUtil.filterService. It takes the opinions list out of
 * the response and switches threads with applyIoAndMain. onObtainData hands the list on unchanged.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OpinionBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.OpinionListBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

class OpinionListPresenter extends RvPresenter<OpinionListActivity, List<OpinionBean>> {
    @Override
    protected Maybe<List<OpinionBean>> provider(boolean refresh) {
        // The user id is read once, when the request is built for each load.
        String userId = AccountProvider.getUserIdByImmediate();
        return Api.getWorkflowService().getOpinionList(userId)
                .compose(RxUtil.filterService())
                .map(new Function<OpinionListBean, List<OpinionBean>>() {
                    @Override
                    public List<OpinionBean> apply(OpinionListBean bean) throws Exception {
                        // Only the opinions list is kept from the response bean.
                        return bean.opinions;
                    }
                })
                // 切换线程
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<OpinionBean> onObtainData(boolean refresh, List<OpinionBean> data) {
        // Returned unchanged whether or not this is a refresh.
        return data;
    }
}
