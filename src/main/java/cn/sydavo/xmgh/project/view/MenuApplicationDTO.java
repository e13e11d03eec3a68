/*
 * Holds menu entries in groups: single business and office entries, lists of common, personal and
 * combined applications, and process names as strings.
 */
package cn.sydavo.xmgh.project.view;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

class MenuApplicationDTO {
    public MenuBean businessBean;
    public MenuBean officeBean;
    public List<MenuBean> commonApplications;
    public List<MenuBean> myApplications;
    public List<String> myProcesses;
    public List<MenuBean> compreOfficeBeans;
    public List<MenuBean> compreBusinessBeans;
}
