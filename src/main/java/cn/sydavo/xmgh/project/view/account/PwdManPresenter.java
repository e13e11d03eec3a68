/*
 * Does the background work for PwdManFragment: it draws a picture code, requests an SMS code and
 * sends the appeal. Each method builds an RxJava chain that does its work on an io thread and
 * delivers results on the main thread. Each chain is passed to RxUtil.subscribe together with the
 * callback and a message string. loadCodePic and sendCheckCode are also bound to the presenter's
 * DESTROY event.
 */
package cn.sydavo.xmgh.project.view.account;

import android.graphics.Bitmap;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.CodeUtil;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

class PwdManPresenter extends LifecyclePresenter<PwdManFragment> {
    public void loadCodePic(StatusCallback<CodeDTO> callback) {
        Single<CodeDTO> single = Single.fromCallable(new Callable<CodeDTO>() {
            @Override
            public CodeDTO call() throws Exception {
                // The code text is read from the same CodeUtil instance right after the bitmap is
                // drawn, and both travel together in one CodeDTO.
                CodeUtil util = CodeUtil.getInstance();
                Bitmap bitmap = util.createBitmap();
                String code = util.getCode();
                return new CodeDTO(code, bitmap);
            }
        });
        RxUtil.subscribe(single
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "生成随机验证码失败.");
    }

    public void sendCheckCode(String mobile, StatusCallback<String> callback) {
        // filterService is applied before the thread switch; cast narrows the result to String for
        // the callback.
        RxUtil.subscribe(Api.getAccountService()
                .sendCheckCodeApp(mobile)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .cast(String.class), callback, "发送手机短信验证码失败.");
    }

    public void submit(final Map<String, String> map, final String idcardFrontPicPath, final String idcardBackPicPath, StatusCallback<String> callback) {
        // zip waits for the map and for both images converted to bytes. If either conversion
        // fails, the whole submit fails and flatMap never runs.
        RxUtil.subscribe(Single.zip(
                Single.just(map),
                compress(idcardFrontPicPath),
                compress(idcardBackPicPath),
                new Function3<Map<String, String>, byte[], byte[], DTO>() {
                    @Override
                    public DTO apply(Map<String, String> params, byte[] front, byte[] back) throws Exception {
                        DTO data = new DTO();
                        data.params = params;
                        data.front = front;
                        data.back = back;
                        return data;
                    }
                }
        ).flatMap(new Function<DTO, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(DTO data) throws Exception {
                // The part order is the front image as photo0, then the back as photo1, then all
                // params in one form-encoded part. File names come from the original paths, while
                // the bytes come from the converted data.
                List<MultipartBody.Part> parts = new ArrayList<>();
                //添加图片
                parts.add(HttpHelper.createFileRequestBody("photo0", Kits.File.getFileName(idcardFrontPicPath), data.front));
                parts.add(HttpHelper.createFileRequestBody("photo1", Kits.File.getFileName(idcardBackPicPath), data.back));
                //添加表单
                FormBody.Builder builder = new FormBody.Builder();
                Set<Map.Entry<String, String>> set = data.params.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                parts.add(MultipartBody.Part.create(builder.build()));

                return Api.getAccountService()
                        .lostPwdPersonSubmitApp(parts)
                        .compose(RxUtil.filterService());
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "提交人工申诉失败了~");
    }

    private Single<byte[]> compress(String path) {
        // Reads the file at path as bytes through HttpHelper.fileToByteTransformer; this runs only
        // when the zip is subscribed.
        return Single.just(path).compose(HttpHelper.fileToByteTransformer());
    }

    /**
     * Carries the three zipped results into flatMap.
     */
    class DTO {
        Map<String, String> params;
        byte[] front;
        byte[] back;
    }
}
