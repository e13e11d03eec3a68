/*
 * Wraps one string field, nextQ, left null unless something assigns it.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class NextQusSeqBean {
    public String nextQ;
}
