/*
 * Holds a single string id as a public field, with no behavior.
 */
package cn.sydavo.xmgh.project.view.h5;

public class DownloadFileJsonBean {

    public String id;

}
