/*
 * Holds a yearly reply whose career, finance and love parts are lists of strings and whose mima
 * part is a nested YearPassword with an info string and a text list. Each list has a raw getter
 * and a Text getter that joins its lines in order, with a newline between entries. A Text getter
 * returns an empty string when its list is null or empty, or when mima or its text is null. date,
 * name, resultcode and year are plain stored strings.
 */
package com.dornezo.calender.bean;

import java.util.List;

public final class YearFortuneBean3 {
    private List<String> career;
    private String date;
    private List<String> finance;
    private List<String> love;
    private YearPassword mima;
    private String name;
    private String resultcode;
    private String year;

    public final List<String> getCareer() {
        return this.career;
    }

    /**
     * Joins career in order, with a newline between entries and none after the last. For example,
     * [a, b, c] gives a, newline, b, newline, c, and a null or empty list gives an empty string.
     */
    public final String getCareerText() {
        String text = "";
        if(this.career != null) {
            int size = this.career.size();

            for(int index = 0; index < size; ++index) {
                // String concatenation appends a null entry as the text "null".
                String line = this.career.get(index);
                text = text + line;
                // The check against the last index keeps a separator off the end, so the result
                // never has to be trimmed afterwards.
                if(index != this.career.size() - 1) {
                    text = text + "\n";
                }
            }
        }

        return text;
    }

    public final String getDate() {
        return this.date;
    }

    /**
     * Same newline join over finance; a list with one entry returns that entry with no newline.
     */
    public final String getFinanceText() {
        String text = "";
        if(this.finance != null) {
            int size = this.finance.size();

            for(int index = 0; index < size; ++index) {
                String line = this.finance.get(index);
                text = text + line;
                if(index != this.finance.size() - 1) {
                    text = text + "\n";
                }
            }
        }

        return text;
    }

    public final List<String> getFinance() {
        return this.finance;
    }

    /**
     * Same join over love. getLove returns the list itself.
     */
    public final String getLoveText() {
        String text = "";
        if(this.love != null) {
            int size = this.love.size();

            for(int index = 0; index < size; ++index) {
                String line = this.love.get(index);
                text = text + line;
                if(index != this.love.size() - 1) {
                    text = text + "\n";
                }
            }
        }

        return text;
    }

    public final List<String> getLove() {
        return this.love;
    }

    public final YearFortuneBean3.YearPassword getMima() {
        return this.mima;
    }

    /**
     * Joins mima's text list in the same way. It needs both mima and its text to be non-null and
     * otherwise returns an empty string; info is never included.
     */
    public final String getMimaText() {
        String text = "";
        if(this.mima != null) {
            if(this.mima.getText() != null) {
                int size = this.mima.getText().size();

                for(int index = 0; index < size; ++index) {
                    String line = this.mima.getText().get(index);
                    text = text + line;
                    if(index != this.mima.getText().size() - 1) {
                        text = text + "\n";
                    }
                }
            }
        }

        return text;
    }

    public final String getName() {
        return this.name;
    }

    public final String getResultcode() {
        return this.resultcode;
    }

    public final String getYear() {
        return this.year;
    }

    public final void setCareer(List<String> career) {
        this.career = career;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setFinance(List<String> finance) {
        this.finance = finance;
    }

    public final void setLove(List<String> love) {
        this.love = love;
    }

    public final void setMima(YearFortuneBean3.YearPassword mima) {
        this.mima = mima;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    /**
     * A non-static inner class, so code that builds one needs an enclosing YearFortuneBean3
     * instance; only its text list feeds getMimaText.
     */
    public final class YearPassword {
        private String info;
        private List<String> text;

        public final List<String> getText() {
            return this.text;
        }

        public final void setText(List<String> text) {
            this.text = text;
        }

        public final String getInfo() {
            return this.info;
        }

        public final void setInfo(String info) {
            this.info = info;
        }
    }
}
