/*
 * Pairs an integer id with a file URL string, as public fields.
 */
package cn.sydavo.xmgh.project.view.h5;

public class PreFileJsonBean {
    public int id;
    public String fileUrl;
}
