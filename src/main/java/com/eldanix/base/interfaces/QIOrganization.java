/*
 * Callbacks for organization data, each delivering one server response: an organization looked up
 * by id, user details, an organization's children, the app list, the entire organization, and all
 * of its users.
 */
package com.eldanix.base.interfaces;

import com.eldanix.base.command.response.QDResponseGOI;
import com.eldanix.base.command.response.QDResponseGOM;
import com.eldanix.base.command.response.QDResponseGUI;
import com.eldanix.base.command.response.QDResponseGetApp;
import com.eldanix.base.command.response.QDResponseNTE_GAO;
import com.eldanix.base.command.response.QDResponseNTE_GOUI;

public interface QIOrganization {
    void onGetOrgByID(QDResponseGOI goi);

    void onFetchUserInfos(QDResponseGUI gui);

    void onGetChildren(QDResponseGOM gom);

    void onGetAppList(QDResponseGetApp getApp);

    void onGetEntireOrg(QDResponseNTE_GAO responseNTE_gao);

    void onGetAllOrgUsers(QDResponseNTE_GOUI responseNTE_goui);
}
