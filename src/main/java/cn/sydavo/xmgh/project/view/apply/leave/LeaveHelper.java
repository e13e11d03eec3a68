/*
 * Maps a leave category name to the form activity for it in two steps. The name is first turned
 * into the numeric id shown in the block comment, and the id then selects the class. Only ids 0, 1
 * and 2 have their own form activities. Every other result uses CommonLeaveFormActivity.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;

public class LeaveHelper {
    /**
     * Throwing here blocks instances even when the constructor is reached through reflection.
     */
    private LeaveHelper() {
        throw new IllegalAccessError();
    }

    /*
    哺乳假(0)
    调休假(加班)(1)
    调休假(值班)(2)
    产假(3)
    年假(4)
    婚假(5)
    事假(6)
    陪产假(7)
    父母探亲假(8)
    配偶探亲假(9)
    丧假(10)
    病假(11)
    工伤假(12)
    独生子女护理假(13)
    其他假(14)
    * */

    /**
     * Maps a leave category name to the form activity that handles it.
     */
    public static Class<? extends LeaveFormActivity> getLeaveFormActivity(String leaveType) {
        // Stays -1 for any name not matched below, and that value falls into the default branch of
        // the second switch.
        int leaveTypeId = -1;
        // A Java switch on a String throws NullPointerException for a null leaveType. Matching is
        // exact: for example "年假" becomes 4, which then falls through to CommonLeaveFormActivity.
        switch (leaveType) {
            case "调休假(加班)":
                leaveTypeId = 1;
                break;
            case "调休假(值班)":
                leaveTypeId = 2;
                break;
            case "产假":
                leaveTypeId = 3;
                break;
            case "年假":
                leaveTypeId = 4;
                break;
            case "婚假":
                leaveTypeId = 5;
                break;
            case "事假":
                leaveTypeId = 6;
                break;
            case "陪产假":
                leaveTypeId = 7;
                break;
            case "父母探亲假":
                leaveTypeId = 8;
                break;
            case "配偶探亲假":
                leaveTypeId = 9;
                break;
            case "丧假":
                leaveTypeId = 10;
                break;
            case "病假":
                leaveTypeId = 11;
                break;
            case "工伤假":
                leaveTypeId = 12;
                break;
            case "独生子女护理假":
                leaveTypeId = 13;
                break;
            case "其他假":
                leaveTypeId = 14;
                break;
            case "哺乳假":
                leaveTypeId = 0;
                break;

        }
        // Ids 3 to 14 and unknown names (-1) all reach the same default return.
        switch (leaveTypeId){
            case 0:
                return LactationLeaveFormActivity.class;
            case 1:
                return OvertimeLeaveFormActivity.class;
            case 2:
                return DutyLeaveFormActivity.class;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            default:
                return CommonLeaveFormActivity.class;

        }
    }
}
