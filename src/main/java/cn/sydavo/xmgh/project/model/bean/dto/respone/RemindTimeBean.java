/*
 * Groups four lists of reminder times; each Time pairs a timeCN string with a time string.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.util.List;

public class RemindTimeBean {
    public List<Time> preStartWork;
    public List<Time> postStartWork;
    public List<Time> preStartOvertime;
    public List<Time> postStartOvertime;

    public static class Time {
        public String timeCN;
        public String time;
    }
}
