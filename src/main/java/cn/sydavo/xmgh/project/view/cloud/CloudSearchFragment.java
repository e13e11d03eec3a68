/*
 * Declares a lazily loaded list fragment for cloud space rows that also takes part in search
 * through Searchable. Its presenter and adapter factories return null, and its data, search and
 * binding hooks have empty bodies.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import java.util.List;

/**
 * Typed to CloudSearchPresenter and to lists of CloudSpaceResponse.RowsBean, the data that
 * onNotifyDataChange receives.
 */
public class CloudSearchFragment extends RvLazyFragment<CloudSearchPresenter,
        List<CloudSpaceResponse.RowsBean>> implements Searchable {


    @Override
    protected CloudSearchPresenter createPresenter() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onNotifyDataChange(boolean isFromRefresh, @Nullable List<CloudSpaceResponse.RowsBean> rowsBeans) {

    }

    @Override
    public void search(CharSequence keyword) {

    }

    @Override
    public void onBind(SearchView searchView) {

    }


}
