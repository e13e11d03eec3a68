/*
 * Three string fields for workbench sections, plus five PROCESS_TYPE codes held as the strings "1"
 * to "5", so comparisons need string equality, not ints.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class WorkBenchAppBean {
    public static final String PROCESS_TYPE_TODO = "1";
    public static final String PROCESS_TYPE_APPLY = "2";
    public static final String PROCESS_TYPE_ATTENDANCE_STAT = "3";
    public static final String PROCESS_TYPE_DAILY_SCHEDULE = "4";
    public static final String PROCESS_TYPE_ATTENDANCE_REMIND = "5";

    public String commonApplications;
    public String myProcesses;
    public String myApplications;
}
