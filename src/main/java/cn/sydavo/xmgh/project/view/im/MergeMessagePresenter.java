/*
 * Turns one merged message into the JSON array of its bundled messages. The extra data is decoded
 * with QDUtil.decodeString and parsed with the shared Gson instance. The array is handed to the
 * activity unchanged.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import com.google.gson.JsonArray;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

class MergeMessagePresenter extends RvPresenter<MergeMessageActivity, JsonArray> {
    private QDMessage message;

    public MergeMessagePresenter(QDMessage message) {
        this.message = message;
    }

    @Override
    protected Maybe<JsonArray> provider(boolean pullToRefresh) {
        // fromCallable defers the decode and parse until subscription and turns any exception from
        // them into an error signal.
        return Maybe.fromCallable(new Callable<JsonArray>() {
            @Override
            public JsonArray call() throws Exception {
                String data = QDUtil.decodeString(message.getExtData());
                return QDGson.getGson().fromJson(data, JsonArray.class);
            }
        });
    }

    @Override
    protected JsonArray onObtainData(boolean pullToRefresh, JsonArray data) {
        return data;
    }
}
