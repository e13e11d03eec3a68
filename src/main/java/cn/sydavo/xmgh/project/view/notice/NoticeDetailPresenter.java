/*
 * Loads one notice for the detail screen and runs follow-up actions on it through the notice
 * service. provider fetches the notice body from one of two endpoints, chosen by isFromRecord, and
 * zips it with the user's scope id. It writes that id onto the response and delivers the result on
 * the main thread, and onObtainData then passes it on unchanged. Each action method (read receipt,
 * store, cancel store, recall, mark read) builds a request chain with the same filtering,
 * threading and DESTROY-bound lifetime, then reports back through the view or a callback.
 * checkReport and setRead read scopeId from the view, not from this presenter's state.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CollectInfoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeDetailResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeModifyInfoResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HtmlUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class NoticeDetailPresenter extends EvPresenter<NoticeDetailActivity, NoticeDetailResponse> {

    /**
     * Set at construction; it decides which endpoint getNoticeInfo calls.
     */
    private boolean isFromRecord;
    /**
     * Notice id sent by the info, scope id, read receipt and store requests.
     */
    private String id;

    public NoticeDetailPresenter(String id, boolean isFromRecord) {
        this.isFromRecord = isFromRecord;
        this.id = id;
    }

    /**
     * Maybe.zip emits only when both sources emit. getScopeId turns its own errors into "-1", so a
     * scope failure does not block the detail. An error from getNoticeInfo still fails the whole
     * load, and an empty result completes it with no data.
     */
    @Override
    protected Maybe provider() {
        return Maybe.zip(getNoticeInfo(), getScopeId(), new BiFunction<NoticeDetailResponse, String, Object>() {
            @Override
            public Object apply(NoticeDetailResponse noticeDetailResponse, String s) throws Exception {
                // The scope id is stored on the response object itself. For example, a failed
                // scope lookup leaves scopeId as "-1" on an otherwise normal notice.
                noticeDetailResponse.scopeId = s;
                return noticeDetailResponse;
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    /**
     * The zipped response is already in the shape the view uses, so it is returned as is.
     */
    @Override
    protected NoticeDetailResponse onObtainData(NoticeDetailResponse data) {
        return data;
    }

    public Maybe<NoticeDetailResponse> getNoticeInfo() {
        // defer checks isFromRecord when the Maybe is subscribed, not when getNoticeInfo is
        // called.
        return Maybe.defer(new Callable<MaybeSource<NoticeDetailResponse>>() {
            @Override
            public MaybeSource<NoticeDetailResponse> call() throws Exception {
                if (isFromRecord) {
                    // Record entries come from the modify-info endpoint and are reshaped into a
                    // NoticeDetailResponse, so the view handles both sources the same way.
                    return Api.getNoticeService()
                            .getModifyNoticeInfo(id)
                            .compose(RxUtil.filterService())
                            .map(new Function<NoticeModifyInfoResponse, NoticeDetailResponse>() {
                                @Override
                                public NoticeDetailResponse apply(NoticeModifyInfoResponse modifyInfoResponse) throws Exception {
                                    // Fields are copied one to one into a new NoticeBean, and only
                                    // content is changed, through HtmlUtil.formatHtmlContent. A
                                    // field added to either bean has to be copied here by hand, or
                                    // record entries will lack it.
                                    NoticeDetailResponse response=new NoticeDetailResponse();
                                    response.notice=new NoticeDetailResponse.NoticeBean();
                                    response.notice.id=modifyInfoResponse.id;
                                    response.notice.dataCode=modifyInfoResponse.dataCode;
                                    response.notice.note=modifyInfoResponse.note;
                                    response.notice.creater=modifyInfoResponse.creater;
                                    response.notice.createName=modifyInfoResponse.createName;
                                    response.notice.createTime=modifyInfoResponse.createTime;
                                    response.notice.updater=modifyInfoResponse.updater;
                                    response.notice.updateName=modifyInfoResponse.updateName;
                                    response.notice.updateTime=modifyInfoResponse.updateTime;
                                    response.notice.title=modifyInfoResponse.title;
                                    response.notice.summary=modifyInfoResponse.summary;
                                    response.notice.classify=modifyInfoResponse.classify;
                                    response.notice.classifyName=modifyInfoResponse.classifyName;
                                    response.notice.report=modifyInfoResponse.report;
                                    response.notice.reportMethod=modifyInfoResponse.reportMethod;
                                    response.notice.reportBeginTime=modifyInfoResponse.reportBeginTime;
                                    response.notice.reportEndTime=modifyInfoResponse.reportEndTime;
                                    response.notice.type=modifyInfoResponse.type;
                                    response.notice.url=modifyInfoResponse.url;
                                    response.notice.content= HtmlUtil.formatHtmlContent(modifyInfoResponse.content);
                                    response.notice.fileName=modifyInfoResponse.fileName;
                                    response.notice.groupName=modifyInfoResponse.groupName;
                                    response.notice.fileSavingPath=modifyInfoResponse.fileSavingPath;
                                    response.notice.sticky=modifyInfoResponse.sticky;
                                    response.notice.stickyDay=modifyInfoResponse.stickyDay;
                                    response.notice.popup=modifyInfoResponse.popup;
                                    response.notice.popupDay=modifyInfoResponse.popupDay;
                                    response.notice.remind=modifyInfoResponse.remind;
                                    response.notice.publishTime=modifyInfoResponse.publishTime;
                                    response.notice.dueTime=modifyInfoResponse.dueTime;
                                    response.notice.dueMessage=modifyInfoResponse.dueMessage;
                                    response.notice.publishId=modifyInfoResponse.publishId;
                                    response.notice.publishName=modifyInfoResponse.publishName;
                                    response.notice.publishDept=modifyInfoResponse.publishDept;
                                    response.notice.publishUnit=modifyInfoResponse.publishUnit;
                                    response.notice.status=modifyInfoResponse.status;
                                    response.notice.scope=modifyInfoResponse.scope;
                                    response.notice.selectedPerson=modifyInfoResponse.selectedPerson;
                                    response.notice.selectedPersonName=modifyInfoResponse.selectedPersonName;
                                    response.notice.selectedDept=modifyInfoResponse.selectedDept;
                                    response.notice.selectedDeptName=modifyInfoResponse.selectedDeptName;
                                    response.notice.selectedGroup=modifyInfoResponse.selectedGroup;
                                    response.notice.selectedGroupName=modifyInfoResponse.selectedGroupName;
                                    response.notice.stickyOriginal=modifyInfoResponse.stickyOriginal;
                                    response.notice.popupOriginal=modifyInfoResponse.popupOriginal;
                                    response.notice.isDelete=modifyInfoResponse.isDelete;
                                    response.notice.substance=modifyInfoResponse.substance;
                                    response.notice.versionNumber=modifyInfoResponse.versionNumber;
                                    response.notice.storeId=modifyInfoResponse.storeId;
                                    // After this mapping attachList is always a list, empty when
                                    // the source had none, so callers need not null-check it.
                                    response.attachList=new ArrayList<>();
                                    if (modifyInfoResponse.attachList!=null){
                                        for (NoticeModifyInfoResponse.AttachBean attachBean:modifyInfoResponse.attachList){
                                            NoticeDetailResponse.AttachBean bean=new NoticeDetailResponse.AttachBean();
                                            bean.id=attachBean.id;
                                            bean.filesavingpath=attachBean.filesavingpath;
                                            bean.name=attachBean.name;
                                            bean.localPath=attachBean.localPath;
                                            bean.size=attachBean.size;
                                            bean.httpPath=attachBean.httpPath;
                                            response.attachList.add(bean);
                                        }
                                    }
                                    return response;
                                }
                            });
                }
                // Notices that are not records already arrive as NoticeDetailResponse and need no
                // mapping.
                return Api.getNoticeService()
                        .getNoticeInfo(id)
                        .compose(RxUtil.filterService());
            }
        });
    }

    /**
     * Looks up the scope id for this notice and the current user id. onErrorReturnItem replaces
     * any error with "-1", so this Maybe never errors, though it can still complete empty.
     */
    public Maybe<String> getScopeId() {
        return Api.getNoticeService()
                .getScopeId(id, AccountProvider.getUserIdByImmediate())
                .compose(RxUtil.filterService())
                .onErrorReturnItem("-1");
    }

    /**
     * Requests read receipt info for this notice and the view's current scopeId, which is "-1" if
     * the scope lookup failed. The caller's callback gets the result, and the string is passed as
     * the fallback failure message.
     */
    public void checkReport(StatusCallback<CollectInfoResponse> callback) {
        // Each action chain ends with bindUntilEvent(DESTROY), which ties the request's lifetime
        // to the presenter's DESTROY event.
        RxUtil.subscribe(
                Api.getNoticeService()
                        .getCollectInfo(id, getV().scopeId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback,
                "查看回执失败");
    }

    /**
     * Stores the notice by its id. On success the view switches to its stored state; on failure
     * the error text is shown as a toast.
     */
    public void store() {
        RxUtil.subscribe(
                Api.getNoticeService()
                        .store(id)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        getV().setStoreSuccess();
                    }

                    @Override
                    public void onFail(CharSequence errorMsg, Throwable e) {
                        ToastUtil.showToast(getV(), errorMsg);
                    }
                },
                "收藏失败");
    }

    /**
     * Uses the storeId passed in, not the notice id held here. It mirrors store: success updates
     * the view and failure shows a toast.
     */
    public void cancelStore(String storeId) {
        RxUtil.subscribe(
                Api.getNoticeService()
                        .cancelStore(storeId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        getV().setCancelStore();
                    }

                    @Override
                    public void onFail(CharSequence errorMsg, Throwable e) {
                        ToastUtil.showToast(getV(), errorMsg);
                    }
                },
                "取消收藏失败");
    }

    /**
     * Recalls the notice with the passed id. Only onSuccess is overridden here, so a failure goes
     * to SimpleStatusCallback's own onFail.
     */
    public void recallNotice(String noticeId) {
        RxUtil.subscribe(
                Api.getNoticeService()
                        .recallNotice(noticeId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        getV().recallSuccess();
                    }
                },
                "撤回失败");
    }


    /**
     * Marks the notice read through the batch endpoint using the view's scopeId, and the caller's
     * callback receives the outcome.
     */
    public void setRead(StatusCallback callback) {
        RxUtil.subscribe(
                Api.getNoticeService()
                        .setNoticeReadBatch(getV().scopeId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback,
                "设置失败");
    }
}
