/*
 * Carries one search result made of the matching menus and the message search response together.
 */
package cn.sydavo.xmgh.project.view.workbench;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.WorkBenchSearchResponse;

import java.util.List;

class SearchResultDTO {
    public List<MenuBean> menuBeans;
    public WorkBenchSearchResponse msg;
}
