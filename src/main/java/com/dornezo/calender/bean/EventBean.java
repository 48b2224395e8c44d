/*
 * Holds an event's date and title as plain strings, each read and written through a getter and
 * setter with no checks.
 */
package com.dornezo.calender.bean;

public final class EventBean {
    private String date;
    private String title;

    public final String getDate() {
        return this.date;
    }

    public final String getTitle() {
        return this.title;
    }


    public final void setDate(String date) {
        this.date = date;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

}
