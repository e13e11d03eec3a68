/*
 * Three flags, filled by ClockStatisticsPresenter, that decide which statistics tabs are created.
 */
package cn.sydavo.xmgh.project.view.clock;

class ClockStatisticsDTO {

    boolean hasDailyTab;

    boolean hasWeekAndMonthTab;

    boolean hasMineTab;
}
