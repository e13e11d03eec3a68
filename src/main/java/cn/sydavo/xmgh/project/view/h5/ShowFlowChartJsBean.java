/*
 * Carries a title, an idstr and a token as public string fields.
 */
package cn.sydavo.xmgh.project.view.h5;

public class ShowFlowChartJsBean {

    public String title;
    public String idstr;
    public String token;


}
