/*
 * Builds, for one caller, a working instance of every entity DAO over a shared database. The
 * constructor takes the template configs that DaoMaster registered and clones each one, so this
 * session gets its own identity scope of the requested type. It then constructs each DAO with its
 * clone and this session, and registers every DAO under its entity class so the base session's
 * generic entity operations can find it. The config fields stay referenced so clear can empty all
 * caches at once. The DAO fields back the getters, which return the same instance for the
 * session's lifetime.
 */
package com.eldanix.base.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDDept;
import com.eldanix.base.dao.QDCompany;
import com.eldanix.base.dao.QDRelation;
import com.eldanix.base.dao.QDApp;
import com.eldanix.base.dao.QDPlug;
import com.eldanix.base.dao.QDBadWord;
import com.eldanix.base.dao.QDBlackUser;
import com.eldanix.base.dao.QDFriendInvite;
import com.eldanix.base.dao.QDGroupNotice;
import com.eldanix.base.dao.QDNumber;
import com.eldanix.base.dao.QDSourceMessage;
import com.eldanix.base.dao.QDSyncId;
import com.eldanix.base.dao.QDUploadInfo;
import com.eldanix.base.dao.QDDownloadInfo;
import com.eldanix.base.model.QDOrder;

import com.eldanix.base.greendao.QDMessageDao;
import com.eldanix.base.greendao.QDConversationDao;
import com.eldanix.base.greendao.QDGroupDao;
import com.eldanix.base.greendao.QDUserDao;
import com.eldanix.base.greendao.QDLinkmanDao;
import com.eldanix.base.greendao.QDFriendDao;
import com.eldanix.base.greendao.QDGroupMemberDao;
import com.eldanix.base.greendao.QDDeptDao;
import com.eldanix.base.greendao.QDCompanyDao;
import com.eldanix.base.greendao.QDRelationDao;
import com.eldanix.base.greendao.QDAppDao;
import com.eldanix.base.greendao.QDPlugDao;
import com.eldanix.base.greendao.QDBadWordDao;
import com.eldanix.base.greendao.QDBlackUserDao;
import com.eldanix.base.greendao.QDFriendInviteDao;
import com.eldanix.base.greendao.QDGroupNoticeDao;
import com.eldanix.base.greendao.QDNumberDao;
import com.eldanix.base.greendao.QDSourceMessageDao;
import com.eldanix.base.greendao.QDSyncIdDao;
import com.eldanix.base.greendao.QDUploadInfoDao;
import com.eldanix.base.greendao.QDDownloadInfoDao;
import com.eldanix.base.greendao.QDOrderDao;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Private copies of the master's configs; each owns the identity scope its DAO caches entities
     * in, so clearing one affects only this session.
     */
    private final DaoConfig qDMessageDaoConfig;
    private final DaoConfig qDConversationDaoConfig;
    private final DaoConfig qDGroupDaoConfig;
    private final DaoConfig qDUserDaoConfig;
    private final DaoConfig qDLinkmanDaoConfig;
    private final DaoConfig qDFriendDaoConfig;
    private final DaoConfig qDGroupMemberDaoConfig;
    private final DaoConfig qDDeptDaoConfig;
    private final DaoConfig qDCompanyDaoConfig;
    private final DaoConfig qDRelationDaoConfig;
    private final DaoConfig qDAppDaoConfig;
    private final DaoConfig qDPlugDaoConfig;
    private final DaoConfig qDBadWordDaoConfig;
    private final DaoConfig qDBlackUserDaoConfig;
    private final DaoConfig qDFriendInviteDaoConfig;
    private final DaoConfig qDGroupNoticeDaoConfig;
    private final DaoConfig qDNumberDaoConfig;
    private final DaoConfig qDSourceMessageDaoConfig;
    private final DaoConfig qDSyncIdDaoConfig;
    private final DaoConfig qDUploadInfoDaoConfig;
    private final DaoConfig qDDownloadInfoDaoConfig;
    private final DaoConfig qDOrderDaoConfig;

    /**
     * Built once in the constructor and never replaced; callers in the same session therefore
     * share a DAO and its cache.
     */
    private final QDMessageDao qDMessageDao;
    private final QDConversationDao qDConversationDao;
    private final QDGroupDao qDGroupDao;
    private final QDUserDao qDUserDao;
    private final QDLinkmanDao qDLinkmanDao;
    private final QDFriendDao qDFriendDao;
    private final QDGroupMemberDao qDGroupMemberDao;
    private final QDDeptDao qDDeptDao;
    private final QDCompanyDao qDCompanyDao;
    private final QDRelationDao qDRelationDao;
    private final QDAppDao qDAppDao;
    private final QDPlugDao qDPlugDao;
    private final QDBadWordDao qDBadWordDao;
    private final QDBlackUserDao qDBlackUserDao;
    private final QDFriendInviteDao qDFriendInviteDao;
    private final QDGroupNoticeDao qDGroupNoticeDao;
    private final QDNumberDao qDNumberDao;
    private final QDSourceMessageDao qDSourceMessageDao;
    private final QDSyncIdDao qDSyncIdDao;
    private final QDUploadInfoDao qDUploadInfoDao;
    private final QDDownloadInfoDao qDDownloadInfoDao;
    private final QDOrderDao qDOrderDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below; type applies the same
     * identity scope kind to all of them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db, and every DAO made below works on this same database.
        super(db);

        // get returns null for a DAO class that DaoMaster never registered, which would end in a
        // NullPointerException on clone. The clone keeps this session's cache apart from the
        // template and from other sessions built from the same map.
        qDMessageDaoConfig = daoConfigMap.get(QDMessageDao.class).clone();
        // With IdentityScopeType.Session this attaches a fresh cache; with None the config gets no
        // cache, and each load builds new objects.
        qDMessageDaoConfig.initIdentityScope(type);

        // Every block below repeats the same clone-then-scope step. A new entity needs this pair,
        // a field, a DAO constructor call, a registerDao call, a clearIdentityScope call and a
        // getter.
        qDConversationDaoConfig = daoConfigMap.get(QDConversationDao.class).clone();
        qDConversationDaoConfig.initIdentityScope(type);

        qDGroupDaoConfig = daoConfigMap.get(QDGroupDao.class).clone();
        qDGroupDaoConfig.initIdentityScope(type);

        qDUserDaoConfig = daoConfigMap.get(QDUserDao.class).clone();
        qDUserDaoConfig.initIdentityScope(type);

        qDLinkmanDaoConfig = daoConfigMap.get(QDLinkmanDao.class).clone();
        qDLinkmanDaoConfig.initIdentityScope(type);

        qDFriendDaoConfig = daoConfigMap.get(QDFriendDao.class).clone();
        qDFriendDaoConfig.initIdentityScope(type);

        qDGroupMemberDaoConfig = daoConfigMap.get(QDGroupMemberDao.class).clone();
        qDGroupMemberDaoConfig.initIdentityScope(type);

        qDDeptDaoConfig = daoConfigMap.get(QDDeptDao.class).clone();
        qDDeptDaoConfig.initIdentityScope(type);

        qDCompanyDaoConfig = daoConfigMap.get(QDCompanyDao.class).clone();
        qDCompanyDaoConfig.initIdentityScope(type);

        qDRelationDaoConfig = daoConfigMap.get(QDRelationDao.class).clone();
        qDRelationDaoConfig.initIdentityScope(type);

        qDAppDaoConfig = daoConfigMap.get(QDAppDao.class).clone();
        // The kind of cache follows the key type recorded in the config; QDAppDao's key is a
        // String id, so its scope is looked up by that id rather than by a long.
        qDAppDaoConfig.initIdentityScope(type);

        qDPlugDaoConfig = daoConfigMap.get(QDPlugDao.class).clone();
        qDPlugDaoConfig.initIdentityScope(type);

        qDBadWordDaoConfig = daoConfigMap.get(QDBadWordDao.class).clone();
        qDBadWordDaoConfig.initIdentityScope(type);

        qDBlackUserDaoConfig = daoConfigMap.get(QDBlackUserDao.class).clone();
        qDBlackUserDaoConfig.initIdentityScope(type);

        qDFriendInviteDaoConfig = daoConfigMap.get(QDFriendInviteDao.class).clone();
        qDFriendInviteDaoConfig.initIdentityScope(type);

        qDGroupNoticeDaoConfig = daoConfigMap.get(QDGroupNoticeDao.class).clone();
        qDGroupNoticeDaoConfig.initIdentityScope(type);

        qDNumberDaoConfig = daoConfigMap.get(QDNumberDao.class).clone();
        qDNumberDaoConfig.initIdentityScope(type);

        qDSourceMessageDaoConfig = daoConfigMap.get(QDSourceMessageDao.class).clone();
        qDSourceMessageDaoConfig.initIdentityScope(type);

        qDSyncIdDaoConfig = daoConfigMap.get(QDSyncIdDao.class).clone();
        qDSyncIdDaoConfig.initIdentityScope(type);

        qDUploadInfoDaoConfig = daoConfigMap.get(QDUploadInfoDao.class).clone();
        qDUploadInfoDaoConfig.initIdentityScope(type);

        qDDownloadInfoDaoConfig = daoConfigMap.get(QDDownloadInfoDao.class).clone();
        qDDownloadInfoDaoConfig.initIdentityScope(type);

        qDOrderDaoConfig = daoConfigMap.get(QDOrderDao.class).clone();
        qDOrderDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs exist because each one takes its clone; passing
        // this ties the DAO to this session.
        qDMessageDao = new QDMessageDao(qDMessageDaoConfig, this);
        qDConversationDao = new QDConversationDao(qDConversationDaoConfig, this);
        qDGroupDao = new QDGroupDao(qDGroupDaoConfig, this);
        qDUserDao = new QDUserDao(qDUserDaoConfig, this);
        qDLinkmanDao = new QDLinkmanDao(qDLinkmanDaoConfig, this);
        qDFriendDao = new QDFriendDao(qDFriendDaoConfig, this);
        qDGroupMemberDao = new QDGroupMemberDao(qDGroupMemberDaoConfig, this);
        qDDeptDao = new QDDeptDao(qDDeptDaoConfig, this);
        qDCompanyDao = new QDCompanyDao(qDCompanyDaoConfig, this);
        qDRelationDao = new QDRelationDao(qDRelationDaoConfig, this);
        qDAppDao = new QDAppDao(qDAppDaoConfig, this);
        qDPlugDao = new QDPlugDao(qDPlugDaoConfig, this);
        qDBadWordDao = new QDBadWordDao(qDBadWordDaoConfig, this);
        qDBlackUserDao = new QDBlackUserDao(qDBlackUserDaoConfig, this);
        qDFriendInviteDao = new QDFriendInviteDao(qDFriendInviteDaoConfig, this);
        qDGroupNoticeDao = new QDGroupNoticeDao(qDGroupNoticeDaoConfig, this);
        qDNumberDao = new QDNumberDao(qDNumberDaoConfig, this);
        qDSourceMessageDao = new QDSourceMessageDao(qDSourceMessageDaoConfig, this);
        qDSyncIdDao = new QDSyncIdDao(qDSyncIdDaoConfig, this);
        qDUploadInfoDao = new QDUploadInfoDao(qDUploadInfoDaoConfig, this);
        qDDownloadInfoDao = new QDDownloadInfoDao(qDDownloadInfoDaoConfig, this);
        qDOrderDao = new QDOrderDao(qDOrderDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession methods such as insert, update,
        // delete or load can take a bare entity or class and route it; registering a class twice
        // would replace the earlier DAO.
        registerDao(QDMessage.class, qDMessageDao);
        registerDao(QDConversation.class, qDConversationDao);
        registerDao(QDGroup.class, qDGroupDao);
        registerDao(QDUser.class, qDUserDao);
        registerDao(QDLinkman.class, qDLinkmanDao);
        registerDao(QDFriend.class, qDFriendDao);
        registerDao(QDGroupMember.class, qDGroupMemberDao);
        registerDao(QDDept.class, qDDeptDao);
        registerDao(QDCompany.class, qDCompanyDao);
        registerDao(QDRelation.class, qDRelationDao);
        registerDao(QDApp.class, qDAppDao);
        registerDao(QDPlug.class, qDPlugDao);
        registerDao(QDBadWord.class, qDBadWordDao);
        registerDao(QDBlackUser.class, qDBlackUserDao);
        registerDao(QDFriendInvite.class, qDFriendInviteDao);
        registerDao(QDGroupNotice.class, qDGroupNoticeDao);
        registerDao(QDNumber.class, qDNumberDao);
        registerDao(QDSourceMessage.class, qDSourceMessageDao);
        registerDao(QDSyncId.class, qDSyncIdDao);
        registerDao(QDUploadInfo.class, qDUploadInfoDao);
        registerDao(QDDownloadInfo.class, qDDownloadInfoDao);
        // QDOrder maps to QDOrderDao like the rest, although its class lives in
        // com.eldanix.base.model.
        registerDao(QDOrder.class, qDOrderDao);
    }

    /**
     * Empties every identity scope, so later loads read rows from the database again instead of
     * returning cached objects; entities already handed out keep their current field values.
     * Configs without a scope, as with IdentityScopeType.None, have nothing to clear.
     */
    public void clear() {
        // The scopes are independent, so the order of these calls does not matter.
        qDMessageDaoConfig.clearIdentityScope();
        qDConversationDaoConfig.clearIdentityScope();
        qDGroupDaoConfig.clearIdentityScope();
        qDUserDaoConfig.clearIdentityScope();
        qDLinkmanDaoConfig.clearIdentityScope();
        qDFriendDaoConfig.clearIdentityScope();
        qDGroupMemberDaoConfig.clearIdentityScope();
        qDDeptDaoConfig.clearIdentityScope();
        qDCompanyDaoConfig.clearIdentityScope();
        qDRelationDaoConfig.clearIdentityScope();
        qDAppDaoConfig.clearIdentityScope();
        qDPlugDaoConfig.clearIdentityScope();
        qDBadWordDaoConfig.clearIdentityScope();
        qDBlackUserDaoConfig.clearIdentityScope();
        qDFriendInviteDaoConfig.clearIdentityScope();
        qDGroupNoticeDaoConfig.clearIdentityScope();
        qDNumberDaoConfig.clearIdentityScope();
        qDSourceMessageDaoConfig.clearIdentityScope();
        qDSyncIdDaoConfig.clearIdentityScope();
        qDUploadInfoDaoConfig.clearIdentityScope();
        qDDownloadInfoDaoConfig.clearIdentityScope();
        qDOrderDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO created in the constructor, never a new one, so holding the
     * result is the same as calling the getter again.
     */
    public QDMessageDao getQDMessageDao() {
        return qDMessageDao;
    }

    public QDConversationDao getQDConversationDao() {
        return qDConversationDao;
    }

    public QDGroupDao getQDGroupDao() {
        return qDGroupDao;
    }

    public QDUserDao getQDUserDao() {
        return qDUserDao;
    }

    public QDLinkmanDao getQDLinkmanDao() {
        return qDLinkmanDao;
    }

    public QDFriendDao getQDFriendDao() {
        return qDFriendDao;
    }

    public QDGroupMemberDao getQDGroupMemberDao() {
        return qDGroupMemberDao;
    }

    public QDDeptDao getQDDeptDao() {
        return qDDeptDao;
    }

    public QDCompanyDao getQDCompanyDao() {
        return qDCompanyDao;
    }

    public QDRelationDao getQDRelationDao() {
        return qDRelationDao;
    }

    /**
     * Entities cached by this DAO are keyed by their String id.
     */
    public QDAppDao getQDAppDao() {
        return qDAppDao;
    }

    public QDPlugDao getQDPlugDao() {
        return qDPlugDao;
    }

    public QDBadWordDao getQDBadWordDao() {
        return qDBadWordDao;
    }

    public QDBlackUserDao getQDBlackUserDao() {
        return qDBlackUserDao;
    }

    public QDFriendInviteDao getQDFriendInviteDao() {
        return qDFriendInviteDao;
    }

    public QDGroupNoticeDao getQDGroupNoticeDao() {
        return qDGroupNoticeDao;
    }

    public QDNumberDao getQDNumberDao() {
        return qDNumberDao;
    }

    public QDSourceMessageDao getQDSourceMessageDao() {
        return qDSourceMessageDao;
    }

    public QDSyncIdDao getQDSyncIdDao() {
        return qDSyncIdDao;
    }

    public QDUploadInfoDao getQDUploadInfoDao() {
        return qDUploadInfoDao;
    }

    public QDDownloadInfoDao getQDDownloadInfoDao() {
        return qDDownloadInfoDao;
    }

    /**
     * A DAO added to the session without a getter here is reachable only through the base
     * session's lookup by entity class.
     */
    public QDOrderDao getQDOrderDao() {
        return qDOrderDao;
    }

}
