/*
 * Presenter typed for CloudSearchFragment and lists of CloudSpaceResponse.RowsBean; its provider
 * returns null, and onObtainData returns null whatever it receives.
 */
package cn.sydavo.xmgh.project.view.cloud;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.List;

class CloudSearchPresenter extends RvPresenter<CloudSearchFragment,
        List<CloudSpaceResponse.RowsBean>> {

    @Override
    protected Maybe<List<CloudSpaceResponse.RowsBean>> provider(boolean isFromRefresh) {
        return null;
    }

    @Override
    protected List<CloudSpaceResponse.RowsBean> onObtainData(boolean isFromRefresh, @Nullable List<CloudSpaceResponse.RowsBean> rowsBeans) {
        return null;
    }
}
