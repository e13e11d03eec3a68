/*
 * Applies an organisation-structure notification to the local company, department and relation
 * tables. transResponse reads the flag and sync id and stops when the IsChange property is not
 * "1". When the flag is "1", it clears all three tables before rebuilding them. The JSON content
 * is then parsed into a QDTeamModel: each ao entry becomes a company or department plus member
 * relations, and the ro, delo and uo lists are applied after that insert as member removals,
 * department deletions and department updates. Relation rows carry a numeric type (0
 * company-to-dept, 1 dept-to-dept, 2 dept-to-member, 3 company-to-member) and the current login
 * SSID.
 */
package com.eldanix.base.command.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDCompany;
import com.eldanix.base.dao.QDDept;
import com.eldanix.base.dao.QDRelation;
import com.eldanix.base.databases.QDCompanyHelper;
import com.eldanix.base.databases.QDDeptHelper;
import com.eldanix.base.databases.QDRelationHelper;
import com.eldanix.base.model.gd.QDTeamModel;
import com.eldanix.base.util.QDCmdUtil;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 获取组织架构
 */
public class QDResponseNTE_GAO extends QDResponseBaseNte {

    /**
     * Property key whose value must be "1" for any work to happen; any other value makes
     * transResponse return with the tables untouched.
     */
    private static final String IsChange = "IsChange";
    /**
     * Param 0 of the response; "1" clears the tables and creates every department fresh, while any
     * other value merges ao entries into departments already stored.
     */
    private String flag;
    /**
     * Param 1 of the response, kept only so callers can read it through getSyncID.
     */
    private String syncID;

    public static final String TAG = "QDResponseNTE_GAO";


    public QDResponseNTE_GAO(QDResponse response) {
        super(response);
    }


    public String getSyncID() {
        return syncID;
    }


