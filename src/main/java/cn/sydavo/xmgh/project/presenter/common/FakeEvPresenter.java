/*
 * Stands in for a real single-object source: each refresh waits the given delay (600 ms by
 * default), then emits the stored data unchanged, with scheduling applied by
 * RxUtil.applyIoAndMain.
 */
package cn.sydavo.xmgh.project.presenter.common;

import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Presenter that emits fixed data after a delay.
 */
public class FakeEvPresenter<DATA> extends EvPresenter<EvContract.V, DATA> {
    private long mills;
    private DATA data;

    public FakeEvPresenter(DATA data) {
        this(data, 600);
    }

    public FakeEvPresenter(DATA data, long mills) {
        this.mills = mills;
        this.data = data;
    }

    @Override
    protected Maybe<DATA> provider() {
        return Maybe.timer(mills, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, MaybeSource<DATA>>() {
                    @Override
                    public MaybeSource<DATA> apply(Long aLong) throws Exception {
                        // Maybe.just rejects null, so a presenter built with null data fails the
                        // load instead of succeeding.
                        return Maybe.just(data);
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected DATA onObtainData(DATA result) {
        return result;
    }
}
