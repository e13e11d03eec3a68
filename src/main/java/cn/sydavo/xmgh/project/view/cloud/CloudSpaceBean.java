/*
 * Holds one space entry: a title, the int tagRes and a spaceType string, all set by the
 * constructor.
 */
package cn.sydavo.xmgh.project.view.cloud;

class CloudSpaceBean {
    public String title;
    public int tagRes;
    public String spaceType;

    public CloudSpaceBean(String title, int tagRes, String spaceType) {
        this.title = title;
        this.tagRes = tagRes;
        this.spaceType = spaceType;
    }
}
