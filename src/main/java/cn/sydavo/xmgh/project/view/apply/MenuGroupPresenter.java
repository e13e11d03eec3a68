/*
 * Loads one menu and its children for MenuGroupActivity. provider wraps the lookups in a Maybe, so
 * they run only when the caller subscribes. Each refresh repeats the same two queries, whatever
 * the value of isRefresh.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.concurrent.Callable;

class MenuGroupPresenter extends RvPresenter<MenuGroupActivity, MenuGroupDTO> {

    private String menuId;

    public MenuGroupPresenter(String menuId) {
        this.menuId = menuId;
    }

    @Override
    protected Maybe<MenuGroupDTO> provider(boolean isRefresh) {
        return Maybe.fromCallable(new Callable<MenuGroupDTO>() {
            @Override
            public MenuGroupDTO call() throws Exception {
                MenuGroupDTO groupDTO = new MenuGroupDTO();
                // Looks up the parent by the id given at construction.
                groupDTO.menuBean = MenuProvider.get().findMenuById(menuId);
                // A parent that is not found yields an empty child list, not null. This keeps the
                // activity's setData call away from a null list.
                groupDTO.menuBeans = groupDTO.menuBean == null ? Collections.emptyList()
                        : MenuProvider.queryMenuByParentId(groupDTO.menuBean.id);
                return groupDTO;
            }
        });
    }

    @Override
    protected MenuGroupDTO onObtainData(boolean isRefresh, MenuGroupDTO menuGroupDTO) {
        // Passes the loaded result through unchanged; no merging is done for refresh or later
        // loads.
        return menuGroupDTO;
    }


}
