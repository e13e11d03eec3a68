/*
 * Holds the index tag and pinyin sort key for one list entry, with the text to convert supplied by
 * the subclass through getTarget. Both setters return this so calls can be chained, and the tag
 * also serves as the sticky header text.
 */
package cn.sydavo.xmgh.project.widget.indexbar.bean;

/**
 * 索引栏数据：getTarget 为参与拼音排序的文字；
 * baseIndexTag 为所属索引（A-Z、#，或不转拼音时自行设置的标签），baseIndexPinyin 为排序用的拼音
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;
    private String baseIndexPinyin;

    public abstract String getTarget();

    /**
     * 返回 false 时保留自行设置的索引标签，并排在转拼音的数据之前
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /**
     * 悬停标题显示的文字
     */
    public String getSuspensionTag() {
        // Headers split wherever neighbouring items return different values here.
        return baseIndexTag;
    }

    /**
     * 是否显示悬停标题
     */
    public boolean isShowSuspension() {
        return true;
    }
}
