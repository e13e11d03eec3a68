package cn.sydavo.xmgh.project.model.bean;

import java.io.Serializable;

/**
 * 常见问题
 */
public class FAQBean implements Serializable {

    /**
     * publishTime : 2018-05-07 17:17:24
     * sort : 2
     * createName : 超级管理员
     * creater : a1
     * publisher : 3032193749805785089
     * updater : 超级管理员
     * dataCode :
     * note :
     * updateTime : 2018-05-08 17:47:58
     * id : 3318648831017492481
     * title : a02
     * publishName : 测试用户
     * updateName : 超级管理员
     * content : 蓬蓬车
     * state : 1
     * createTime : 2018-05-07 17:17:24
     */

    public String publishTime;
    /**
     * sort is held as a string. Compared as text, 10 comes before 2, so parse it before ordering
     * by it.
     */
    public String sort;
    public String createName;
    public String creater;
    public String publisher;
    public String updater;
    public String dataCode;
    public String note;
    public String updateTime;
    public String id;
    public String title;
    public String publishName;
    public String updateName;
    public String content;
    /**
     * state is a status code held as a string, for example 1 in the sample.
     */
    public String state;
    public String createTime;
}
