/*
 * Keeps a movable date period (a single day, a Monday-based week, a month, a quarter or a year)
 * and reports its first and last instants as millis or as formatted text. The mode setters pick
 * one DateCalculator implementation and anchor it at a given time. increase and decrease then step
 * that calculator by one whole period, and every getter and formatter reads its current bounds.
 * Changing the mode discards the old calculator, so the position reached by stepping is lost and
 * the new period is built around the supplied or current time.
 */
package cn.sydavo.xmgh.project.utils;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

public class DateCalculateHelper {

    private int mode = DAY;

    /**
     * Holds the only state that stepping changes. Each setMode call replaces it wholesale, and
     * every constructor goes through setMode, so it is set before any other method runs.
     */
    private DateCalculator calculator;

    /**
     * Mode codes run from 1 to 5; setMode throws IllegalArgumentException for any other int.
     */
    public static final int DAY = 0x1;
    public static final int WEEK = 0x2;
    public static final int MONTH = 0x3;
    public static final int QUARTER = 0x4;
    public static final int YEAR = 0x5;

    /**
     * Source-only marker for int parameters and returns that should carry one of the mode codes;
     * it adds no check at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

    public DateCalculateHelper(@Mode int mode, long initTimeMills) {
        setMode(mode, initTimeMills);
    }

    /**
     * Defaults to day mode, anchored at TimeSyncUtil's current time.
     */
    public DateCalculateHelper() {
        this(DAY, TimeSyncUtil.currentTimeMillis());
    }

    public DateCalculateHelper(long initTimeMills) {
        this(DAY, initTimeMills);
    }

    /**
     * Re-anchors at the current time, not at the period being shown, so switching from a
     * stepped-back month to week mode lands on the present week.
     */
    public void setMode(@Mode int mode) {
        setMode(mode, TimeSyncUtil.currentTimeMillis());
    }

    @Mode
    public int getMode() {
        return mode;
    }

    /**
     * Builds a fresh calculator for the mode and then calls init on it, so the bounds are valid
     * before any getter or step runs.
     */
    public void setMode(@Mode int mode, long initTimeMills) {
        this.mode = mode;
        switch (mode) {
            case DAY:
                calculator = new DayCalculator();
                break;
            case WEEK:
                calculator = new WeekCalculator();
                break;
            case MONTH:
                calculator = new MonthCalculator();
                break;
            case QUARTER:
                calculator = new QuarterCalculator();
                break;
            case YEAR:
                calculator = new YearCalculator();
                break;
            default:
                throw new IllegalArgumentException();
        }
        calculator.init(initTimeMills);
    }

    public void increase() {
        calculator.increase();
    }

    public void decrease() {
        calculator.decrease();
    }

    public long getBeginTimeMills() {
        return calculator.getBeginTimeMills();
    }

    public long getEndTimeMills() {
        return calculator.getEndTimeMills();
    }

    /**
     * The default pattern gives year, month and day separated by slashes; the pattern and the
     * millis both go to FormHelper.format.
     */
    public String timeBegin() {
        return timeBegin("yyyy/MM/dd");
    }

    public String timeBegin(String pattern) {
        return FormHelper.format(pattern, getBeginTimeMills());
    }

    public String timeEnd() {
        return timeEnd("yyyy/MM/dd");
    }

    public String timeEnd(String pattern) {
        return FormHelper.format(pattern, getEndTimeMills());
    }

    /**
     * With the defaults, a month period for March reads "03/01 - 03/31"; the separator always gets
     * one space on each side.
     */
    public String timeRange() {
        return timeRange("MM/dd", "-");
    }

    public String timeRange(String format, String separator) {
        return new StringBuilder()
                .append(FormHelper.format(format, getBeginTimeMills()))
                .append(" ").append(separator).append(" ")
                .append(FormHelper.format(format, getEndTimeMills()))
                .toString();
    }

    /**
     * Contract for one period kind: init snaps to the period containing a time, increase and
     * decrease move by one whole period, and the two getters return the first and last day of it.
     * Each implementation keeps its own Calendar objects from TimeSyncUtil.getCalendar.
     */
    interface DateCalculator {
        void init(long initTimeMills);

