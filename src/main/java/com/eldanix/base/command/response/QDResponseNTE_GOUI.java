/*
 * Stores organisation contacts from a notification in the local user table. transResponse reads
 * org type, flag and sync id from params 0 to 2 and returns unless IsChange is "1". It clears the
 * user table when the flag is "1". It then parses the JSON into a QDUserModel and inserts one
 * QDUser per non-null entry through initUser. isFetch is set once a change is processed, and is
 * turned back off if the batch contains the logged-in user.
 */
package com.eldanix.base.command.response;

import android.text.TextUtils;

import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.model.gd.QDUserModel;
import com.eldanix.base.util.QDCmdUtil;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 获取联系人
 */
public class QDResponseNTE_GOUI extends QDResponseBaseNte {

    public static final String TAG = "QDResponseNTE_GOUI";
    private String orgType;
    private String flag;
    private String syncId;
    private List<QDUser> userList;
    /**
     * False until a change notice is processed; true afterwards unless the logged-in user's id
     * appears in the parsed list.
     */
    private boolean isFetch;


    public QDResponseNTE_GOUI(QDResponse response) {
        super(response);
    }


    @Override
    protected void transResponse(QDResponse response) {
        super.transResponse(response);
        QDLog.e(TAG, "start--------------------------------------- onGetAllOrgUsers ---");
        userList = new ArrayList<>();
        orgType = response.getParam(0);
        flag = response.getParam(1);
        syncId = response.getParam(2);
        // As in the organisation notification, only IsChange "1" leads to any database work, and
        // flag "1" means the table is rebuilt from scratch.
        if (response.getProp("IsChange").equals("1")) {
            if (flag.equals("1")) {
                QDUserHelper.deleteTable();
            }
        } else {
            return;
        }
        // Set before parsing so that it stays true unless the loop below finds the current user.
        isFetch=true;
        QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
            @Override
            public void parseJson(String json) {
                QDUserModel userModel = QDGson.getGson().fromJson(json, QDUserModel.class);
                List<QDUserModel.UBean> users = userModel.getU();
                List<QDUser> userList = new ArrayList<>();
                int userSize = users.size();
                for (int i = 0; i < userSize; i++) {
                    // Null entries in the list are skipped rather than stored.
                    if (users.get(i) != null) {
                        //列表中包含当前登录用户时isFetch置为false
                        if(TextUtils.equals(QDClient.getInstance().getLoginInfo().getUserID(),users.get(i).getS1())){
                           isFetch=false;
                        }

                        QDUser user = initUser(users.get(i));
                        userList.add(user);
                    }
                }
                // All users parsed in this callback are inserted in one batch.
                QDUserHelper.insertUsers(userList);

            }
        });


    }

    /**
     * @param bean 实体
     * @return 联系人
     */
    private QDUser initUser(QDUserModel.UBean bean) {
        // Maps S1 to S21, S24 and S25 onto the user; S22 and S23 are not read, and the SSID comes
        // from the current login instead.
        QDUser user = new QDUser();
        user.setId(bean.getS1());
        user.setName(bean.getS2());
        user.setAccount(bean.getS3());
        user.setPic(bean.getS4());
        user.setOphone(bean.getS5());
        user.setMobile(bean.getS6());
        user.setShortNumber(bean.getS7());
        user.setEmail(bean.getS8());
        user.setJob(bean.getS9());
        user.setRoomNumber(bean.getS10());
        user.setNameSP(bean.getS11());
        user.setNameAP(bean.getS12());
        user.setSex(QDStringUtil.strToInt(bean.getS13()));
        user.setBirthday(bean.getS14());
        user.setStatus(QDStringUtil.strToInt(bean.getS15()));
        user.setDeptId(bean.getS16());
        user.setLevel(QDStringUtil.strToLevel(bean.getS17()));
        user.setNote(bean.getS18());
        user.setDeptName(bean.getS19());
        user.setEmpNumber(bean.getS20());
        user.setLastOffDate(bean.getS21());
        user.setSsid(QDClient.getInstance().getLoginInfo().getSSID());
        user.setFriendConfirm(QDStringUtil.strToInt(bean.getS24(), 1));
        user.setExtData1(bean.getS25());

        return user;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getFlag() {
        return flag;
    }

    public String getSyncId() {
        return syncId;
    }

    public boolean isFetch() {
        return isFetch;
    }
}
