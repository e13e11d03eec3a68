/*
 * Collects up to four leave-management menu entries from MenuProvider by protocol path and
 * delivers the list to the callback through RxUtil.subscribe, with "加载菜单失败" as the failure
 * message.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ClockLackPresenter extends LifecyclePresenter<ApplyLackDialogFragment> {

    public void loadMenus(StatusCallback<List<MenuBean>> callback) {
        // Single.fromCallable defers the lookups until subscription. Which thread they run on is
        // left to RxUtil.subscribe.
        RxUtil.subscribe(Single.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                List<MenuBean> menuList = new ArrayList<>();
                MenuBean bean;
                // An entry that MenuProvider cannot find is skipped, so the list keeps this fixed
                // order among the entries found and may be empty.
                bean = MenuProvider.get().findByProtocol("workbench/leaveManagement/absence", true);
                if (bean != null) {
                    menuList.add(bean);
                }
                bean = MenuProvider.get().findByProtocol("workbench/leaveManagement/outRecord", true);
                if (bean != null) {
                    menuList.add(bean);
                }
                bean = MenuProvider.get().findByProtocol("workbench/leaveManagement/supplementRecord", true);
                if (bean != null) {
                    menuList.add(bean);
                }
                bean = MenuProvider.get().findByProtocol("workbench/leaveManagement/goOnErrands", true);
                if (bean != null) {
                    menuList.add(bean);
                }
                return menuList;
            }
        }), callback, "加载菜单失败");
    }
}
