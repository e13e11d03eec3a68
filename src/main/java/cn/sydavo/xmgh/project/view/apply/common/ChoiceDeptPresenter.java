/*
 * Supplies the department choices for ChoiceDeptDialogFragment. It maps the lazily loaded current
 * user from AccountProvider to that user's oaOrg list, then hands the result to the callback
 * through RxUtil.subscribe, with a message for a failed department load.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class ChoiceDeptPresenter extends LifecyclePresenter<ChoiceDeptDialogFragment> {
    public void loadDept(StatusCallback<List<UserBean.OrgBean>> callback) {
        RxUtil.subscribe(AccountProvider.get()
                .loadUserByLazySingle()
                .map(new Function<UserBean, List<UserBean.OrgBean>>() {
                    @Override
                    public List<UserBean.OrgBean> apply(UserBean userBean) throws Exception {
                        // Copies into a new list so that a null oaOrg becomes an empty list rather
                        // than a null result, which an RxJava map cannot emit.
                        List<UserBean.OrgBean> allBeans = new ArrayList<>();
                        if (userBean.oaOrg != null)
                            allBeans.addAll(userBean.oaOrg);
                        return allBeans;

                    }
                })
                , callback, "加载部门信息失败");
    }
}
