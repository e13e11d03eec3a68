/*
 * Loads the feedback sequence and the current user, then sends the feedback form and its photo
 * uploads to the platform service. provider combines a sequence, taken from SharedPref under
 * SEQ_KEY or fetched from the server, with the user info. onObtainData keeps both values in fields
 * that saveForm and uploadPic read. A successful photo upload saves the sequence, so a reopened
 * form reuses it and its photos stay tied to the same id. A successful submit deletes it, so the
 * next form gets a new one. Every request runs through applyIoAndMain and is cut off when the
 * presenter reaches DESTROY.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.text.TextUtils;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.dto.respone.NextQusSeqBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

class FeedbackFormPresenter extends EvPresenter<FeedbackFormActivity, FeedbackDTO> {
    /**
     * SharedPref key holding a sequence that already has uploaded photos but has not yet been
     * submitted.
     */
    private static final String SEQ_KEY = "feedback_seq";
    /**
     * Set only in onObtainData; sent as the form id and as the qusId of every photo.
     */
    private String nextQusSeq;
    /**
     * Set only in onObtainData; saveForm reads the creator's id card code and phone number from
     * it.
     */
    private UserBean userBean;

    //提交
    public void submit(final String qusTitle, final String qusContent, final String clientVersion, final String clientModel, StatusCallback<String> callback) {
        // Wraps the caller's callback so that the cached sequence is removed after a successful
        // submit, ending its reuse.
        StatusCallback<String> callbackWrapper = new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                SharedPref.getInstance().remove(SEQ_KEY);
            }
        };

        // The server's string is replaced with nextQusSeq, so the caller receives the sequence as
        // the new feedback's id.
        Maybe<String> maybe = saveForm(nextQusSeq, qusTitle, qusContent, clientVersion, clientModel)
                .compose(RxUtil.applyIoAndMain())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return nextQusSeq;
                    }
                });
        maybe = maybe.compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        // The message text is handed to RxUtil.subscribe together with the wrapped callback.
        RxUtil.subscribe(maybe, callbackWrapper, "上传反馈失败,请稍候再试");
    }

    public Maybe<String> saveForm(String qusId,
                                  String qusTitle,
                                  String qusContent,
                                  String clientVersion,
                                  String clientModel) {
        Map<String, String> maps = new HashMap<>();
        // Reusing the sequence that the photos were uploaded under lets the server link them to
        // this form.
        maps.put("id", qusId);
        maps.put("title", qusTitle);
        maps.put("content", qusContent);
        maps.put("clientVersion", clientVersion);
        maps.put("clientModel", clientModel);

        // A question sends type "0" and the category extra as feedbackType; that extra is null
        // when startQuestion was given null. A requirement sends type "1" and feedbackType "0".
        if (TextUtils.equals(getV().getIntent().getStringExtra(FeedbackFormActivity.EXTRA_TYPE), FeedbackFormActivity.TYPE_QUESTION)) {
            maps.put("type", "0");
            String questionType = getV().getIntent().getStringExtra(FeedbackFormActivity.EXTRA_QUESTION_TYPE);
            maps.put("feedbackType", questionType);
        } else {
            maps.put("type", "1");
            maps.put("feedbackType", "0");
        }
        maps.put("createrSFZ", userBean.idcardCode);
        maps.put("createrTel", userBean.mobile);

        return Api.getPlatformService().saveQusFeedback(maps)
                .compose(RxUtil.filterService());
    }

    /**
     * Reads the file into bytes and builds an image part named after the first argument and the
     * file's name. It then posts that part together with a separate form part whose qusId field
     * carries qusSeq.
     */
    public Maybe<String> uploadPic(final String qusId, final String qusSeq, final String filePath) {
        Maybe<String> maybe = Maybe.just(filePath)
                .compose(HttpHelper.fileToByteTransformer())
                .flatMap(new Function<byte[], MaybeSource<MultipartBody.Part>>() {
                    @Override
                    public MaybeSource<MultipartBody.Part> apply(byte[] bytes) throws Exception {

                        return Maybe.just(
                                HttpHelper.createImgRequestBody(qusId,     //请求参数photo0
                                        Kits.File.getFileName(filePath),
                                        bytes));
                    }
                })
                .flatMap(new Function<MultipartBody.Part, MaybeSource<String>>() {
                    @Override
                    public MaybeSource<String> apply(MultipartBody.Part part) throws Exception {
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("qusId", qusSeq);
                        // The form body is wrapped as its own multipart part so the server
                        // receives qusId next to the image.
                        MultipartBody.Part qusIdReq = MultipartBody.Part.create(builder.build());
                        return Api.getPlatformService()
                                .upLoadImagToFeedBack(part, qusIdReq)
                                .compose(RxUtil.filterService());
                    }
                });
        return maybe;
    }

    public void uploadPic(final String filePath, StatusCallback<String> callback) {
        StatusCallback<String> callbackWrapper = new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Saving after each successful upload means a form that is closed and reopened
                // gets the same sequence from provider, so the photos already uploaded still
                // belong to it.
                SharedPref.getInstance().put(SEQ_KEY, nextQusSeq);
            }
        };

        // Every photo is sent under the same part name "photo0", with the current sequence as its
        // id.
        Maybe<String> maybe = uploadPic("photo0", nextQusSeq, filePath)
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        RxUtil.subscribe(maybe, callbackWrapper, "上传文件失败");
    }


    @Override
    protected Maybe<FeedbackDTO> provider() {
        Maybe<UserBean> userZipper = AccountProvider.get().requestUserInfo().toMaybe();

        // Deferred so that SharedPref is read when the load is subscribed, not when provider() is
        // called.
        Maybe<String> noncePostZipper = Maybe.defer(new Callable<MaybeSource<String>>() {
            @Override
            public MaybeSource<String> call() throws Exception {
                String savedNextQusSeq = SharedPref.getInstance().getString(SEQ_KEY, "");
                boolean savedSeqNonEmpty = !TextUtils.isEmpty(savedNextQusSeq);

                // A non-empty cached sequence wins; only an empty or missing one causes a call to
                // getNextQusSeq.
                if (savedSeqNonEmpty) {//有缓存则取缓存的
                    return Maybe.just(savedNextQusSeq);
                }
                //远程获取下一条数据的nextQusSeq
                return Api.getPlatformService().getNextQusSeq()
                        .compose(RxUtil.filterService())
                        .map(new Function<NextQusSeqBean, String>() {
                            @Override
                            public String apply(NextQusSeqBean nextQusSeqBean) throws Exception {
                                return nextQusSeqBean.nextQ;
                            }
                        });
            }
        });

        // zip emits a DTO only when both sources emit; if either finishes empty or fails, no DTO
        // is produced and the fields stay unset.
        return Maybe.zip(noncePostZipper, userZipper, new BiFunction<String, UserBean, FeedbackDTO>() {
            @Override
            public FeedbackDTO apply(String nextPostSeq, UserBean userBean) throws Exception {
                FeedbackDTO dto = new FeedbackDTO();
                dto.nextSeq = nextPostSeq;
                dto.userBean = userBean;
                return dto;
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected FeedbackDTO onObtainData(FeedbackDTO result) {
        // These fields are what submit, saveForm and uploadPic read later, so any call before this
        // point uses null.
        nextQusSeq = result.nextSeq;
        userBean = result.userBean;

        return result;
    }

}
