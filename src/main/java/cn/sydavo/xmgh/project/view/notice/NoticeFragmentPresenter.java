/*
 * Builds the paged notice-list request from the filter Bundle and keeps track of the page number;
 * it also sends the batch mark-read and notice-check calls. provider assembles the request from
 * scratch each time it is asked. onObtainData then records whether more pages remain and moves the
 * page counter, so the next load-more asks for the following page.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CheckNoticeResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class NoticeFragmentPresenter extends RvPresenter<NoticeFragment, NoticeListResponse> {
    /**
     * The last page delivered; provider asks for page + 1 on load-more.
     */
    private int page = 1;
    private Map<String, Object> params;
    private Bundle args;

    public NoticeFragmentPresenter(Bundle args) {
        this.args = args;
    }

    @Override
    protected Maybe provider(boolean isRefresh) {
        params = new HashMap<>();
        params = new HashMap<>();

        // A refresh always asks for page 1. For example, after pages 1 to 3 have loaded, a
        // load-more sends 4 and a refresh sends 1.
        params.put("pageNo", isRefresh ? 1 : page + 1);
        // Every filter is read from args by key on each call, so args must be non-null, and a
        // missing key puts a null value in the map before trimNulls runs.
        params.put("classifyId", args.getString("classifyId"));
        params.put("title", args.getString("title"));
        params.put("classifyName", args.getString("classifyName"));
        params.put("publishDept", args.getString("publishDept"));
        params.put("publishName", args.getString("publishName"));
        params.put("publishUnit", args.getString("publishUnit"));
        params.put("readStatus", args.getString("readStatus"));
        params.put("report", args.getString("report"));
        params.put("reportStatus", args.getString("reportStatus"));
        params.put("startTime", args.getString("startTime"));
        params.put("endTime", args.getString("endTime"));

        HttpHelper.trimNulls(params);
        return Api.getNoticeService()
                .getNoticeList(params)
                .compose(RxUtil.<NoticeListResponse>filterService())
                .compose(RxUtil.<NoticeListResponse>applyIoAndMain())
                .compose(getV().<NoticeListResponse>bindToLifecycle());
    }

    @Override
    protected NoticeListResponse onObtainData(boolean isRefresh, NoticeListResponse newData) {
        if (newData != null) {
            // More pages remain while total exceeds rowEnd; for example, total 25 with rowEnd 20
            // allows another load, and rowEnd 25 stops it.
            setHasMore(newData.total > newData.rowEnd);
        }
        // The page resets to 1 on refresh and otherwise advances by one, which matches the pageNo
        // that provider sent.
        page = isRefresh ? 1 : ++page;
        return newData;
    }

    public void setAllRead(String ids, StatusCallback callback) {
        // An empty id string sends nothing and leaves the callback uncalled.
        if (TextUtils.isEmpty(ids)) return;
        // Bound until the presenter's DESTROY event rather than the view lifecycle; on failure the
        // callback receives the fallback message 设置失败 ("setting failed").
        RxUtil.subscribe(Api.getNoticeService()
                .setNoticeReadBatch(ids)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "设置失败");
    }

    public void checkNotice(String id, SimpleStatusCallback<CheckNoticeResponse> callback) {
        RxUtil.subscribe(Api.getNoticeService()
                .checkNotice(id)
                .compose(RxUtil.<CheckNoticeResponse>filterService())
                .compose(RxUtil.<CheckNoticeResponse>applyIoAndMain())
                .compose(getV().<CheckNoticeResponse>bindToLifecycle()), callback, "");
    }


}
