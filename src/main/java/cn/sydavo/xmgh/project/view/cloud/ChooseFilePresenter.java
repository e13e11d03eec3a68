/*
 * Backs the screen for picking cloud files and sending them into a chat. provider and getChildList
 * query one folder of a cloud space, built from spaceType, spaceId, fileType and the last id in
 * idList. restore and delete change a file's state. Sending runs in three stages whose result
 * types fit one into the next: loadFileDetail fetches a download entry per file id, download saves
 * each entry to local storage, and shareFileNow turns the files into messages. It then forwards
 * them one at a time to the conversation named by chatId, using the shared index field as the loop
 * position, and finally closes the screen.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.text.TextUtils;

import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.mvp.XActivity;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleDownloadListener;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.event.SendCloudFileSuccessEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.DownloadHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;
import com.qd.eldanix.model.QDChatModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

class ChooseFilePresenter extends RvPresenter<ChooseFileActivity,
        List<CloudSpaceResponse.RowsBean>> {

    /**
     * Number of the last page that arrived. provider asks for the one after it unless refreshing,
     * and onObtainData moves it once data comes back.
     */
    private int page = 1;

    private String chatId;
    /**
     * Sent as the fileState filter so only files in this state are listed, and written back by
     * restore.
     */
    private final String NORMAL_FILE_STATE = "0";

    /**
     * Only the last element is read, as the folderId of every listing. It must hold at least one
     * id, or get(size - 1) throws.
     */
    public ArrayList<String> idList;
    private String spaceType;
    private String spaceId;

    /**
     * Read only by shareFileNow, to look up the target conversation.
     */
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * Also picks the organizationId sent with each listing, through
     * CloudProvider.getOrgIdFromSpaceType.
     */
    public void setSpaceType(String spaceType) {
        this.spaceType = spaceType;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    private String fileType;

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it
     * change which folder is listed.
     */
    public ChooseFilePresenter(ArrayList<String> idList){
        super();
        this.idList = idList;
    }

    @Override
    protected Maybe<List<CloudSpaceResponse.RowsBean>> provider(boolean isRefresh) {
        // A refresh always asks for page 1; otherwise it asks for the page after the last one
        // received, e.g. with page 3 loaded it sends pageNo 4. page itself is not changed here.
        int nextPage = isRefresh ? 1 : page + 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", nextPage);
        params.put("spaceType", spaceType);
        // The current folder is the last id in idList.
        params.put("folderId", idList.get(idList.size() - 1));
        params.put("fileType", fileType);
        params.put("fileState", NORMAL_FILE_STATE);
        params.put("spaceId",spaceId);
        params.put("organizationId", CloudProvider.getOrgIdFromSpaceType(spaceType));
        HttpHelper.trimNulls(params);
        // The response goes through the service filter, is cast to CloudSpaceResponse and is
        // reduced to its rows.
        return Api.getCloudService()
                .getCloudSpace(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .cast(CloudSpaceResponse.class)
                .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                    @Override
                    public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse result)
                            throws Exception {
                        // Null rows become an empty list, so the consumer of the page never sees
                        // null.
                        return result.rows != null ? result.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                    }
                });
    }

    /**
     * One-shot, unpaged form of the listing query: it sends no pageNo and reads the folder from
     * idList, then hands the rows or an error message to the callback through RxUtil.subscribe.
     */
    public void getChildList(String id, final SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>> Callback){
        Map<String, Object> params = new HashMap<>();
        params.put("spaceType", spaceType);
        params.put("folderId", idList.get(idList.size() - 1));
        params.put("fileType", fileType);
        params.put("fileState", NORMAL_FILE_STATE);
        params.put("spaceId",spaceId);
        params.put("organizationId", CloudProvider.getOrgIdFromSpaceType(spaceType));
        RxUtil.subscribe(Api.getCloudService()
                .getCloudSpace(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .cast(CloudSpaceResponse.class)
                .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                    @Override
                    public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse result)
                            throws Exception {
                        return result.rows != null ? result.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                    }
                }), Callback, "获取文件失败");
    }


    /**
     * A blank id returns at once and the callback is never called. Otherwise the file's state is
     * set back to NORMAL_FILE_STATE.
     */
    public void restore(String fileId, SimpleStatusCallback<Object> callback) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        RxUtil.subscribe(Api.getCloudService()
                .updateCloudFileState(fileId, NORMAL_FILE_STATE)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                ,callback,"设置失败");
    }

    /**
     * Same flow as restore, but it writes state "1". A blank id is likewise dropped without
     * calling the callback.
     */
    public void delete(String fileId, SimpleStatusCallback<String> callback) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        RxUtil.subscribe(Api.getCloudService()
                .updateCloudFileState(fileId, "1")
                .compose(RxUtil.filterService())
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()),
                callback,"设置失败");
    }

    /**
     * Returns an unsubscribed Maybe for callers that handle the result themselves. Unlike the
     * listing calls, it binds to this presenter's lifecycle instead of the view's.
     */
    public Maybe<List<DownloadResponse>> getDownloadUrl(String fileId) {
        return Api.getCloudService().getDownloadUrl(fileId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindToLifecycle());
    }

    /**
     * Looks up download details for each id in order. concatMap waits for one request to finish
     * before starting the next, so results keep the input order, and toList delivers them only
     * after all succeed; one failure fails the whole batch. An empty id list yields an empty
     * result list. The stream stops at the presenter's DESTROY event.
     */
    public void loadFileDetail(List<String> spaceIds, StatusCallback<List<DownloadResponse>> callback) {
        RxUtil.subscribe(Flowable.fromIterable(spaceIds)
                .concatMap(new Function<String, Publisher<DownloadResponse>>() {
                    @Override
                    public Publisher<DownloadResponse> apply(String spaceId)
                            throws Exception {
                        return Api.getCloudService().getDownloadUrl(spaceId)
                                .compose(RxUtil.filterService())
                                .map(new Function<List<DownloadResponse>, DownloadResponse>() {
                                    @Override
                                    public DownloadResponse apply(List<DownloadResponse> downloadResponses)
                                            throws Exception {
                                        // Only the first entry of each server list is kept. An
                                        // empty list throws here, and that reaches the callback as
                                        // an error.
                                        return downloadResponses.get(0);
                                    }
                                }).toFlowable();
                    }
                }).toList()
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "下载文件失败");
    }

    /**
     * Downloads each entry one after another and delivers the files in input order once all are
     * done. Any failure fails the whole batch.
     */
    public void download(List<DownloadResponse> responses, StatusCallback<List<File>> callback) {
        RxUtil.subscribe(Flowable.fromIterable(responses)
                .concatMap(new Function<DownloadResponse, Publisher<File>>() {
                    @Override
                    public Publisher<File> apply(final DownloadResponse result)
                            throws Exception {
                        // The target directory comes from FileExtUtl based on the file name, and
                        // the file keeps the server's name.
                        File dir = new File(FileExtUtl.getDirByFileType(result.fileName), "");
                        File file = new File(dir, result.fileName);
                        // Comparing canonical paths rejects names that resolve outside dir, such
                        // as one containing "../". The trailing separator stops a sibling from
                        // passing the prefix test, e.g. "/a/docsx/f" does not start with
                        // "/a/docs/".
                        String dirPath = dir.getCanonicalPath() + File.separator;
                        if (!file.getCanonicalPath().startsWith(dirPath)) {
                            return Flowable.<File>error(new MobileException("下载文件失败"));
                        }
                        // A file already on disk is reused without downloading, whatever its
                        // contents.
                        if (file.exists()) {
                            return Flowable.just(file);
                        }

                        // The download starts only when this Flowable is subscribed, which
                        // concatMap does after the previous file finishes.
                        return Flowable.create(new FlowableOnSubscribe<File>() {
                            @Override
                            public void subscribe(final FlowableEmitter<File> emitter)
                                    throws Exception {
                                final DownloadHelper downloadHelper = new DownloadHelper(getContext(),
                                        file.getAbsolutePath(), result.url);
                                // The listener bridges DownloadHelper's callbacks to the stream: a
                                // failure ends it with the error, and a success emits the file and
                                // completes.
                                downloadHelper.setListener(new SimpleDownloadListener<File>() {

                                    @Override
                                    public void onFail(CharSequence tag, Throwable error) {
                                        emitter.onError(error);
                                    }

                                    @Override
                                    public void onSuccess(File data) {
                                        emitter.onNext(data);
                                        emitter.onComplete();
                                    }
                                });

                                // Disposing the stream, e.g. when the subscriber cancels, cancels
                                // the running download.
                                emitter.setDisposable(new Disposable() {
                                    @Override
                                    public void dispose() {
                                        downloadHelper.cancel();
                                    }

                                    @Override
                                    public boolean isDisposed() {
                                        return false;
                                    }
                                });

                                // Started last, so the listener and the disposable are in place
                                // before any callback can fire.
                                downloadHelper.download();
                            }
                        }, BackpressureStrategy.BUFFER);
                    }
                })
                .toList()
                .compose(RxUtil.applyIoAndMain()), callback, "下载文件失败");
    }

    /**
     * A null list returns without sending. Each file becomes one file message named after the
     * file, and the messages go to the conversation found for chatId.
     */
    public void shareFileNow(List<File> files) {
        ArrayList<QDMessage> messageList = new ArrayList<>();
        if (files == null) {
            return;
        }
        for (File file : files) {
            QDMessage message = IMProvider.createFileMessage(file, file.getName());
            messageList.add(message);
        }
        QDConversation conversation = QDConversationHelper.getConversationById(chatId);
        doShare(messageList, conversation);
    }

    private void doShare(List<QDMessage> qdMessageList, QDConversation conversation) {
        // An empty list stops here, before the conversation is touched. Past this point the
        // conversation must not be null.
        if (qdMessageList == null || qdMessageList.size() == 0) {
            return;
        }
        // Every type other than personal takes the group route. The group or user object is built
        // only from the conversation's id, name and icon.
        if (conversation.getType() != QDConversation.TYPE_PERSONAL) {

            QDGroup group = new QDGroup();
            group.setId(conversation.getId());
            group.setName(conversation.getName());
            group.setIcon(conversation.getIcon());
            forwardGMessageList(group, qdMessageList);

        } else {

            QDUser user = new QDUser();
            user.setId(conversation.getId());
            user.setName(conversation.getName());
            user.setPic(conversation.getIcon());
            forwardMessageList(user, qdMessageList);

        }
    }

    /**
     * Position of the next message to send, shared by both send loops. It starts at 0 and rises by
     * one for each successful send.
     */
    private int index = 0;
    private void forwardGMessageList(final QDGroup group, final List<QDMessage> messageList) {
        // Progress text for the loading indicator, filled with the count already sent and the
        // total, e.g. 1 and 3 before the second of three messages.
        String tip = String.format(getContext().getResources()
                        .getString(R.string.sending_message_list)
                , String.valueOf(index), String.valueOf(messageList.size()));
        final QDMessage message = messageList.get(index);
        // Sends one message and starts the next from onComplete, so messages go out strictly one
        // after another, never in parallel.
        forwardGMessage(group, message, new LoadingStatusCallback<QDMessage>(getContext(), tip) {

            @Override
            public void onSuccess(QDMessage data) {
                index++;
                // The sent copy is marked with status 1 and posted on EventBus together with the
                // group id.
                data.setStatus(1);
                EventBus.getDefault().post(new QDChatModel(10002,
                        group.getId(), data));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // After the last message the loop ends: it shows a success toast, posts a
                // SendCloudFileSuccessEvent on RxBus, and closes the screen when the context is an
                // XActivity.
                if (index < messageList.size()) {
                    forwardGMessageList(group, messageList);
                } else {
                    ToastUtil.showToast("发送成功！");
                    RxBusImpl.get().post(new SendCloudFileSuccessEvent());
                    if (getContext() instanceof XActivity) {
                        ((XActivity)getContext()).finish();
                    }
                }
            }
        });
    }
    public void forwardGMessage(final QDGroup group, final QDMessage srcMsg,
                                final StatusCallback<QDMessage> callback) {
        // Turns QDClient's callback into a Single. onSuccess emits the message returned by
        // forwardGMessage, not the callback's argument, and any error becomes a fixed failure
        // message.
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDMessage>() {
            private QDMessage resultMessage;
            @Override
            public void subscribe(final SingleEmitter<QDMessage> e) throws Exception {
                resultMessage = QDClient.getInstance().forwardGMessage(group, srcMsg,
                        new QDResultCallBack() {
                            @Override
                            public void onError(String s) {
                                e.onError(new MobileException("转发失败"));
                            }

                            @Override
                            public void onSuccess(Object o) {
                                e.onSuccess(resultMessage);
                            }
                        });
            }
        }), callback, "转发失败");
    }
    /**
     * User counterpart of forwardGMessage, with the same Single bridge.
     */
    public void forwardMessage(final QDUser user, final QDMessage srcMsg,
                               final StatusCallback<QDMessage> callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDMessage>() {
            private QDMessage resultMessage;

            @Override
            public void subscribe(final SingleEmitter<QDMessage> e) throws Exception {
                resultMessage = QDClient.getInstance().forwardMessage(user, srcMsg, new QDResultCallBack() {
                    @Override
                    public void onError(String s) {
                        // Unlike the group version, this passes the library's error text on as the
                        // exception message.
                        e.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        e.onSuccess(resultMessage);
                    }
                });
            }
        }), callback, "转发失败");
    }
    /**
     * Same loop as forwardGMessageList, for a single user. An exception thrown while starting a
     * send is printed and shown as a failure toast, and the callback never runs.
     */
    private void forwardMessageList(final QDUser user, final List<QDMessage> messageList) {
        String tip = String.format(getContext().getResources()
                        .getString(R.string.sending_message_list)
                , String.valueOf(index), String.valueOf(messageList.size()));
        try {
            forwardMessage(user, messageList.get(index),
                    new LoadingStatusCallback<QDMessage>(getContext(), tip) {

                        @Override
                        public void onSuccess(QDMessage data) {
                            index++;
                            data.setStatus(1);
                            // Posts the user's id here, where the group loop posts the group id.
                            EventBus.getDefault().post(new QDChatModel(10002,
                                    user.getId(), data));
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if (index < messageList.size()) {
                                forwardMessageList(user, messageList);
                            } else {
                                ToastUtil.showToast("发送成功！");
                                RxBusImpl.get().post(new SendCloudFileSuccessEvent());
                                if (getContext() instanceof XActivity) {
                                    ((XActivity)getContext()).finish();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("转发失败");
        }
    }

    /**
     * Returns the rows unchanged and only updates the page counter. A refresh resets it to 1 and
     * each later load raises it by one, matching the pageNo that provider sent.
     */
    @Override
    protected List<CloudSpaceResponse.RowsBean> onObtainData(boolean isRefresh,
                                                             List<CloudSpaceResponse.RowsBean> data) {
        // page advances only once a page has arrived
        page = isRefresh ? 1 : page + 1;
        return data;
    }
}
