/*
 * Holds two string flags for notices: whether they pop up and whether pinning is allowed.
 */
package cn.sydavo.xmgh.project.model.bean.dto;

public class NoticeSysParam {
    public String popup;//公告是否弹出
    public String stick;//发公告时是否支持置顶
}
