/*
 * Presenter for the menu search screen. It returns an empty list for a null or empty keyword, and
 * otherwise the menus matched by name. Data passes to the activity unchanged.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;

class SearchAppPresenter extends RvPresenter<SearchAppActivity, List<MenuBean>> {
    private String keyword;

    SearchAppPresenter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected Maybe<List<MenuBean>> provider(boolean refresh) {
        if (TextUtils.isEmpty(keyword)) {
            // Short-circuits so no query runs when there is nothing to search for.
            return Maybe.just(Collections.<MenuBean>emptyList());
        } else {
            // Maybe.just takes an already computed value, so the query runs on the calling thread
            // when provider is invoked, not on subscription.
            return Maybe.just(MenuProvider.get().queryByName(keyword));
        }
    }

    @Override
    protected List<MenuBean> onObtainData(boolean isRefresh, List<MenuBean> data) {
        return data;
    }
}
