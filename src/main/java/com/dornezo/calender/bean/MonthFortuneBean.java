/*
 * Plain holder of eight string fields: all, health, love, money and work text, plus name, date and
 * a result code. Each field has a getter and setter with no checks, so any field that is never set
 * stays null. Unlike DayFortuneBean, it has no color, number, summary or datetime fields, and its
 * date stays an unparsed string.
 */
package com.dornezo.calender.bean;

public final class MonthFortuneBean {
    private String all;
    private String date;
    private String health;
    private String love;
    private String money;
    private String name;
    /**
     * Kept as a string, so any check on it compares text rather than numbers.
     */
    private String resultcode;
    private String work;

    public final String getAll() {
        return this.all;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getHealth() {
        return this.health;
    }

    public final String getLove() {
        return this.love;
    }

    public final String getMoney() {
        return this.money;
    }

    public final String getName() {
        return this.name;
    }

    public final String getResultcode() {
        return this.resultcode;
    }

    public final String getWork() {
        return this.work;
    }


    public final void setAll(String all) {
        this.all = all;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setHealth(String health) {
        this.health = health;
    }

    public final void setLove(String love) {
        this.love = love;
    }

    public final void setMoney(String money) {
        this.money = money;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public final void setWork(String work) {
        this.work = work;
    }

}
