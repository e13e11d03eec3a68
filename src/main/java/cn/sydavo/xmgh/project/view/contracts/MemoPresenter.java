/*
 * Fetches the memo and saves edits for MemoActivity. provider requests the memo, applies the
 * shared RxUtil transformers and the screen's lifecycle binding, then maps the response to its
 * content string, which onObtainData hands on unchanged. saveMemo sends the text as an update with
 * a plain SimpleStatusCallback that overrides nothing, plus a failure message passed to
 * RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MemoResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

class MemoPresenter extends EvPresenter<MemoActivity, String> {

    @Override
    protected Maybe<String> provider() {
        return Api.getCommonService()
                .getMemo()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<MemoResponse, String>() {
                    @Override
                    public String apply(MemoResponse memoResponse) throws Exception {
                        return memoResponse.content;
                    }
                });
    }

    public void saveMemo(String content) {
        RxUtil.subscribe(
                Api.getCommonService()
                        .updateMemo(content)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindToLifecycle()),
                new SimpleStatusCallback<>(),
                "保存失败");
    }

    @Override
    protected String onObtainData(String data) {
        return data;
    }
}
