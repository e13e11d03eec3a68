// Stand-in for OXChart's com.openxu.cview.chart.bean.BarBean (no registry serves OXChart): one bar
// of a bar chart, its value and its label.
package com.openxu.cview.chart.bean;

public class BarBean {
    private final Number num;
    private final String name;

    public BarBean(Number num, String name) {
        this.num = num;
        this.name = name;
    }

    public Number getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
