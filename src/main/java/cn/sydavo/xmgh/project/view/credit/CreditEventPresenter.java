/*
 * Loads the credit events for the ID that the activity stores in it, one numbered page per
 * request, and counts pages as results come back.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.CreditEventResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class CreditEventPresenter extends RvPresenter<CreditEventActivity, CreditEventResponse> {
    /**
     * Number of the last page received; it starts at 1.
     */
    private int page = 1;

    @Override
    protected Maybe<CreditEventResponse> provider(boolean isNewData) {
        // A refresh asks for page 1; otherwise it asks for the next page, so with page at 3 it
        // asks for 4.
        int nextPage = isNewData ? 1: (page + 1);
        Map<String, Object> login = new HashMap<>();
        // object_type is "1" when the stored idType equals this literal, otherwise "0".
        login.put("object_type", TextUtils.equals((CharSequence) get("idType"), "身份证") ? "1" : "0");
        login.put("object_id", get("idCard"));
        login.put("pageNo", nextPage);
        // The response passes through the two RxUtil transformers and is bound to the view's
        // lifecycle.
        return Api.getCreditService()
                .getCreditEvent(login)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected CreditEventResponse onObtainData(boolean isNewData, CreditEventResponse data) {
        // page advances only once a page has arrived
        page = isNewData ? 1: (page + 1);
        if (data.rows != null && data.rows.size() > 0) {
            // A full page of 10 rows means more may follow, so 10 rows gives true and 7 gives
            // false. Null or empty rows give false.
            setHasMore(data.rows.size() == 10);
        } else {
            setHasMore(false);
        }

        return data;
    }
}
