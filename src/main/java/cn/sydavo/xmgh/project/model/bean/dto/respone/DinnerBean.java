/*
 * Holds one meal record that Gson can read in either uppercase or camelCase JSON keys.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import com.google.gson.annotations.SerializedName;

public class DinnerBean {

    /**
     * Gson reads either the value name or the alternate name, and always writes the value name. So
     * ID is written and read as "EXTRA_ID", not "ID", and it is also read from "id".
     */
    @SerializedName(alternate = "id", value = "EXTRA_ID")
    public String ID;
    @SerializedName(alternate = "note", value = "NOTE")
    public String NOTE;
    @SerializedName(alternate = "dinnerDate", value = "DINNER_DATE")
    public String DINNER_DATE;
    @SerializedName(alternate = "dinnerType", value = "DINNER_TYPE")
    public String DINNER_TYPE;
    @SerializedName(alternate = "canteenId", value = "CANTEEN_ID")
    public String CANTEEN_ID;
    @SerializedName(alternate = "autoFillFlag", value = "AUTOFILLFLAG")
    public String AUTOFILLFLAG;
    @SerializedName(alternate = "createrId", value = "CREATER_ID")
    public String CREATER_ID;
    @SerializedName(alternate = "createrOrg", value = "CREATER_ORG")
    public String CREATER_ORG;
    /**
     * The Java field is CREATER_NAME, but the camelCase key it accepts is "createName", not
     * "createrName".
     */
    @SerializedName(alternate = "createName", value = "CREATER_NAME")
    public String CREATER_NAME;
    @SerializedName(alternate = "createTime", value = "CREATE_TIME")
    public String CREATE_TIME;
    @SerializedName(alternate = "organizationName", value = "ORGANIZATIONNAME")
    public String ORGANIZATIONNAME;
}
