/*
 * Supplies a menu list to the RecyclerView presenter base, chosen by the type string given at
 * construction. "office" yields MenuProvider's personalService list, "business" yields its
 * baseService list, and any other value, including null, yields an empty list. The list is passed
 * through unchanged as the screen's data, and refresh versus load-more makes no difference.
 */
package cn.sydavo.xmgh.project.view.account;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

class ComprehensivePresenter extends RvPresenter<RvContract.V, List<MenuBean>> {

    /**
     * Compared with TextUtils.equals, which treats null as unequal to both literals.
     */
    private String type;

    public ComprehensivePresenter(String type) {
        this.type = type;
    }

    @Override
    protected Maybe<List<MenuBean>> provider(boolean isRefresh) {
        // fromCallable defers the MenuProvider lookup until subscription. If the callable returns
        // null, the Maybe completes without a value.
        return Maybe.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                if (TextUtils.equals(type,"office")){
                 return MenuProvider.get().personalService();
                }
                else if (TextUtils.equals(type,"business")){
                  return  MenuProvider.get().baseService();
                }
                // Unknown types give an empty list rather than an error.
                return Collections.emptyList();
            }
        });
    }

    @Override
    protected List<MenuBean> onObtainData(boolean isRefresh, List<MenuBean> data) {
        // Passes the provided list through unchanged, whether refreshing or not.
        return data;
    }

}
