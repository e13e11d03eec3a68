/*
 * Routes the "mealsRegistration" module. The children "statistic" and "mealsRegistration" open the
 * meal statistics and meal registration screens. The module's own doRouter also opens
 * registration, the same place the "mealsRegistration" child leads.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.meal.MealRegistrationActivity;
import cn.sydavo.xmgh.project.view.meal.MealStatisticsActivity;

public class MealsRouter extends ModuleRouter {
    public MealsRouter() {
        super("mealsRegistration");
        // Ignores params and menu; only the statistics screen is started.
        addRouter(new ModuleRouter("statistic") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MealStatisticsActivity.start(context);
            }
        });

        addRouter(new ModuleRouter("mealsRegistration") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MealRegistrationActivity.start(context);
            }
        });
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        MealRegistrationActivity.start(context);
    }
}
