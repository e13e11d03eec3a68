/*
 * Fetches the feedback list for the fragment's current keyword and keeps only the items that match
 * the fragment's type argument. The response passes through RxUtil.filterService and the thread
 * switch first, and the type filter runs in map. isRefresh is not used, so refresh and load-more
 * send the same request. onObtainData passes the result through unchanged.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.FeedbackBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class FeedbackListPresenter extends RvPresenter<FeedbackListFragment, List<FeedbackBean>> {

    @Override
    protected Maybe<List<FeedbackBean>> provider(boolean isRefresh) {

        // Read each time provider is called, so the request uses whatever keyword search set last.
        String keyword = getV().getKeyword();

        return Api.getPlatformService().feedbackMngList(keyword)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .map(new Function<List<FeedbackBean>, List<FeedbackBean>>() {
                    @Override
                    public List<FeedbackBean> apply(List<FeedbackBean> list) throws Exception {
                        // The type is read from the fragment arguments when the list arrives, not
                        // when the request is built.
                        String type = getV().getArguments().getString(FeedbackListFragment.EXTRA_TYPE);
                        // For example, a list whose isReply values are "1", "0" and null: unreply
                        // keeps only the "0" item, reply keeps only the "1" item, and all breaks
                        // out of the switch and returns all three.
                        switch (type){
                            case FeedbackListFragment.TYPE_ALL:
                                break;
                            case FeedbackListFragment.TYPE_UNREPLY:
                                List<FeedbackBean> unrepliedList = new ArrayList<>();
                                for (FeedbackBean bean:list) {
                                    if (TextUtils.equals("0", bean.isReply)){
                                        unrepliedList.add(bean);
                                    }
                                }
                                return unrepliedList;
                            case FeedbackListFragment.TYPE_REPLY:
                                List<FeedbackBean> repliedList = new ArrayList<>();
                                for (FeedbackBean bean:list) {
                                    if (TextUtils.equals("1", bean.isReply)){
                                        repliedList.add(bean);
                                    }
                                }
                                return repliedList;
                        }
                        return list;
                    }
                });
    }

    /**
     * No further change; the list from provider goes straight to the view.
     */
    @Override
    protected List<FeedbackBean> onObtainData(boolean isRefresh, List<FeedbackBean> feedbackTypeBeans) {
        return feedbackTypeBeans;
    }


}
