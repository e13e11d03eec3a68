/*
 * Loads pages of published notice records and runs single-record actions for a
 * NoticeRecordFragment view. provider builds the query from a private copy of the arguments plus a
 * page number. onObtainData advances the page counter and decides whether more pages exist once a
 * response arrives. Each action method sends one request for a record id through the same RxUtil
 * chain bound to the view lifecycle and, on success, calls the matching view method.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.os.Bundle;
import android.util.Log;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.PublicRecordResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class NoticeRecordPresenter extends RvPresenter<NoticeRecordFragment, PublicRecordResponse> {


    /**
     * Private copy, filled by putAll, so setKeyWord writes here without changing the Bundle the
     * caller passed in.
     */
    private Bundle args = new Bundle();
    /**
     * Last page received. It starts at 1 and only changes in onObtainData.
     */
    private int page = 1;
    private Map<String, Object> params;

    public NoticeRecordPresenter(Bundle arguments) {

        if (arguments != null) {
            args.putAll(arguments);
        }
    }

    /**
     * Stored under the title filter key, so it takes effect on the next provider call, not
     * immediately.
     */
    public void setKeyWord(String keyWord) {
        args.putString("title", keyWord);
    }

    @Override
    protected Maybe provider(boolean refresh) {
        params = new HashMap<>();
        // Refresh always asks for page 1; otherwise it asks for the page after the last one
        // received. With page at 3, a load-more requests 4 and page stays 3 until that page
        // arrives, so a retry after a failure asks for 4 again.
        int nextPage = refresh ? 1 : page + 1;
        params = new HashMap<>();
        params.put("pageNo", nextPage);
        // Bundle.getString returns null for any key the arguments did not hold, so unset filters
        // enter the map as null values before it goes to HttpHelper.trimNulls.
        params.put("status", args.getString("status"));
        params.put("classify", args.getString("classify"));
        params.put("title", args.getString("title"));
        params.put("content", args.getString("content"));
        params.put("type", args.getString("type"));
        params.put("report", args.getString("report"));
        params.put("publishName", args.getString("publishName"));
        params.put("publishDept", args.getString("publishDept"));
        params.put("publishUnit", args.getString("publishUnit"));
        params.put("startTime", args.getString("startTime"));
        params.put("endTime", args.getString("endTime"));

        HttpHelper.trimNulls(params);
        return Api.getNoticeService()
                .getPublicList(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected PublicRecordResponse onObtainData(boolean pullToRefresh, PublicRecordResponse data) {
        // page advances only once a page has arrived
        page = pullToRefresh ? 1 : page + 1;
        if (data != null) {
            // A full page of 10 rows means more may follow, while 7 rows ends load-more. data.rows
            // must be non-null here. A null response leaves the more flag as it was.
            setHasMore(data.rows.size() == 10);
        }
        return data;
    }

    /**
     * Each action method below has the same shape. It builds the request for the id, routes it
     * through filterService, the IO and main threading and the view lifecycle binding, then
     * subscribes with a callback whose onSuccess notifies the view and with a failure text.
     */
    public void deleteRecord(String id) {
        Maybe maybe = Api.getNoticeService()
                .deleteNotice(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
        RxUtil.subscribe(maybe, new SimpleStatusCallback() {
            @Override
            public void onSuccess(Object data) {
                // getV() is read when the response arrives, not when the request is made.
                getV().delete();
            }

        }, "删除失败");
    }

    public void compDeleteNotice(String id) {
        Maybe maybe = Api.getNoticeService()
                .compDeleteNotice(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
        RxUtil.subscribe(maybe, new SimpleStatusCallback() {
            @Override
            public void onSuccess(Object data) {
                getV().comDelete();
            }

        }, "彻底删除失败");
    }

    public void cancelSticky(String id) {
        Maybe maybe = Api.getNoticeService()
                .cancelSticky(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
        RxUtil.subscribe(maybe, new SimpleStatusCallback() {
            @Override
            public void onSuccess(Object data) {
                getV().setCancelSticky();
            }

        }, "取消置顶失败");
    }

    public void setSticky(String id) {
        Maybe maybe = Api.getNoticeService()
                .setSticky(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
        RxUtil.subscribe(maybe, new SimpleStatusCallback() {
            @Override
            public void onSuccess(Object data) {
                getV().setSetSticky();
            }

        }, "设置置顶失败");
    }

    public void publishNotice(String id) {
        Maybe maybe = Api.getNoticeService()
                .publishNotice(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
        RxUtil.subscribe(maybe, new SimpleStatusCallback() {
            @Override
            public void onSuccess(Object data) {
                getV().publishSuccess();
            }

            // SimpleStatusCallback's onFail does nothing, so the failure is logged and shown here.
            @Override
            public void onFail(CharSequence msg, Throwable e) {
                // Logged under the "yx" tag before the toast shows the same message.
                Log.e("yx", "msg: " + msg);
                ToastUtil.showToast(msg);
            }
        }, "发布失败");
    }

    public void recallNotice(String id) {
        Maybe maybe = Api.getNoticeService()
                .recallNotice(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
        RxUtil.subscribe(maybe, new SimpleStatusCallback() {
            @Override
            public void onSuccess(Object data) {
                getV().recallSuccess();
            }

        }, "撤回失败");
    }
}
