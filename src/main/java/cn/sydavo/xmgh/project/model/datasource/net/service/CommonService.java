package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MemoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.OrgResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchRangeResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.WorkBenchSearchResponse;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @Description: 通用
 */
public interface CommonService {

    /**
     * 查询个代办等
     */
    @FormUrlEncoded
    @POST("app/common/twoList.action")
    Maybe<BaseResponse<SearchRangeResponse>> searchRange(@Field("currentPage") int pageNo, @Field("commonCondition") String commonCondition);

    /**
     * 查询人员(通知详情)
     */
    @FormUrlEncoded
    @POST("app/common/oaUserList.action")
    Maybe<BaseResponse<List<SearchNameResponse>>> oaUserList(@FieldMap Map<String, String> map);

    /**
     * 查询人员(实时搜索)
     */
    @FormUrlEncoded
    @POST("app/common/oaUserList.action")
    Maybe<BaseResponse<List<SearchNameResponse>>> searchList(@Field("fullName") String fullName, @Field("ifQuit") String ifQuit);

    /**
     * 查询人员(所有组织)-需要查询权限
     */
    @FormUrlEncoded
    @POST("app/common/oaUserList.action")
    Maybe<BaseResponse<List<SearchNameResponse>>> oaUserListForAllNeedPermission(@FieldMap Map<String, String> map);

    /**
     * 查询人员(所有组织)-不需要查询权限
     */
    @FormUrlEncoded
    @POST("app/commonSystem/oaUserList.action")
    Maybe<BaseResponse<List<SearchNameResponse>>> oaUserListForAll(@FieldMap Map<String, String> map);

    /**
     * 查询人员(实时)
     */
    @FormUrlEncoded
    @POST("app/common/oaUserList.action")
    Maybe<BaseResponse<List<SearchNameResponse>>> searchList(@Field("pageSize") int pageSize, @Field("ifQuit") String ifQuit);

    /**
     * 查询组织树
     */
    @POST("app/common/oaOrganizationTree.action")
    Maybe<BaseResponse<List<OrgResponse>>> getOaOrgTree();

    /**
     * 查询组织树(所有组织)
     */
    @POST("app/commonSystem/oaOrganizationTree.action")
    Maybe<BaseResponse<List<OrgResponse>>> getOaOrgTreeForAll();

    /**
     * 查询组织人员列表
     */
    @FormUrlEncoded
    @POST("app/common/oaOrganizationCountUserList.action")
    Maybe<BaseResponse<List<OrgResponse>>> getOrgList(@Field("pageNo") int pageSize);

    /**
     * 查询组织人员列表
     */
    @FormUrlEncoded
    @POST("app/common/oaOrganizationCountUserList.action")
    Maybe<BaseResponse<List<OrgResponse>>> getOrgListById(@Field("pageNo") int id);

    /**
     * app工作台消息
     */
    @FormUrlEncoded
    @POST("app/index/getWorkbenchList")
    Maybe<BaseResponse<WorkBenchSearchResponse>> searchWorkBenchMsgList(@Field("content") String content
            , @Field("pageNo") int pageNo
            , @Field("pageSize") int pageSize);

    /**
     * 查询日程列表(分今日与近期)
     */
    @POST("app/index/getTodayScheduleList")
    Maybe<BaseResponse<List<ScheduleBean>>> getAgendaList();

    /**
     * 获取备忘录数据
     */
    @POST("app/memorandum/getMemorandumData")
    Maybe<BaseResponse<MemoResponse>> getMemo();

    /**
     * 修改设置备忘录
     */
    @FormUrlEncoded
    @POST("app/memorandum/updateMemorandumData")
    Maybe<BaseResponse<MemoResponse>> updateMemo(@Field("content") String content);

}
