/*
 * Holds one office supply item: name, stock, spec, requested number and a checked flag.
 */
package cn.sydavo.xmgh.project.model.bean.dto;

public class OfficeSuppliesBean {
    public String name;
    public int stock;
    public String spec;
    public int num;
    public boolean isChecked;
}
