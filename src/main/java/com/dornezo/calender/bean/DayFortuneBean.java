/*
 * Plain holder of thirteen fields: all, love, money, work, health and summary text, plus color,
 * number, name, date, datetime, QFriend and a result code. Each field has its own getter and
 * setter, and none of them checks, defaults or parses its value. Any field that is never set stays
 * null, so callers must handle missing values themselves. date and datetime both stay unparsed
 * strings.
 */
package com.dornezo.calender.bean;

public final class DayFortuneBean {
    /**
     * The field name starts with a capital Q, so a mapper that binds by field name matches only a
     * key spelled QFriend exactly, while the accessors are getQFriend and setQFriend.
     */
    private String QFriend;
    private String all;
    private String color;
    private String date;
    private String datetime;
    private String health;
    private String love;
    private String money;
    private String name;
    /**
     * Boxed Integer rather than int, so it can stay null; unboxing a null value throws
     * NullPointerException.
     */
    private Integer number;
    /**
     * Kept as a string, so any check on it compares text rather than numbers.
     */
    private String resultcode;
    private String summary;
    private String work;

    public final String getAll() {
        return this.all;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDatetime() {
        return this.datetime;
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

    /**
     * Returns null when no number has been set.
     */
    public final Integer getNumber() {
        return this.number;
    }

    public final String getQFriend() {
        return this.QFriend;
    }

    public final String getResultcode() {
        return this.resultcode;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getWork() {
        return this.work;
    }

    public final void setAll(String all) {
        this.all = all;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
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

    public final void setNumber(Integer number) {
        this.number = number;
    }

    public final void setQFriend(String qFriend) {
        this.QFriend = qFriend;
    }

    public final void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setWork(String work) {
        this.work = work;
    }
}
