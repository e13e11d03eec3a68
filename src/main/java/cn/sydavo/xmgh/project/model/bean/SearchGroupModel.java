/*
 * A named list entry that supplies its name as the index target and reports its pinyin need as the
 * inverse of the top flag. An entry set with setTop(true) therefore returns false from
 * isNeedToPinyin. listType starts at 0.
 */
package cn.sydavo.xmgh.project.model.bean;

import cn.sydavo.xmgh.project.widget.indexbar.bean.BaseIndexPinyinBean;

public class SearchGroupModel extends BaseIndexPinyinBean {
    private String name;
    private int listType = 0;

    private boolean isTop;
    private String contain;
    private String phoneNumber;


    public SearchGroupModel(String name) {
        this.name = name;
    }

    public SearchGroupModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String getTarget() {
        return name;
    }

    /**
     * setTop and setListType return this so calls can chain, for example new
     * SearchGroupModel(name).setTop(true).setListType(1).
     */
    public SearchGroupModel setTop(boolean top) {
        isTop = top;
        return this;
    }

    public SearchGroupModel setListType(int listType) {
        this.listType = listType;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    public int getListType() {
        return listType;
    }

    public String getContain() {
        return contain;
    }

    public void setContain(String contain) {
        this.contain = contain;
    }
}
