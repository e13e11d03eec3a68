/*
 * Holds one selectable option as a title, a value and a selected flag, with a toString that prints
 * all three.
 */
package cn.sydavo.xmgh.project.model.bean.dto;

public class MultipleChoiceModel {
    /**
     * The "test" default is never seen through this class, because its only constructor always
     * assigns title.
     */
    public String title = "test";
    public String value;
    public boolean isSelected;

    public MultipleChoiceModel(String title, String value, boolean isSelected) {
        this.title = title;
        this.value = value;
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return "MultipleChoiceModel{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
