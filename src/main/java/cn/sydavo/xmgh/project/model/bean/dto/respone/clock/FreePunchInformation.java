/*
 * Plain holder of nine string fields with no logic; locationX and locationY are also kept as
 * strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

/**
 * @desc 自由打卡列表
 */
public class FreePunchInformation {

    public String id;
    public String userId;
    public String typeOnOff;
    public String locationName;
    public String wifi;
    public String attendanceTime;
    public String locationX;
    public String locationY;
    public String isRefresh;
}
