/*
 * Holds a reply made of a numeric error_code, a reason string and a nested Result that carries
 * three strings named ji, yi and yinli. Result is a non-static inner class, so code that builds
 * one needs an enclosing OldCalendarBean instance.
 */
package com.dornezo.calender.bean;

public final class OldCalendarBean {
    /**
     * Boxed Integer, so an absent code stays null, and unboxing it then throws
     * NullPointerException.
     */
    private Integer error_code;
    private String reason;
    private OldCalendarBean.Result result;

    public final Integer getError_code() {
        return this.error_code;
    }

    public final String getReason() {
        return this.reason;
    }

    /**
     * Returns null until a Result is set, so callers check it before they read ji, yi or yinli.
     */
    public final OldCalendarBean.Result getResult() {
        return this.result;
    }

    public final void setError_code(Integer error_code) {
        this.error_code = error_code;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setResult(OldCalendarBean.Result result) {
        this.result = result;
    }

    public final class Result {
        private String ji;
        private String yi;
        private String yinli;

        public final String getJi() {
            return this.ji;
        }

        public final String getYi() {
            return this.yi;
        }

        public final String getYinli() {
            return this.yinli;
        }

        public final void setJi(String ji) {
            this.ji = ji;
        }

        public final void setYi(String yi) {
            this.yi = yi;
        }

        public final void setYinli(String yinli) {
            this.yinli = yinli;
        }
    }
}
