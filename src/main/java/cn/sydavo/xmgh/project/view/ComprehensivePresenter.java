/*
 * Supplies the menu list for an office screen, choosing between two MenuProvider queries by the
 * type string given at construction. provider wraps the chosen query in a Maybe, and onObtainData
 * passes the result on unchanged.
 */
package cn.sydavo.xmgh.project.view;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 综合办公Presenter
 *
 */

class ComprehensivePresenter extends RvPresenter<RvContract.V, List<MenuBean>> {

    private final String type; // office-综合 business-事务

    public ComprehensivePresenter(String type) {
        this.type = type;
    }

    @Override
    protected Maybe<List<MenuBean>> provider(final boolean refresh) {
        // fromCallable defers the query until the Maybe is subscribed, and the refresh flag does
        // not change which query runs.
        return Maybe.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                if (TextUtils.equals(type, "office")) {
                    return MenuProvider.get().queryCompreOffice();
                } else if (TextUtils.equals(type, "business")) {
                    return MenuProvider.get().queryCompreBusiness();
                } else {
                    // An unknown or null type yields an empty list rather than an error.
                    return Collections.emptyList();
                }
            }
        });
    }

    @Override
    protected List<MenuBean> onObtainData(boolean refresh, List<MenuBean> data) {
        return data;
    }
}
