/*
 * Workflow document states, each with a display label and a hex color string. Running is the only
 * constant.
 */
package cn.sydavo.xmgh.project.model.bean.dto;

/**
 * 工作流的单据状态
 */
public enum WorkFlowStatus {
    Running("审核中", "#1384FF");

    public String name;
    public String color;//显示的颜色

    WorkFlowStatus(String name, String color) {
        this.name = name;
        this.color = color;
    }

}
