/*
 * Mutable holder for one application search entry: an int icon value, a string icon background and
 * a name, each behind a plain getter and setter.
 */
package cn.sydavo.xmgh.project.model.bean;

public class SearchApplyModel {
    private int applyIcon;
    private String applyIconBg;
    private String applyName;

    public int getApplyIcon() {
        return applyIcon;
    }

    public void setApplyIcon(int applyIcon) {
        this.applyIcon = applyIcon;
    }

    public String getApplyIconBg() {
        return applyIconBg;
    }

    public void setApplyIconBg(String applyIconBg) {
        this.applyIconBg = applyIconBg;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }
}
