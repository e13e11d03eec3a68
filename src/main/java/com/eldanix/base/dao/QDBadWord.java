/*
 * Plain entity that holds one word entry with a string type and a numeric level. It has a
 * no-argument constructor, an all-fields constructor and getter/setter pairs, and checks no value.
 */
package com.eldanix.base.dao;

/**
 * 敏感词表
 */
public class QDBadWord {

    /**
     * A boxed Long, so the id can be null. level is a primitive int and is 0 after the no-argument
     * constructor.
     */
    private Long id;
    private String type;
    private String word;
    private int level;

    public QDBadWord(Long id, String type, String word, int level) {
        this.id = id;
        this.type = type;
        this.word = word;
        this.level = level;
    }

    public QDBadWord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
