/*
 * Plain holder of menu entries grouped by section, with public fields and no logic. myProcesses
 * holds strings, not MenuBean entries.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

class MenuApplicationDTO {

    public List<MenuBean> baseServiceBeans;
    public MenuBean serviceBean;
    public List<MenuBean> myApplications;
    public List<MenuBean> commonApplications;
    public List<String> myProcesses;
    public List<MenuBean> compreServiceBeans;
    public MenuBean baseServiceBean;
    public MenuBean personalServiceBean;
    public List<MenuBean> personalServiceBeans;
}
