/*
 * Presenter for the business-menu list fragment. Off the main thread it loads the comprehensive
 * business menus and fills each one's children by its id. The result is then delivered on the main
 * thread, and onObtainData passes the list to the view unchanged. The refresh flag does not affect
 * the query.
 */
package cn.sydavo.xmgh.project.view.workbench;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;
import java.util.concurrent.Callable;

class BusinessPresenter extends RvPresenter<WorkbenchShortcutEditActivity.BusinessFragment, List<MenuBean>> {
    @Override
    protected Maybe<List<MenuBean>> provider(boolean refresh) {
        // fromCallable defers both queries until subscription, so they run on the scheduler chosen
        // by the compose step.
        return Maybe.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                List<MenuBean> menuBeans = MenuProvider.get().queryCompreBusiness();
                for (MenuBean bean : menuBeans) {
                    // Each top-level menu's children are replaced with a fresh one-level lookup;
                    // deeper levels are not filled here.
                    bean.children = MenuProvider.queryMenuByParentId(bean.id);
                }
                return menuBeans;
            }
        })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<MenuBean> onObtainData(boolean isRefresh, List<MenuBean> compreBeans) {
        return compreBeans;
    }
}