    @Override
    protected void transResponse(QDResponse response) {
        // The base class handles the response before this class reads its own params from it.
        super.transResponse(response);
        QDLog.e(TAG, "start--------------------------------------- onGetEntireOrg ---");
        flag = response.getParam(0);
        syncID = response.getParam(1);
        // The early return in the else branch still leaves flag and syncID assigned, so the
        // getters work for unchanged notices too.
        if (response.getProp(IsChange).equals("1")) {
            if (flag.equals("1")) {
                // 全量同步，删除所有公司、关系和部门
                QDCompanyHelper.deleteTable();
                QDRelationHelper.deleteTable();
                QDDeptHelper.deleteTable();
            }
        } else {
            return;
        }
        // 删除顶层人员关系
        QDRelationHelper.deleteAllRelation(3);
        // Everything below runs in the callback that receives the JSON text of the response
        // content.
        QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
            @Override
            public void parseJson(String json) {
                Gson gson = QDGson.getGson();
                List<QDCompany> companyList = new ArrayList<>();
                List<QDDept> deptList = new ArrayList<>();
                List<QDRelation> relationList = new ArrayList<>();
                // If Gson returns null, for example for empty JSON, nothing is inserted, even
                // though the tables may already have been cleared above.
                QDTeamModel teamModel = gson.fromJson(json, QDTeamModel.class);
                if (teamModel == null) {
                    return;
                }
                List<QDTeamModel.AoBean> aoBeanList = teamModel.getAo();
                int aoListSize = aoBeanList.size();
                for (int i = 0; i < aoListSize; i++) {
                    QDTeamModel.AoBean aoBean = aoBeanList.get(i);
                    // Member relations are built first so that their count becomes the user count
                    // of the company or department, e.g. an entry with S3 "d1" and three users
                    // gives three type 2 links and a count of 3.
                    List<QDRelation> relations = createRelationList(aoBean);
                    relationList.addAll(relations);
                    String deptId = aoBean.getS3();
                    //S1---公司ID; S2---父部门编号; S3---部门编号; S4---部门名称; S5---Sort; S6---Code; S7---日期; S8---Path
                    if (TextUtils.isEmpty(deptId)) {
                        // S3为空，表示是公司
                        QDCompany company = createCompany(aoBean);
                        // A company's count covers only the members listed directly on this entry.
                        company.setUserCount(relations.size());
                        companyList.add(company);
                    } else {
                        // In a full sync, each department entry becomes a new row, and
                        // createRelation adds its own link to its company or parent.
                        if (flag.equals("1")) {
                            QDDept dept = createDept(aoBean);
                            dept.setUserCount(relations.size());
                            deptList.add(dept);
                            relationList.add(createRelation(aoBean));
                        } else {
                            // In an incremental sync, a stored department keeps its fields and
                            // only its count grows, e.g. a stored 5 plus 2 listed members gives 7;
                            // an unknown department is built as in a full sync.
                            QDDept dept = QDDeptHelper.getDeptById(deptId);
                            if (dept == null) {
                                dept = createDept(aoBean);
                                dept.setUserCount(relations.size());
                            } else {
                                // 人数叠加
                                dept.setUserCount(dept.getUserCount() + relations.size());
                            }
                            // New and existing departments alike go into the batch passed to
                            // insertDeptList.
                            deptList.add(dept);
                            relationList.add(createRelation(aoBean));
                        }
                    }
                }
                // Companies, departments and relations are written only after the whole ao loop,
                // and before the ro, delo and uo lists are applied.
                QDCompanyHelper.insertCompanyList(companyList);
                QDDeptHelper.insertDeptList(deptList);
                QDRelationHelper.insertRelation(relationList);
                // 增量更新
                if (teamModel.getRo() != null) {
                    doRoOperation(teamModel.getRo());
                }
                // 增量更新
                List<QDTeamModel.AoBean> list = teamModel.getDelo();
                if (list != null) {
                    doDeloOperation(list);
                }
                // 增量更新
                list = teamModel.getUo();
                if (list != null) {
                    doUoOperation(list);
                }

            }
        });
    }

    /**
     * 组织架构人员删除操作
     */
    private void doRoOperation(List<QDTeamModel.AoBean> list) {
        // For each entry, collects the member ids U1 under department S3, lowers the stored
        // department count by that number (e.g. 7 minus 2 gives 5) and deletes the matching type 2
        // links.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            QDTeamModel.AoBean aoBean = list.get(i);
            String deptId = aoBean.getS3();
            List<String> userIdList = new ArrayList<>();
            List<QDTeamModel.AoBean.UBean> users = aoBean.getU();
            int userSize = users.size();
            for (int m = 0; m < userSize; m++) {
                userIdList.add(users.get(m).getU1());
            }
            // The count is adjusted only for a department that is stored; the relation delete
            // below runs either way.
            QDDept dept = QDDeptHelper.getDeptById(deptId);
            if (dept != null) {
                // 更新deptUserCount
                dept.setUserCount(dept.getUserCount() - userIdList.size());
                QDDeptHelper.updateDept(dept);
            }
            // 更新人员关系
            QDRelationHelper.deleteRelationByIdAndType(deptId, userIdList, 2);
        }
    }

    /**
     * 部门删除操作
     */
    private void doDeloOperation(List<QDTeamModel.AoBean> list) {
        // Each department's link to its parent is removed first, then all listed departments are
        // deleted in one batch after the loop.
        int size = list.size();
        List<String> deptIdList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            QDTeamModel.AoBean aoBean = list.get(i);
            String companyId = aoBean.getS1();
            String parentId = aoBean.getS2();
            String deptId = aoBean.getS3();
            // Chooses the link type the same way createRelation does: an empty S2 means a type 0
            // link under company S1, otherwise a type 1 link under parent S2.
            if (TextUtils.isEmpty(parentId)) {
                QDRelationHelper.deleteRelationByIdAndType(companyId, deptId, 0);
            } else {
                QDRelationHelper.deleteRelationByIdAndType(parentId, deptId, 1);
            }
            // DeptId 加入到列表中，统一做删除
            deptIdList.add(deptId);
        }
        QDDeptHelper.deleteDeptByIds(deptIdList);
    }

    /**
     * 部门增改操作
     */
    private void doUoOperation(List<QDTeamModel.AoBean> list) {
        // A stored department is overwritten from S1, S2 and S4 to S8, keeping its id and user
        // count; an unknown one is built by createDept with no user count set.
        int size = list.size();
        List<QDDept> deptList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            QDTeamModel.AoBean aoBean = list.get(i);
            //S1---公司ID; S2---父部门编号; S3---部门编号; S4---部门名称; S5---Sort; S6---Code; S7---日期; S8---Path
            QDDept dept = QDDeptHelper.getDeptById(aoBean.getS3());
            if (dept != null) {
                dept.setCid(aoBean.getS1());
                dept.setParentId(aoBean.getS2());
                dept.setName(aoBean.getS4());
                dept.setSort(QDStringUtil.strToInt(aoBean.getS5()));
                dept.setCode(aoBean.getS6());
                dept.setCreateDate(QDStringUtil.strToLong(aoBean.getS7()));
                dept.setPath(aoBean.getS8());
            } else {
                dept = createDept(aoBean);
            }
            deptList.add(dept);
        }
        // 插入数据库
        QDDeptHelper.insertDeptList(deptList);
    }

    private QDCompany createCompany(QDTeamModel.AoBean aoBean) {
        //S1---公司ID; S2---父部门编号; S3---部门编号; S4---部门名称; S5---Sort; S6---Code; S7---日期; S8---Path
        QDCompany company = new QDCompany();
        // A company row takes its id from S1 and uses only S4, S5 and S7 besides it.
        company.setId(aoBean.getS1());
        company.setName(aoBean.getS4());
        company.setSort(QDStringUtil.strToInt(aoBean.getS5()));
        company.setCreateDate(QDStringUtil.strToLong(aoBean.getS7()));
        return company;
    }

    private QDDept createDept(QDTeamModel.AoBean aoBean) {
        //S1---公司ID; S2---父部门编号; S3---部门编号; S4---部门名称; S5---Sort; S6---Code; S7---日期; S8---Path
        QDDept dept = new QDDept();
        // Copies all eight S fields; the user count is left for the caller to set.
        dept.setCid(aoBean.getS1());
        dept.setParentId(aoBean.getS2());
        dept.setId(aoBean.getS3());
        dept.setName(aoBean.getS4());
        dept.setSort(QDStringUtil.strToInt(aoBean.getS5()));
        dept.setCode(aoBean.getS6());
        dept.setCreateDate(QDStringUtil.strToLong(aoBean.getS7()));
        dept.setPath(aoBean.getS8());
        return dept;
    }

    private List<QDRelation> createRelationList(QDTeamModel.AoBean aoBean) {
        // With no users, the list comes back empty, so the caller records a user count of 0.
        List<QDRelation> relationList = new ArrayList<>();
        List<QDTeamModel.AoBean.UBean> users = aoBean.getU();
        if (users == null || users.size() == 0) {
            return relationList;
        }
        String deptId = aoBean.getS3();
        int size = users.size();
        for (int i = 0; i < size; i++) {
            QDRelation relation = new QDRelation();
            QDTeamModel.AoBean.UBean user = users.get(i);
            // An empty S3 marks a company entry, so the member hangs directly under company S1
            // rather than under a department.
            if (TextUtils.isEmpty(deptId)) {
                // 增加顶层人员关系
                relation.setType(3);
                relation.setParentId(aoBean.getS1());
                relation.setParentName(aoBean.getS4());
                relation.setChildId(user.getU1());
                relation.setIndex(user.getU2());
                relation.setSsid(QDClient.getInstance().getLoginInfo().getSSID());
            } else {
                relation.setType(2);
                relation.setParentId(deptId);
                relation.setParentName(aoBean.getS4());
                relation.setChildId(user.getU1());
                relation.setIndex(user.getU2());
                relation.setSsid(QDClient.getInstance().getLoginInfo().getSSID());
            }
            relationList.add(relation);
        }
        return relationList;
    }

    /**
     * Builds the dept's own link with child S3 and S5 (the sort) read as a number for its index.
     */
    private QDRelation createRelation(QDTeamModel.AoBean aoBean) {
        QDRelation relation = new QDRelation();
        String parentId = aoBean.getS2();
        // An empty S2 marks a top-level department, linked to its company S1; otherwise it is
        // linked under parent department S2.
        if (TextUtils.isEmpty(parentId)) {
            relation.setType(0);
            relation.setParentId(aoBean.getS1());
            relation.setChildId(aoBean.getS3());
            relation.setChildName(aoBean.getS4());
            relation.setIndex(QDStringUtil.strToInt(aoBean.getS5()));
            relation.setSsid(QDClient.getInstance().getLoginInfo().getSSID());
        } else {
            relation.setType(1);
            relation.setParentId(parentId);
            relation.setChildId(aoBean.getS3());
            relation.setChildName(aoBean.getS4());
            relation.setIndex(QDStringUtil.strToInt(aoBean.getS5()));
            relation.setSsid(QDClient.getInstance().getLoginInfo().getSSID());
        }
        return relation;
    }

    public String getFlag() {
        return flag;
    }

}
