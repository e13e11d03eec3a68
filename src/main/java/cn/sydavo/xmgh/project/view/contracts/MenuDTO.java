/*
 * Pairs two MenuBean values in package-visible fields, with no behavior.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

class MenuDTO {

    MenuBean addGroupMenuBean;
    MenuBean deleteGroupMenuBean;

}
