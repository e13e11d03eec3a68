package com.eldanix.base.callback;

import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;

import java.util.List;

/**
 * 群组操作接口
 */
public interface QDGroupCallBack {
    /**
     * 群信息变更
     * @param gId
     * @param info
     * @param addOrRemove
     */
    void groupChange(String gId, QDGroup info, boolean addOrRemove);

    /**
     * 群名称或者头像变更
     * @param gId
     * @param info
     */
    void groupInfoChange(String gId, QDGroup info);

    /**
     * 群屏蔽状态变更
     * @param gId
     * @param banned
     */
    void groupBannedChange(String gId, int banned);

    /**
     * 群免打扰状态变更
     * @param gId
     * @param status
     */
    void groupNotifyChange(String gId, int status);

    /**
     * 群成员添加
     * @param gId
     * @param members
     */
    void groupMemberAdd(String gId, List<QDGroupMember> members);

    /**
     * 群成员删除
     * @param gId
     * @param members
     */
    void groupMemberDelete(String gId, List<String> members);

    /**
     * 群成员屏蔽状态变更
     * @param gId
     * @param uId
     * @param banned
     */
    void groupMemberBannedChange(String gId, String uId, int banned);

    /**
     * 群成员昵称变更
     * @param gId
     * @param uId
     * @param name
     */
    void nickNameChange(String gId, String uId, String name);

    /**
     * 群主变更
     * @param gId
     * @param owner
     */
    void groupOwnerChange(String gId, String owner);

    /**
     * 群管理员变更
     * @param gId
     * @param uId
     * @param isAdmin
     */
    void groupManagerChange(String gId, String uId, boolean isAdmin);

    /**
     * 群创建通知
     * @param gId
     * @param owner
     */
    void groupCreateNotice(String gId, String owner);
}
