/*
 * Feeds AddListFragment: provider loads the user's groups for the fragment's list, and
 * getGroupUsers fetches the members of one group on request and reports them to a caller's
 * callback. Both requests go through RxUtil.filterService and RxUtil.applyIoAndMain before
 * reaching their consumers.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupUsersResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class AddListFragmentPresenter extends RvPresenter<AddListFragment, List<GroupResponse>> {

    /**
     * Issues the same self-group request on each call and ties the stream to the view's lifecycle
     * through bindToLifecycle.
     */
    @Override
    protected Maybe<List<GroupResponse>> provider(boolean isRefresh) {
        return Api.getContactsService()
                .getSelfGroup()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    /**
     * Passes the list through unchanged to the view.
     */
    @Override
    protected List<GroupResponse> onObtainData(boolean isRefresh, List<GroupResponse> groupResponses) {
        return groupResponses;
    }

    /**
     * Unlike provider, this stream is bound to the presenter's DESTROY event, and RxUtil.subscribe
     * receives the callback together with a fixed failure text for errors.
     */
    public void getGroupUsers(String groupId, StatusCallback<List<GroupUsersResponse.RowsBean>> callback) {
        RxUtil.subscribe(Api.getContactsService()
                .getGroupUsers(groupId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .map(new Function<GroupUsersResponse, List<GroupUsersResponse.RowsBean>>() {
                    // Only rows reach the callback; a null rows field is passed on as an empty
                    // list.
                    @Override
                    public List<GroupUsersResponse.RowsBean> apply(GroupUsersResponse usersResponse) throws Exception {
                        if (usersResponse.rows == null) {
                            return new ArrayList<GroupUsersResponse.RowsBean>();
                        }
                        return usersResponse.rows;
                    }
                }), callback, "获取人员失败");
    }

}
