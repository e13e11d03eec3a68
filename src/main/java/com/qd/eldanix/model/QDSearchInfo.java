/*
 * Row model for the search result list: display fields (id, name, icon, subname), a time and a hit
 * count, the search category in type, the row kind in itemType, and section text for title and a
 * "more" link. QDSearchUtil fills these rows; setInfoText is the one setter with a side effect.
 */
package com.qd.eldanix.model;

/**
 * 搜索结果的一行。type 为搜索类别（101 会话、102 联系人、103 群组……），
 * itemType 为条目种类（0 个人聊天记录、1 群聊天记录、2 联系人、3 群组）。
 */
public class QDSearchInfo {

    private String id;
    private String name;
    private String icon;
    private String subname;
    private long time;
    private int type;
    private int itemType;
    private int count;
    private String title;
    private String infoText;
    private boolean more;
    private String moreText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 联系人的附加说明（部门），显示为副标题。
     */
    public void setInfoText(String infoText) {
        // infoText has no getter, so the value reaches the view through getSubname via the copy
        // below. Whichever of setInfoText and setSubname runs last decides the subtitle.
        this.infoText = infoText;
        this.subname = infoText;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }
}
