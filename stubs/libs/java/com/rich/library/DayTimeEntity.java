// Stand-in for the calendar range picker's com.rich.library.DayTimeEntity (no registry serves it):
// a day; month counts from 0, as java.util.Calendar's does.
package com.rich.library;

public class DayTimeEntity {
    public int year;
    public int month;
    public int day;

    public DayTimeEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
