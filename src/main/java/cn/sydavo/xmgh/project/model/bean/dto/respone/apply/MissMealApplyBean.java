/*
 * Declares no fields or methods, so every instance carries no data.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

public class MissMealApplyBean {
}
