/*
 * Supplies the supervision screen's tab titles: one fixed list of three labels, each naming a tab
 * with its count, emitted once and returned unchanged by onObtainData.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.presenter.common.EvPresenter;

import io.reactivex.Maybe;

import java.util.Arrays;
import java.util.List;

class MineSupervisionPresenter extends EvPresenter<MineSupervisionActivity, List<String>> {

    @Override
    protected Maybe<List<String>> provider() {
        return Maybe.just(Arrays.asList("全部(20)", "已超时(10)", "将超时(10)"));
    }

    @Override
    protected List<String> onObtainData(List<String> data) {
        return data;
    }
}
