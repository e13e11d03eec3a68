/*
 * Pairs a display key with a value in public, mutable fields.
 */
package cn.sydavo.xmgh.project.model.bean;

/**
 * 字典项：显示名与取值
 */
public class DictBean {
    public String key;
    public String value;

    public DictBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
