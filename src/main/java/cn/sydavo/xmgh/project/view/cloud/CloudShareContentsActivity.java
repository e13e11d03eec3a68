/*
 * Declares a toolbar list activity whose data is a single String, built on the
 * activity_cloud_catalog layout with a CloudShareContentsPresenter. Its adapter factory returns
 * null, and its setup and data hooks are empty.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

public class CloudShareContentsActivity
        extends RvToolbarActivity<CloudShareContentsPresenter, String> {

    @Override
    protected CloudShareContentsPresenter createPresenter() {
        return new CloudShareContentsPresenter();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_catalog;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onNotifyDataChange(boolean isFromRefresh, @Nullable String o) {

    }
}
