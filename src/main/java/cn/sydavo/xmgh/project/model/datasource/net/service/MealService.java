/*
 * Canteen and meal endpoints, all posted under app/dinner/ with an .action suffix. They cover
 * listing the canteens a user eats at or manages, a canteen's dishes and meal status for an
 * edittime, its next date, meal situations and sums over a date range, and saving a user's meal
 * choices. Every call returns Maybe, mostly wrapping BaseResponse; saveMyDinner returns only a
 * MessageResponse. Dates and ids travel as plain strings, and their format is not checked on this
 * side.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSituationBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.meal.CanteenMealStatusBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.meal.CanteenNextDateBean;

import io.reactivex.Maybe;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Description  食堂相关Service
 */
public interface MealService {

    /**
     * 获取用户食堂列表
     */

    @POST("app/dinner/getCanteenListByUser.action")
    Maybe<BaseResponse<List<CanteenBean>>> getCanteenListByUser();

    /**
     * 获取某个食堂菜品信息
     */

    @FormUrlEncoded
    @POST("app/dinner/getCanteenMeal.action")
    Maybe<BaseResponse<List<CanteenMealBean>>> getCanteenMeal(@Field("edittime") String edittime, @Field("canteenId") String canteenId);

    /**
     * 获取某个食堂某餐数据
     */

    @FormUrlEncoded
    @POST("app/dinner/getCanteenMealStatu.action")
    Maybe<BaseResponse<CanteenMealStatusBean>> getCanteenMealStatus(@Field("edittime") String edittime, @Field("canteenId") String canteenId);

    /**
     * Sends only canteenId; no edittime is involved, unlike the dish and status calls.
     */
    @FormUrlEncoded
    @POST("app/dinner/getCanteenNextDate.action")
    Maybe<BaseResponse<CanteenNextDateBean>> getCanteenNextDate(@Field("canteenId") String canteenId);

    /**
     * 获取报餐列表
     */

    @FormUrlEncoded
    @POST("app/dinner/getDinnerSituation.action")
    Maybe<BaseResponse<List<DinnerSituationBean>>> getDinnerSituation(@Field("startTime") String startTime, @Field("endTime") String endTime, @Field("canteenId") String canteenId);

    /**
     * Range fields here are named start and end, while getDinnerSituation uses startTime and
     * endTime, so the two calls do not share field names.
     */
    @FormUrlEncoded
    @POST("app/dinner/getDinnerSumByCanteen.action")
    Maybe<BaseResponse<DinnerSumBean>> getDinnerSumByCanteen(@Field("start") String start, @Field("end") String end, @Field("canteenId") String canteenId);

    /**
     * 获取就餐详情
     */

    @FormUrlEncoded
    @POST("app/dinner/getDinnerSumByCanteenSortUser.action")
    Maybe<BaseResponse<DinnerSumDetailBean>> getDinnerSumByCanteenSortUser(@Field("start") String start, @Field("end") String end, @Field("canteenId") String canteenId);

    /**
     * Sends only the range, with no canteen or user field, and returns the same DinnerSumBean type
     * as the per-canteen sum.
     */
    @FormUrlEncoded
    @POST("app/dinner/getDinnerSumByUser.action")
    Maybe<BaseResponse<DinnerSumBean>> getDinnerSumByUser(@Field("start") String start, @Field("end") String end);

    /**
     * 获取用户管理食堂列表
     */

    @POST("app/dinner/getManagedCanteenListByUser.action")
    Maybe<BaseResponse<List<CanteenBean>>> getManagedCanteenListByUser();

    /**
     * 保存就餐信息
     */

    @FormUrlEncoded
    @POST("app/dinner/saveMyDinner.action")
    Maybe<MessageResponse> saveMyDinner(@Field("start") String start, @Field("canteenId") String canteenId, @Field("autoFill") String autoFill, @Field("myDinner") String myDinner);
}
