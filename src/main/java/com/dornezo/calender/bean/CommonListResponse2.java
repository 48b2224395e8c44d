/*
 * Carries a code, a day and a result list of T, and converts itself to and from JSON with Gson
 * through raw-typed static helpers. fromJson and toJson both describe the object to Gson as
 * CommonListResponse2<clazz> through type, so each result element maps to clazz.
 */
package com.dornezo.calender.bean;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class CommonListResponse2<T> {
    private String code;
    private String day;
    private List<T> result;

    // Generic type descriptor so Gson knows the element type of "result".
    static ParameterizedType type(final Class raw, final Type... args) {
        // With raw CommonListResponse2 and args {clazz}, the raw type and the type arguments
        // describe CommonListResponse2<clazz>; the owner type is null.
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Returns a raw CommonListResponse2, so reading result as List<T> takes an unchecked
     * assignment by the caller.
     */
    public static CommonListResponse2 fromJson(String json, Class clazz) {
        CommonListResponse2 response = new Gson()
                .fromJson(json, type(CommonListResponse2.class, clazz));
        return response;
    }

    public String getCode() {
        return code;
    }

    public String getDay() {
        return day;
    }

    public List<T> getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    /**
     * The clazz passed here should match T, because it is the element type given to Gson.
     */
    public String toJson(Class<T> clazz) {
        String response = new Gson()
                .toJson(this, type(CommonListResponse2.class, clazz));
        return response;
    }
}
