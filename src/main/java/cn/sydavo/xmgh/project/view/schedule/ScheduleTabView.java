/*
 * Lets a caller pass a chosen year, month and day to an implementer.
 */
package cn.sydavo.xmgh.project.view.schedule;

public interface ScheduleTabView {
    void specifiedDate(int year, int month, int day);
}