        void increase();

        void decrease();

        long getBeginTimeMills();

        long getEndTimeMills();
    }

    /**
     * A day period keeps a single calendar, so begin and end return the same instant: the init
     * time shifted by whole days, with its time of day kept.
     */
    class DayCalculator implements DateCalculator {

        private Calendar calendar = TimeSyncUtil.getCalendar();

        @Override
        public void init(long initTimeMills) {
            calendar.setTimeInMillis(initTimeMills);
        }

        @Override
        public void increase() {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        @Override
        public void decrease() {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public long getBeginTimeMills() {
            return calendar.getTimeInMillis();
        }

        @Override
        public long getEndTimeMills() {
            return calendar.getTimeInMillis();
        }
    }

    class WeekCalculator implements DateCalculator {

        private Calendar beginCalendar = TimeSyncUtil.getCalendar();
        private Calendar endCalendar = TimeSyncUtil.getCalendar();

        @Override
        public void init(long initTimeMills) {
            beginCalendar.setTimeInMillis(initTimeMills);
            // 获得本周星期一日期
            // Moves to Monday within the current calendar week. Which week that is follows the
            // calendar's first-day-of-week setting.
            beginCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // The end is copied from the already moved begin and pushed six days, giving Monday
            // through Sunday.
            endCalendar.setTimeInMillis(beginCalendar.getTimeInMillis());
            endCalendar.add(Calendar.DAY_OF_MONTH, 6);
        }

        @Override
        public void increase() {
            // Both bounds move together by seven days, because add with WEEK_OF_MONTH shifts by
            // whole weeks, so the six-day gap stays fixed.
            beginCalendar.add(Calendar.WEEK_OF_MONTH, 1);
            endCalendar.add(Calendar.WEEK_OF_MONTH, 1);
        }

        @Override
        public void decrease() {
            beginCalendar.add(Calendar.WEEK_OF_MONTH, -1);
            endCalendar.add(Calendar.WEEK_OF_MONTH, -1);
        }

        @Override
        public long getBeginTimeMills() {
            return beginCalendar.getTimeInMillis();
        }

        @Override
        public long getEndTimeMills() {
            return endCalendar.getTimeInMillis();
        }
    }

    /**
     * Month period: begin is day 1 of the month holding the init time, with its time of day kept;
     * end is the last day of that month.
     */
    class MonthCalculator implements DateCalculator {

        private Calendar beginCalendar = TimeSyncUtil.getCalendar();
        private Calendar endCalendar = TimeSyncUtil.getCalendar();

        @Override
        public void init(long initTimeMills) {
            beginCalendar.setTimeInMillis(initTimeMills);
            // 获取本月第一天日期
            beginCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // The end is begin plus one month minus one day; for a time on April 15, begin becomes
            // April 1, then the end goes to May 1 and back to April 30.
            endCalendar.setTimeInMillis(beginCalendar.getTimeInMillis());
            endCalendar.add(Calendar.MONTH, 1);
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public void increase() {
            // Begin stays on day 1 after adding a month. The end is rebuilt from begin rather than
            // shifted, because shifting would clamp: January 31 plus one month gives the end of
            // February, and that plus one month gives March 28 or 29 instead of 31.
            beginCalendar.add(Calendar.MONTH, 1);
            endCalendar.setTimeInMillis(beginCalendar.getTimeInMillis());
            endCalendar.add(Calendar.MONTH, 1);
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public void decrease() {
            // Same rebuild as increase, one month back.
            beginCalendar.add(Calendar.MONTH, -1);
            endCalendar.setTimeInMillis(beginCalendar.getTimeInMillis());
            endCalendar.add(Calendar.MONTH, 1);
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public long getBeginTimeMills() {
            return beginCalendar.getTimeInMillis();
        }

        @Override
        public long getEndTimeMills() {
            return endCalendar.getTimeInMillis();
        }
    }

    /**
     * Quarter period over calendar quarters starting in January, April, July and October. Begin is
     * the first day of the quarter's first month, and end is the last day of its third month.
     */
    class QuarterCalculator implements DateCalculator {

        private Calendar beginCalendar = TimeSyncUtil.getCalendar();
        private Calendar endCalendar = TimeSyncUtil.getCalendar();

        @Override
        public void init(long initTimeMills) {
            beginCalendar.setTimeInMillis(initTimeMills);
            // 获取季的第1个月
            beginCalendar.set(Calendar.MONTH, calcQuarterMonthBegin(initTimeMills));
            beginCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // Example: for a time in August (month index 7), calcQuarterMonthBegin returns 6, so
            // begin is July 1 and the end goes to October 1 and back one day to September 30.
            endCalendar.setTimeInMillis(beginCalendar.getTimeInMillis());
            endCalendar.add(Calendar.MONTH, 3);
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public void increase() {
            // Moving by three months keeps begin on the first day of a quarter's first month; the
            // end is rebuilt from begin for the same clamping reason as in the month period.
            beginCalendar.add(Calendar.MONTH, 3);
            endCalendar.setTimeInMillis(beginCalendar.getTimeInMillis());
            endCalendar.add(Calendar.MONTH, 3);
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public void decrease() {
            beginCalendar.add(Calendar.MONTH, -3);
            endCalendar.setTimeInMillis(beginCalendar.getTimeInMillis());
            endCalendar.add(Calendar.MONTH, 3);
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public long getBeginTimeMills() {
            return beginCalendar.getTimeInMillis();
        }

        @Override
        public long getEndTimeMills() {
            return endCalendar.getTimeInMillis();
        }

        /**
         * Maps a zero-based month index (January is 0) to the first month index of its quarter:
         * 0–2 give 0, 3–5 give 3, 6–8 give 6, and anything else gives 9. It reads the month
         * through its own calendar, separate from beginCalendar.
         */
        private int calcQuarterMonthBegin(long timeMills) {
            Calendar calendar = TimeSyncUtil.getCalendar();
            calendar.setTimeInMillis(timeMills);
            int iMonth = calendar.get(Calendar.MONTH);

            if (iMonth >= 0 && iMonth <= 2) { //第一季度
                return 0;
            } else if (iMonth >= 3 && iMonth <= 5) { //第二季度
                return 3;
            } else if (iMonth >= 6 && iMonth <= 8) { //第三季度
                return 6;
            } else { //第四季度
                return 9;
            }
        }
    }

    /**
     * Year period: begin is January 1 of the init time's year, and end is December 31 of that
     * year.
     */
    class YearCalculator implements DateCalculator {

        private Calendar beginCalendar = TimeSyncUtil.getCalendar();
        private Calendar endCalendar = TimeSyncUtil.getCalendar();

        @Override
        public void init(long initTimeMills) {
            beginCalendar.setTimeInMillis(initTimeMills);
            // 获取年的第1个月1号
            beginCalendar.set(beginCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1);

            // 获取下一年的第1天
            endCalendar.set((beginCalendar.get(Calendar.YEAR)) + 1, Calendar.JANUARY, 1);
            // 获取年的第12个月的最后1天
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public void increase() {
            // Adding a year to January 1 stays on January 1. The end is set to January 1 of the
            // following year and moved back one day, landing on December 31 of the begin year. The
            // three-argument set changes only year, month and day, so each calendar keeps its own
            // previous time of day.
            beginCalendar.add(Calendar.YEAR, 1);
            endCalendar.set((beginCalendar.get(Calendar.YEAR)) + 1, Calendar.JANUARY, 1);
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public void decrease() {
            beginCalendar.add(Calendar.YEAR, -1);
            endCalendar.set((beginCalendar.get(Calendar.YEAR)) + 1, Calendar.JANUARY, 1);
            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        @Override
        public long getBeginTimeMills() {
            return beginCalendar.getTimeInMillis();
        }

        @Override
        public long getEndTimeMills() {
            return endCalendar.getTimeInMillis();
        }
    }
}
