/*
 * Declares one Retrofit form POST that sends the caller's map as form fields to a goods-list query
 * and returns the payload as a String.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;

import io.reactivex.Maybe;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OfficeService {

    @FormUrlEncoded
    @POST("TradeUnion/app/api/goodsbasedata/queryGoodsList")
    Maybe<BaseResponse<String>> getGoodsList(@FieldMap Map<String, Object> map);
}
