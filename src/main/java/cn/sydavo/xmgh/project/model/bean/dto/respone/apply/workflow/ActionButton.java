/*
 * Describes one button as public String fields read by Gson. The three annotated fields accept
 * either a capitalised or a lower-case key.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow;

import com.google.gson.annotations.SerializedName;

public class ActionButton {

    /**
     * Unannotated, so Type, BeforeFn, ExcuteFn and Showpower match only their exact capitalised
     * names.
     */
    public String Type;
    @SerializedName(value = "ActionName", alternate = "actionName")
    public String ActionName;
    @SerializedName(value = "ButtonName", alternate = "buttonName")
    public String ButtonName;
    public String BeforeFn;
    public String ExcuteFn;
    public String Showpower;
    /**
     * Kept as text, so sorting on it directly would be by characters, putting "10" before "2".
     */
    @SerializedName(value = "OrderNum", alternate = "orderNum")
    public String OrderNum;

}
