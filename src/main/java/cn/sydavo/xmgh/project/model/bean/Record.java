/*
 * greenDAO entity storing one key per type. @Keep stops the generator from rewriting these
 * members. id is null until insertion, when the database assigns the next autoincrement value.
 */
package cn.sydavo.xmgh.project.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 本地记录：某类型下已记下的键，如已弹出过的工作台广告
 */
@Entity
public class Record {
    @Keep
    @Id(autoincrement = true)
    public Long id;
    @Keep
    public String key;
    @Keep
    public String type;

    @Keep
    public Record() {
    }

    @Keep
    public Record(Long id, String key, String type) {
        this.id = id;
        this.key = key;
        this.type = type;
    }
}
