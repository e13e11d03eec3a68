/*
 * Pages through the member records of the logged-in account's labour union, with an optional name
 * filter. provider chooses the page and builds each request from the stored keyword.
 * requestMemberListUser turns those into query parameters and composes the call with
 * RxUtil.applyIoAndMain. The page counter changes only on a refresh and after a successful
 * load-more, so a failed load-more asks for the same page again. search only stores the keyword,
 * which the next request uses.
 */
package cn.sydavo.xmgh.project.view.account;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MemberRecordInfo;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class MemberRecordInfoPresenter extends RvPresenter<MemberRecordInfoActivity, MemberRecordInfo> {

    /**
     * Last page loaded. A refresh resets it to 1 and it advances only after a load-more succeeds.
     */
    private int page = 1;
    /**
     * Null or empty means no fullName parameter is sent.
     */
    private String keyword;
    public void search(String value) {
        this.keyword = value;
    }


    public Maybe<MemberRecordInfo> requestMemberListUser(String id,int currentPage, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("labourUnionId", id);
        // The page goes out as a decimal string, so 3 becomes "3".
        params.put("currentPage", currentPage + "");
        if (!TextUtils.isEmpty(name)) {
            params.put("fullName", name);
        }
        return Api.getCreditService().getMemberListUser(params).compose(RxUtil.applyIoAndMain());
    }


    @Override
    public void loadMore(StatusCallback<MemberRecordInfo> c) {
        super.loadMore(c);
        provider(false);
    }

    @Override
    protected Maybe<MemberRecordInfo> provider(boolean refresh) {
        // A refresh always asks for page 1. Otherwise the page after the stored one is used. The
        // union id is sent as a string.
        if (refresh) {
            page = 1;
        }
        // Example: with page at 2, a load-more sends currentPage 3 and a refresh sends 1. The
        // account provider must already hold the legal-user result, or this chain of calls fails.
        return requestMemberListUser(""+AccountProvider.get().getLegalUserBean().getResponseResult().getId(),refresh?1:page+1,keyword);
    }

    @Override
    protected void onLoadMoreSuccess(StatusCallback<MemberRecordInfo> c, MemberRecordInfo list) {
        super.onLoadMoreSuccess(c, list);
        // Runs after super and only on success, so the next load-more asks for the page after this
        // one.
        page++;
    }

    @Override
    protected MemberRecordInfo onObtainData(boolean refresh, @Nullable MemberRecordInfo data) {
        // More pages are reported after every load, whatever data holds, null included.
        setHasMore(true);
        return data;
    }
    public void logout(StatusCallback<String> callback) {

    }

}
