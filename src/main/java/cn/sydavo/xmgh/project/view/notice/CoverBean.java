/*
 * Plain holder for an id and an HTTP path string, with no logic.
 */
package cn.sydavo.xmgh.project.view.notice;

class CoverBean {
    public String id;
    public String httpPath;
}
