/*
 * A single search keyword, held in a public field set by the constructor.
 */
package cn.sydavo.xmgh.project.model.bean;

/**
 * 搜索历史
 */
public class SearchHistoryBean {
    public String keyword;

    public SearchHistoryBean(String keyword) {
        this.keyword = keyword;
    }
}
