/*
 * Address-book entry for an indexed list. name is the index target, and an entry marked top
 * reports that it needs no pinyin conversion. Chained setters return this, so an entry can be
 * built in one expression.
 */
package cn.sydavo.xmgh.project.model.bean;

import cn.sydavo.xmgh.project.widget.indexbar.bean.BaseIndexPinyinBean;

public class AddressListBean extends BaseIndexPinyinBean {

    private String phoneNumber;
    public String orgName;
    public String organizationType;
    private boolean isTop;
    public String orgId;
    /**
     * Defaults to 0 until setListType sets it.
     */
    private int listType = 0;
    private boolean isLastItem;
    public String name;
    public boolean isSelected;
    public boolean isFirstItem;
    public String userId;

    public AddressListBean(String name) {
        this.name = name;
    }

    public AddressListBean() {
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    @Override
    public String getTarget() {
        return name;
    }

    public AddressListBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    public AddressListBean setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
        return this;
    }

    public AddressListBean setLastItem(boolean lastItem) {
        isLastItem = lastItem;
        return this;
    }

    public AddressListBean setListType(int listType) {
        this.listType = listType;
        return this;
    }

    public AddressListBean setOrgName(String orgName) {
        this.orgName = orgName;
        return this;
    }

    public AddressListBean setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Always the inverse of isTop: setTop(true) makes this return false.
        return !isTop;
    }

    public int getListType() {
        return listType;
    }

    public AddressListBean setOrgType(String organizationType) {
        this.organizationType = organizationType;
        return this;
    }
}
