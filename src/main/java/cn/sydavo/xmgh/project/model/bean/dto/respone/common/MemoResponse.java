/*
 * Holds a single memo text returned by the server.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.common;

/**
 * @desc: 纪要信息
 */
public class MemoResponse {

    public String content;
}
