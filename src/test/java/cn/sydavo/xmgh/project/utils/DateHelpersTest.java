/*
 * Fixes the duration strings from FormHelper and the period ranges from DateCalculateHelper
 * against fixed millisecond spans and calendar dates. Durations are built from the HOUR and DAY
 * constants; ranges start from dates parsed with FormHelper.parse and are moved with increase and
 * decrease.
 */
package cn.sydavo.xmgh.project.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * 申请单的时长计算与统计页的时间段切换
 */
@RunWith(RobolectricTestRunner.class)
public class DateHelpersTest {
    /**
     * HOUR is already a long, so 24 * HOUR stays in long arithmetic and gives 86,400,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    @Test
    public void durationsInHoursAndDays() {
        assertEquals("1.5", FormHelper.calcHourDiff(0, 90 * 60 * 1000L));
        // Here the start lies after the end. A gap of 1 day and 12 hours still gives 1.5, so the
        // order of the two instants makes no difference.
        assertEquals("1.5", FormHelper.calcDayDiffHour(DAY + 12 * HOUR, 0));
        assertEquals("2.0", FormHelper.calcDayDiffHour(0, 2 * DAY));
    }

    @Test
    public void minimumUnitRoundsUpToHalfDays() {
        long oneDayAndAFifth = DAY + DAY / 5;
        // DAY / 5 is 17,280,000 ms, so the span is 1.2 days. With true it rounds up to the next
        // half day, 1.5, while 1.7 days rounds up to 2.0 and exactly 3 days stays 3.0.
        assertEquals("1.2", FormHelper.calcDayDiffHour(0, oneDayAndAFifth, false));
        assertEquals("1.5", FormHelper.calcDayDiffHour(0, oneDayAndAFifth, true));
        assertEquals("2.0", FormHelper.calcDayDiffHour(0, DAY + DAY * 7 / 10, true));
        assertEquals("3.0", FormHelper.calcDayDiffHour(0, 3 * DAY, true));
    }

    @Test
    public void monthAndQuarterRangesFollowTheCalendar() {
        long feb10 = FormHelper.parse("yyyy-MM-dd", "2024-02-10");
        DateCalculateHelper month = new DateCalculateHelper(DateCalculateHelper.MONTH, feb10);
        // 2024 is a leap year, so the February range ends on the 29th; increase moves on by one
        // whole month.
        assertEquals("2024/02/01 - 2024/02/29", month.timeRange("yyyy/MM/dd", "-"));
        month.increase();
        assertEquals("2024/03/01 - 2024/03/31", month.timeRange("yyyy/MM/dd", "-"));

        DateCalculateHelper quarter = new DateCalculateHelper(DateCalculateHelper.QUARTER, FormHelper.parse("yyyy-MM-dd", "2024-08-15"));
        // August lies in the third quarter, July to September; decrease steps back by one whole
        // quarter.
        assertEquals("2024/07/01 - 2024/09/30", quarter.timeRange("yyyy/MM/dd", "-"));
        quarter.decrease();
        assertEquals("2024/04/01 - 2024/06/30", quarter.timeRange("yyyy/MM/dd", "-"));
    }

    @Test
    public void weekRunsMondayToSunday() {
        DateCalculateHelper week = new DateCalculateHelper(DateCalculateHelper.WEEK, FormHelper.parse("yyyy-MM-dd", "2024-05-15"));
        // 2024-05-15 is a Wednesday, so its week runs from Monday the 13th to Sunday the 19th.
        // timeRange() without arguments shows MM/dd.
        assertEquals("05/13 - 05/19", week.timeRange());
        week.increase();
        assertEquals("05/20 - 05/26", week.timeRange());
    }
}
