/*
 * Mutable parameter holder with six string fields (platform, operation type, data and name, ssid
 * and client version), each read and written only through plain accessors.
 */
package com.eldanix.base.command.request.param;

/**
 * 同步通讯录分组
 */

public class QDParamsDTB {

    public static final String TAG = QDParamsDTB.class.getSimpleName();

    private String plantForm;

    /**
     * opType and optName are separate fields; setting one leaves the other unchanged.
     */
    private String  opType ;

    private String  opData ;

    private  String optName;

    private String ssid;

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPlantForm() {
        return plantForm;
    }

    public void setPlantForm(String plantForm) {
        this.plantForm = plantForm;
    }

    public String getClientVer() {
        return ClientVer;
    }

    public void setClientVer(String clientVer) {
        ClientVer = clientVer;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getOpData() {
        return opData;
    }

    public void setOpData(String opData) {
        this.opData = opData;
    }

    /**
     * Declared after the accessors, which Java allows; its capital name is why setClientVer
     * assigns it without this.
     */
    private String ClientVer;

}
