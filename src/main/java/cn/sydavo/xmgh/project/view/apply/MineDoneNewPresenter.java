/*
 * Supplies the two tab titles of MineDoneActivityNew, business management and office management,
 * emitted once at subscription. onObtainData passes them through unchanged to the activity's tab
 * adapter.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.presenter.common.EvPresenter;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.Arrays;
import java.util.List;

class MineDoneNewPresenter extends EvPresenter<MineDoneActivityNew, List<String>>{
    @Override
    protected Maybe<List<String>> provider() {
        return Maybe.create(new MaybeOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<List<String>> emitter) throws Exception {
                // The order matters: the first title labels tab 0, which getItem maps to
                // TYPE_BUSINESS_MANAGER.
                emitter.onSuccess(Arrays.asList("业务管理","办公管理"));
            }
        });
    }

    @Override
    protected List<String> onObtainData(List<String> strings) {
        return strings;
    }
}
