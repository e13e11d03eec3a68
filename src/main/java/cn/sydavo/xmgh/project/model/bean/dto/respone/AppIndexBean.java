/*
 * Holds a single int app index value.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class AppIndexBean {
    public int appIndex;
}
