/*
 * Supplies the notice search list with pages of published notices and runs single-notice actions
 * against the notice service. The list base class calls provider to fetch a page and then
 * onObtainData with the rows it got, which moves the page counter and decides whether more can
 * load. Each action method sends one request through the same filter, thread and lifecycle
 * transforms. On success it calls back into the fragment so the fragment can update its rows.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.PublicRecordResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发布的所有公告
 */

class NoticeRecordSearchPresenter extends RvPresenter<NoticeRecordSearchFragment,
        List<PublicRecordResponse.RowsBean>>{

    /**
     * Number of the last page that arrived. Example: after page 3 has loaded, a load-more asks for
     * page 4, but page stays 3 until onObtainData runs, so a failed request leaves a retry asking
     * for page 4 again.
     */
    private int page = 1;
    @Override
    protected Maybe<List<PublicRecordResponse.RowsBean>> provider(boolean pull2refresh) {
        // A refresh restarts at page 1. Any other call is a load-more and asks for the page after
        // the last one loaded.
        int nextPage = pull2refresh ? 1 : page + 1;
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(nextPage));
        // The search text is read from the fragment on every call, so a refresh after the keyword
        // changes searches the new text from page 1.
        params.put("title",getV().getKeyword());
        return Api.getNoticeService()
                .searchPublicList(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<PublicRecordResponse, List<PublicRecordResponse.RowsBean>>() {
                    @Override
                    public List<PublicRecordResponse.RowsBean> apply(PublicRecordResponse publicRecordResponse) throws Exception {
                        return publicRecordResponse.rows;
                    }
                });
    }

    @Override
    protected List<PublicRecordResponse.RowsBean> onObtainData(boolean pull2refresh, List<PublicRecordResponse.RowsBean> list) {
        // page advances only once a page has arrived
        page = pull2refresh ? 1 : page + 1;
        if (list != null) {
            // A page holding exactly 10 rows means another may follow: 10 rows keeps load-more on,
            // while 7 rows ends it. A null list leaves the previous flag as it was.
            setHasMore(list.size() == 10);
        }
        return list;
    }

    /**
     * Each action below sends the id and calls the matching fragment method only on success. The
     * last argument of RxUtil.subscribe is a text specific to that action.
     */
    public void deleteRecord(String publicNoticeId){
        RxUtil.subscribe(Api.getNoticeService()
                .deleteNotice(publicNoticeId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
        , new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        getV().delete();
                    }
                },"删除失败");
    }

    public void compDeleteNotice(String id){
        RxUtil.subscribe(Api.getNoticeService()
                .compDeleteNotice(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                , new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        getV().comDelete();
                    }
                },"彻底删除失败");
    }

    public void cancelSticky(String id){
        RxUtil.subscribe(Api.getNoticeService()
                .cancelSticky(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                , new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        getV().setCancelSticky();
                    }
                },"取消置顶失败");
    }

    public void setSticky(String id){
        RxUtil.subscribe(Api.getNoticeService()
                .setSticky(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                , new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        getV().setSetSticky();
                    }
                },"设置置顶失败");
    }

    public void publishNotice(String id){
        RxUtil.subscribe(Api.getNoticeService()
                .publishNotice(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                , new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        getV().publishSuccess();
                    }

                    // Unlike the other actions, publishing overrides onFail so that the message it
                    // receives is shown as a toast.
                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        ToastUtil.showToast(msg);
                    }
                },"发布失败");
    }

    public void recallNotice(String id){
        RxUtil.subscribe(Api.getNoticeService()
                .recallNotice(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                , new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        getV().recallSuccess();
                    }
                },"撤回失败");
    }
}
