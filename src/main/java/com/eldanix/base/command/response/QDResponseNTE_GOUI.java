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
    private boolean isFetch;


    public QDResponseNTE_GOUI(QDResponse response) {
        super(response);
    }


    /**
     * Param 0 is the org type, 1 the flag and 2 the sync id. Only when IsChange is "1" does
     * anything happen. Flag "1" clears the user table first, and other flags merge into it.
     */
    @Override
    protected void transResponse(QDResponse response) {
        super.transResponse(response);
        QDLog.e(TAG, "start--------------------------------------- onGetAllOrgUsers ---");
        userList = new ArrayList<>();
        orgType = response.getParam(0);
        flag = response.getParam(1);
        syncId = response.getParam(2);
        if (response.getProp("IsChange").equals("1")) {
            if (flag.equals("1")) {
                QDUserHelper.deleteTable();
            }
        } else {
            return;
        }
        // isFetch becomes true only on a changed response. It ends true only if the list does not
        // contain the logged-in user's id.
        isFetch=true;
        QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
            @Override
            public void parseJson(String json) {
                QDUserModel userModel = QDGson.getGson().fromJson(json, QDUserModel.class);
                List<QDUserModel.UBean> u = userModel.getU();
                List<QDUser> userList = new ArrayList<>();
                int usize = u.size();
                for (int i = 0; i < usize; i++) {
                    // Null entries are skipped and never reach initUser.
                    if (u.get(i) != null) {
                        //列表中包含当前登录用户时isFetch置为false
                        if(TextUtils.equals(QDClient.getInstance().getLoginInfo().getUserID(),u.get(i).getS1())){
                           isFetch=false;
                        }

                        QDUser user = initUser(u.get(i));
                        userList.add(user);
                    }
                }
                QDUserHelper.insertUsers(userList);

            }
        });


    }

    /**
     * @param u 实体
     * @return 联系人
     */
    private QDUser initUser(QDUserModel.UBean u) {
        QDUser user = new QDUser();
        user.setId(u.getS1());
        user.setName(u.getS2());
        user.setAccount(u.getS3());
        user.setPic(u.getS4());
        user.setOphone(u.getS5());
        user.setMobile(u.getS6());
        user.setShortNumber(u.getS7());
        user.setEmail(u.getS8());
        user.setJob(u.getS9());
        user.setRoomNumber(u.getS10());
        user.setNameSP(u.getS11());
        user.setNameAP(u.getS12());
        user.setSex(QDStringUtil.strToInt(u.getS13()));
        user.setBirthday(u.getS14());
        user.setStatus(QDStringUtil.strToInt(u.getS15()));
        user.setDeptId(u.getS16());
        user.setLevel(QDStringUtil.strToLevel(u.getS17()));
        user.setNote(u.getS18());
        user.setDeptName(u.getS19());
        user.setEmpNumber(u.getS20());
        user.setLastOffDate(u.getS21());
        user.setSsid(QDClient.getInstance().getLoginInfo().getSSID());
        user.setFriendConfirm(QDStringUtil.strToInt(u.getS24(), 1));
        user.setExtData1(u.getS25());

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
