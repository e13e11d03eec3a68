/*
 * Feeds the history screen the same five status labels on every load, pull or load-more; the first
 * four get their own colours in the row adapter, and onObtainData returns the list unchanged.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.Arrays;
import java.util.List;

class MineSupervisionHistoryPresenter extends RvPresenter<MineSupervisionHistoryActvity, List<String>> {

    @Override
    protected Maybe<List<String>> provider(boolean pull) {
        return Maybe.just(Arrays.asList("催办", "转办", "挂起", "解除挂起", "中止"));
    }

    @Override
    protected List<String> onObtainData(boolean pull, List<String> data) {
        return data;
    }
}
