/*
 * A mutable pair of a day label and a selected flag; the constructor sets both, and the setters
 * change them later without any checks.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 重复设置里的一天：名称和是否选中
 */
public class WeekModle {

    private String week;
    private boolean select;

    public WeekModle(String week, boolean select) {
        this.week = week;
        this.select = select;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
