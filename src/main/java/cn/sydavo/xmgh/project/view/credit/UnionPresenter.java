/*
 * Requests union credit detail with parameters derived from the ID type and number stored by
 * UnionCreditFragment, and passes the response back unchanged.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.UnionCreditResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class UnionPresenter extends EvPresenter<UnionCreditFragment, UnionCreditResponse> {

    @Override
    protected Maybe<UnionCreditResponse> provider() {
        Map<String, Object> params = new HashMap<>();
        // object_type is "1" only when idType is exactly "身份证"; any other type gives "0", and so
        // does a null type, since TextUtils.equals accepts null.
        params.put("object_type", TextUtils.equals((String) get("idType"), "身份证") ? "1" : "0");
        params.put("object_id", (String) get("idCard"));
        return Api.getCreditService().getUnionCreditDetail(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected UnionCreditResponse onObtainData(UnionCreditResponse response) {
        return response;
    }
}
