/*
 * Loads the folder tree for the space type the activity stored under "type". "1" queries
 * organization contents with the cloud organization id, "2" queries the same endpoint with the
 * department id, and "3" queries the shared contents. isRefresh is ignored because nothing is
 * paged, and onObtainData passes the list through.
 */
package cn.sydavo.xmgh.project.view.cloud;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudCatalogResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class CloudCatalogPresenter extends RvPresenter<CloudCatalogActivity,List<CloudCatalogResponse>> {

    @Override
    protected Maybe<List<CloudCatalogResponse>> provider(boolean isRefresh) {
        Maybe<BaseResponse<List<CloudCatalogResponse>>> result = null;
        String type = (String) get("type");
        // type must be one of the three cases: switching on a null string throws, and any other
        // value leaves result null.
        switch (type){
            case "1" :
                result = Api.getCloudService().getCloudOrgContents(type,CloudProvider.getCloudOrgId());
                break;
            case "2":
                result = Api.getCloudService().getCloudOrgContents(type,CloudProvider.getCloudDepartmentId());
                break;
            case "3" :
                result = Api.getCloudService().getCloudShareContents();
                break;
        }
        return result
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected List<CloudCatalogResponse> onObtainData(boolean isRefresh, @Nullable List<CloudCatalogResponse> data) {
        return data;
    }
}
