/*
 * Supplies MealStatisticsActivity with a MealStatDTO holding two flags, each true when
 * MenuProvider lists the matching menu protocol.
 */
package cn.sydavo.xmgh.project.view.meal;

import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

class MealStatisticsPresenter extends EvPresenter<MealStatisticsActivity, MealStatDTO> {

    @Override
    protected Maybe<MealStatDTO> provider() {

        // fromCallable defers both lookups until subscription, and the threads they run and report
        // on are set by RxUtil.applyIoAndMain.
        return Maybe.fromCallable(new Callable<MealStatDTO>() {
            @Override
            public MealStatDTO call() throws Exception {
                MealStatDTO dto = new MealStatDTO();
                dto.hasStatFlag = MenuProvider.get().containsProtocol("workbench/mealsRegistration/statistic/statistic");
                dto.hasMineFlag = MenuProvider.get().containsProtocol("workbench/mealsRegistration/statistic/mine");
                return dto;
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    /**
     * Hands the DTO to the view unchanged.
     */
    @Override
    protected MealStatDTO onObtainData(MealStatDTO mealStatDTO) {
        return mealStatDTO;
    }
}
