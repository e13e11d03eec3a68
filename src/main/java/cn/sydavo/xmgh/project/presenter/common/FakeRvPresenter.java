/*
 * Stands in for a real list source: refresh and load-more both wait the given delay (600 ms by
 * default), then emit the same stored data, and each result randomly decides whether more pages
 * exist.
 */
package cn.sydavo.xmgh.project.presenter.common;

import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * List presenter that emits fixed data after a delay, with a random "has more" flag.
 */
public class FakeRvPresenter<DATA> extends RvPresenter<RvContract.V, DATA> {
    private long mills;
    private DATA data;

    public FakeRvPresenter(DATA data) {
        this(data, 600);
    }

    public FakeRvPresenter(DATA data, long mills) {
        this.mills = mills;
        this.data = data;
    }

    @Override
    protected Maybe<DATA> provider(boolean isRefresh) {
        return Maybe.timer(mills, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, MaybeSource<DATA>>() {
                    @Override
                    public MaybeSource<DATA> apply(Long aLong) throws Exception {
                        return Maybe.just(data);
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected DATA onObtainData(boolean isRefresh, DATA data) {
        // A new Random on every call makes hasMore a coin flip per load, so list views get both
        // the end-of-list state and the load-more state.
        setHasMore(new Random().nextBoolean());
        return data;
    }
}
