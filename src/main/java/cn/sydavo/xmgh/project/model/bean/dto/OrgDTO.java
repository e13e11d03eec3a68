/*
 * Holds two lists, people and the organization tree, and can reset their selection state. Both
 * lists start empty, not null.
 */
package cn.sydavo.xmgh.project.model.bean.dto;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.OrgResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;

import java.util.ArrayList;
import java.util.List;

public class OrgDTO {
    public List<SearchNameResponse> allPersonList = new ArrayList<>();
    public List<OrgResponse> orgTreeList = new ArrayList<>();

    /**
     * Sets isSelected to false on each item held directly in the two lists. Nested entries inside
     * an OrgResponse are not reached here.
     */
    public void cleanStatus() {
        for(SearchNameResponse item : allPersonList) {
            item.isSelected = false;
        }
        for(OrgResponse item : orgTreeList) {
            item.isSelected = false;
        }
    }
}
