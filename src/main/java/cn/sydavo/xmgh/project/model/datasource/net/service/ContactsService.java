package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.OrgUsersResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressOrgResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressSearchResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressUserDetailResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.ChildUnitResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupUsersResponse;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @Description: 通讯录
 */
public interface ContactsService {

    /**
     * 更新(新增)通讯录
     */
    @FormUrlEncoded
    @POST("app/addressbook/addSelfGroup")
    Maybe<BaseResponse<String>> addSelfGroup(@Field("groupName") String name, @Field("userIds") String idList, @Field("note") String tag);

    /**
     * 获取我的通讯录列表
     */
    @POST("app/addressbook/getSelfGroup")
    Maybe<BaseResponse<List<GroupResponse>>> getSelfGroup();

    /**
     * 通过id获取人员信息
     */
    @FormUrlEncoded
    @POST("app/addressbook/getOaUserById")
    Maybe<BaseResponse<ArrayList<AddressUserDetailResponse>>> getAddressUserDetail(@Field("userId") String id);

    /**
     * 通过uid(组织id)获人员信息
     */
    @FormUrlEncoded
    @POST("app/addressbook/getUserAndOaOrganization")
    Maybe<BaseResponse<OrgUsersResponse>> getOrgUsers(@Field("orgIds") String id);

    /**
     * 获取通讯录用户树
     */
    @FormUrlEncoded
    @POST("app/addressbook/getTreeOaOrganization")
    Maybe<BaseResponse<List<AddressOrgResponse>>> getAddressBookTree(@Field("organizationName") String name);

    /**
     * 获取通讯录组织详情
     */
    @FormUrlEncoded
    @POST("app/addressbook/getOaOrganizationById")
    Maybe<BaseResponse<String>> getOrgInfo(@Field("orgId") String id);

    /**
     * 获取通讯录组织子节点
     */
    @FormUrlEncoded
    @POST("app/addressbook/listOaOrganizationChild")
    Maybe<BaseResponse<List<ChildUnitResponse>>> getChildUnit(@Field("orgId") String id);

    /**
     * 通过组织id获取下级用户列表
     */
    @FormUrlEncoded
    @POST("app/addressbook/getUserAndSelfGroupById")
    Maybe<BaseResponse<GroupUsersResponse>> getGroupUsers(@Field("id") String id);

    /**
     * 组织添加联系人
     */
    @FormUrlEncoded
    @POST("app/addressbook/addUserToSelfGroup")
    Maybe<BaseResponse<String>> addGroupUsers(@Field("groupIds") String groupId, @Field("userIds") String id);

    /**
     * 组织删除联系人
     */
    @FormUrlEncoded
    @POST("app/addressbook/deleteUserFromSelfGroup")
    Maybe<BaseResponse<String>> removeGroupUsers(@Field("groupId") String groupId, @Field("userIds") String id);

    /**
     * 删除自定义群组
     */
    @FormUrlEncoded
    @POST("app/addressbook/deleteSelfGroup")
    Maybe<BaseResponse<String>> deleteSelfGroup(@Field("id") String id);

    /**
     * 修改通讯录
     */
    @FormUrlEncoded
    @POST("app/addressbook/updateSelfGroup")
    Maybe<BaseResponse<String>> updateGroup(@Field("groupId") String id, @Field("groupName") String name);

    /**
     * 我的通讯录搜索
     */
    @FormUrlEncoded
    @POST("app/addressbook/getMyGroupSearchByUserName.action")
    Maybe<BaseResponse<AddressSearchResponse>> searchSelfGroupUsers(@FieldMap Map<String, String> map);

    /**
     * 通讯录搜索
     */
    @FormUrlEncoded
    @POST("app/addressbook/getSelfGroupByUserName")
    Maybe<BaseResponse<AddressSearchResponse>> searchAddressUsers(@FieldMap Map<String, String> map);

    /**
     * 组织内 搜索
     */
    @FormUrlEncoded
    @POST("app/addressbook/getGroupByUserName.action")
    Maybe<BaseResponse<AddressSearchResponse>> searchGroupUsers(@FieldMap Map<String, String> map);
}
