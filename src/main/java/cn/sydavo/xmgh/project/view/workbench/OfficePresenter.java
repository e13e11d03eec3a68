/*
 * Presenter for editing a saved shortcut selection of office menus. The type field picks the
 * stored entry: "common" or "apply". provider loads all office menus plus the saved
 * comma-separated ids, resolved into MenuBeans in stored order. For "apply" it first prunes menus
 * not flagged for apply. save writes the chosen menus' ids back under the same key for the type.
 * Any other type yields an empty selection and saves nothing.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.WorkbenchProvider;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class OfficePresenter extends EvPresenter<WorkbenchShortcutEditActivity.OfficeFragment, OfficeDTO> {

    /**
     * Expected to be "common" or "apply"; other values give no saved ids and make save a no-op.
     */
    public String             type;

    public OfficePresenter(String type) {
        this.type = type;
    }

    @Override
    protected Maybe<OfficeDTO> provider() {
        return Maybe.fromCallable(new Callable<OfficeDTO>() {
            @Override
            public OfficeDTO call() throws Exception {
                OfficeDTO officeDTO = new OfficeDTO();
                officeDTO.workMenuBeans = MenuProvider.get().queryCompreOffice();
                // Stays empty for an unrecognised type, so the selection below ends up empty.
                String ids = "";
                if (TextUtils.equals(type, "common")) {
                    ids = WorkbenchProvider.get("commonApplications");
                } else if (TextUtils.equals(type, "apply")) {
                    ids = WorkbenchProvider.get("applyApplications");

                    // Pruning happens in place on the list just loaded, before it is returned to
                    // the view.
                    filterNoneApplyMenu(officeDTO.workMenuBeans);
                }
                officeDTO.selectedMenus = new ArrayList<>();
                // Blank strings such as " " are treated as no selection.
                if (!TextUtils.isEmpty(ids.trim())) {
                    // "12,7" yields ["12","7"]; selected menus keep this stored order, and a
                    // repeated id adds the menu twice.
                    final String[] idArray = ids.split(",");
                    for (String id : idArray) {
                        MenuBean menuBean = MenuProvider.get().findMenuById(id);
                        // Ids with no matching menu are dropped silently.
                        if (menuBean != null) {
                            officeDTO.selectedMenus.add(menuBean);
                        }
                    }
                }
                return officeDTO;
            }
        });
    }

    @Override
    protected OfficeDTO onObtainData(OfficeDTO bundleDTO) {
        return bundleDTO;
    }

    /**
     * Removes, in place and recursively, every menu whose apply field is not "1". A removed parent
     * takes its whole subtree with it. A kept parent has its children filtered the same way.
     * Removal goes through the iterator so the list can be modified while it is walked.
     */
    private void filterNoneApplyMenu(List<MenuBean> menuBeans) {
        final Iterator<MenuBean> iterator = menuBeans.iterator();
        while (iterator.hasNext()) {
            final MenuBean menuBean = iterator.next();
            if (!TextUtils.equals("1", menuBean.apply)) {
                iterator.remove();
            } else {
                if (null != menuBean.children) filterNoneApplyMenu(menuBean.children);
            }
        }
    }

    public void save(final List<MenuBean> beans) {
        RxUtil.subscribe(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Each id is prefixed with a comma; ids 3 and 9 give ",3,9", and the leading comma
                // is then dropped to give "3,9".
                final StringBuilder builder = new StringBuilder();
                for (MenuBean bean : beans) {
                    builder.append(",")
                            .append(bean.id);
                }
                // An empty list leaves an empty builder, so an empty string is stored, which
                // provider reads back as no selection.
                if (!TextUtils.isEmpty(builder)) builder.deleteCharAt(0);

                if (TextUtils.equals(type, "common")) {
                    WorkbenchProvider.put("commonApplications", builder.toString());
                } else if (TextUtils.equals(type, "apply")) {
                    WorkbenchProvider.put("applyApplications", builder.toString());
                }
            }
        }).compose(RxUtil.<Object>applyIoAndMain()), new SimpleStatusCallback(), "");
    }
}
