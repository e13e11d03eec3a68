/*
 * Base for a paged, searchable list of apply records. It turns on load-more, manual refresh and
 * retry for the list, builds its presenter from the Bundle stored under EXTRA_PARAMS in its
 * arguments, and passes row clicks to subclasses. If a SearchView was bound through onBind before
 * initData runs, the first load is skipped and the list is hidden; otherwise a refresh starts at
 * once. After each data change it sends the presenter's total to the hosting ApplyRecordsActivity
 * as a tab title count.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public abstract class ApplyRecordsFragment<T> extends RvLazyFragment<ApplyRecordsPresenter<T>, List<T>> implements Searchable {
    public static final String EXTRA_PARAMS = "params";
    private SearchView searchView;

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setLoadMoreAble(true)
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle bundle) {
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, View view, int position) {
                onItemClick(parent, view, position);
            }
        });
        if (searchView == null) {
            doRefresh();
        } else {
            getEasyRecyclerView().hideAll();
        }
    }

    public abstract void onItemClick(RecyclerView parent, View view, int position);

    @Override
    public void onBind(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Requires arguments to have been set, because getArguments() returns null without them. A
     * missing EXTRA_PARAMS entry reaches createPresenter as null.
     */
    public Bundle getParams() {
        return getArguments().getBundle(EXTRA_PARAMS);
    }

    @Override
    protected ApplyRecordsPresenter<T> createPresenter() {
        return createPresenter(getParams());
    }

    public abstract ApplyRecordsPresenter<T> createPresenter(Bundle bundle);

    public void updateTitleCount() {
        FragmentActivity activity = getActivity();
        // Returns without doing anything when detached or hosted by another activity, so the
        // fragment still works outside ApplyRecordsActivity.
        if (activity == null || !(activity instanceof ApplyRecordsActivity))
            return;
        int total = getP().getTotal();
        ((ApplyRecordsActivity) activity).updateTabTitleCount(this, total);
    }

    /**
     * Subclasses that override this must call super, or tab counts stop updating.
     */
    @CallSuper
    @Override
    public void onNotifyDataChange(boolean isFirstPage, List<T> data) {
        updateTitleCount();
    }

}
