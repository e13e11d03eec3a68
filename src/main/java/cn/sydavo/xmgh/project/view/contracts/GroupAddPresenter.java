/*
 * Loads the user list for the group-add screen in a single request and hands it to the view
 * unchanged. provider builds the query parameters, filters the service reply and runs the call on
 * IO with results on the main thread; onObtainData passes the list through.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupAddPresenter extends EvPresenter<GroupAddActivity, List<SearchNameResponse>> {
  @Override
  protected Maybe<List<SearchNameResponse>> provider() {
    Map<String, String> params = new HashMap<>();
    // The whole list is asked for as one page of up to 5000 entries, since provider takes no page
    // argument.
    params.put("pageSize", "5000");
    params.put("ifQuit", "0");
    HttpHelper.trimNulls(params);

    return Api.getCommonService().oaUserList(params)
        .compose(RxUtil.filterService())
        .compose(RxUtil.applyIoAndMain());
  }

  @Override
  protected List<SearchNameResponse> onObtainData(List<SearchNameResponse> data) {
    return data;
  }
}
