/*
 * Plain holder of eight string fields: health, job, love and money text, plus name, date, weekth
 * and a result code. Each field has a getter and setter with no checks or parsing, so any field
 * that is never set stays null. Unlike the month holder, work text is kept in job, and there is no
 * field named all.
 */
package com.dornezo.calender.bean;

public final class WeekFortuneBean {
    private String date;
    private String health;
    private String job;
    private String love;
    private String money;
    private String name;
    private String resultcode;
    /**
     * Stored as a string like the other fields; nothing here parses or checks it.
     */
    private String weekth;

    public final String getDate() {
        return this.date;
    }

    public final String getHealth() {
        return this.health;
    }

    public final String getJob() {
        return this.job;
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

    public final String getWeekth() {
        return this.weekth;
    }


    public final void setDate(String date) {
        this.date = date;
    }

    public final void setHealth(String health) {
        this.health = health;
    }

    public final void setJob(String job) {
        this.job = job;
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

    public final void setWeekth(String weekth) {
        this.weekth = weekth;
    }
}
