/*
 * Carries one int, missDinnerNum, which reads 0 when never set.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

public class OrgParamBean {

    public int missDinnerNum;

}
