/*
 * Holds a reply whose newslist is a list of type and content pairs, and exposes single values
 * through getters that scan that list for the entry whose type equals a fixed label. Nine lookup
 * getters share the same scan: a null list, an empty list or no matching entry gives an empty
 * string, and otherwise the getter returns the content of the first match. msg, name, year and
 * newslist itself are plain stored fields with no checks.
 */
package com.dornezo.calender.bean;

import java.util.Iterator;
import java.util.List;

public final class DayFortuneBean2 {
    private String msg;
    private Integer name;
    private List<NewsList> newslist;
    private String year;


    /**
     * Returns the content of the entry that carries this getter's label; every lookup getter below
     * copies this loop and changes only the label.
     */
    public final String getALl() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            // The do-while checks hasNext before each call to next. When the list runs out it
            // returns the empty string, so the code after the loop runs only for a matching item.
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                // If several entries share a label, the first one in list order wins and the later
                // ones are never read.
                item = iterator.next();
            } while(!"综合指数".equals(item.getType()));
            // String.valueOf on a null content gives the text "null", not an empty string.
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    /**
     * Same scan as getALl, keyed on its own label.
     */
    public final String getColor() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                item = iterator.next();
            } while(!"幸运颜色".equals(item.getType()));
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    /**
     * Same scan as getALl, keyed on its own label.
     */
    public final String getConstellation() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                item = iterator.next();
            } while(!"贵人星座".equals(item.getType()));
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    /**
     * Same scan as getALl, keyed on its own label.
     */
    public final String getHealth() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                item = iterator.next();
            } while(!"健康指数".equals(item.getType()));
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    /**
     * Same scan as getALl, keyed on its own label.
     */
    public final String getJob() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                item = iterator.next();
            } while(!"工作指数".equals(item.getType()));
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    /**
     * Same scan as getALl, keyed on its own label.
     */
    public final String getLove() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                item = iterator.next();
            } while(!"爱情指数".equals(item.getType()));
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    /**
     * Same scan as getALl, keyed on its own label.
     */
    public final String getMoney() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                item = iterator.next();
            } while(!"财运指数".equals(item.getType()));
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    public final String getMsg() {
        return this.msg;
    }

    /**
     * Typed Integer here, unlike the String name fields of the other holders.
     */
    public final Integer getName() {
        return this.name;
    }

    /**
     * Returns the stored list itself, so changes made through it change what the lookup getters
     * find.
     */
    public final List<NewsList> getNewslist() {
        return this.newslist;
    }

    /**
     * Same scan as getALl, but it returns the content as text, not as a number.
     */
    public final String getNumber() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                item = iterator.next();
            } while(!"幸运数字".equals(item.getType()));
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    /**
     * Same scan as getALl, keyed on its own label.
     */
    public final String getSummary() {
        if(this.newslist != null) {
            Iterator<NewsList> iterator = this.newslist.iterator();
            NewsList item;
            do {
                if(!iterator.hasNext()) {
                    return "";
                }

                item = iterator.next();
            } while(!"今日概述".equals(item.getType()));
            return String.valueOf(item.getContent());
        } else {
            return "";
        }
    }

    public final String getYear() {
        return this.year;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setName(Integer name) {
        this.name = name;
    }

    public final void setNewslist(List<NewsList> newslist) {
        this.newslist = newslist;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    /**
     * A non-static inner class, so code that builds one needs an enclosing DayFortuneBean2
     * instance. type holds the label that the getters match, and content holds the value they
     * return.
     */
    public final class NewsList {
        private String content;
        private String type;

        public final String getContent() {
            return this.content;
        }

        public final String getType() {
            return this.type;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }
}
