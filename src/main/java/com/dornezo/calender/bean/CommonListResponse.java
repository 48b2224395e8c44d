/*
 * Holds a list reply made of a code string, a day string and a result list of T, and turns it into
 * JSON and back with Gson. Both directions build a ParameterizedType for CommonListResponse<clazz>
 * through Companion.type, so Gson reads and writes result with the given element class rather than
 * an untyped list. The static fromJson forwards to the single Companion instance, which holds no
 * state.
 */
package com.dornezo.calender.bean;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class CommonListResponse<T> {
    public static final Companion Companion = new Companion();
    private String code;
    private String day;
    /**
     * The wildcard lets setResult take a list of any subtype of T; getResult casts it back to
     * List<T> without a check.
     */
    private List<? extends T> result;

    public static final CommonListResponse<?> fromJson(String json, Class<?> clazz) {
        return Companion.fromJson(json, clazz);
    }

    public final String getCode() {
        return code;
    }

    public final String getDay() {
        return day;
    }

    @SuppressWarnings("unchecked")
    public final List<T> getResult() {
        return (List<T>) result;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final void setResult(List<? extends T> result) {
        this.result = result;
    }

    /**
     * Uses the same descriptor as fromJson, with clazz as the element type, so the caller must
     * pass the class that matches T.
     */
    public final String toJson(Class<T> clazz) {
        return new Gson()
                .toJson(this, Companion.type(CommonListResponse.class, clazz));
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The result is typed only as CommonListResponse<?>, so callers who want typed elements
         * cast it themselves.
         */
        public final CommonListResponse<?> fromJson(String json, Class<?> clazz) {
            return new Gson()
                    .fromJson(json, type(CommonListResponse.class, clazz));
        }

        // Generic type descriptor so Gson knows the element type of "result".
        public final ParameterizedType type(final Class<?> raw, final Type... args) {
            // For raw CommonListResponse and args {clazz}, the raw type and type arguments
            // describe CommonListResponse<clazz>; the owner type is null.
            return new ParameterizedType() {
                @Override
                public Type[] getActualTypeArguments() {
                    return args;
                }

                @Override
                public Type getOwnerType() {
                    return null;
                }

                @Override
                public Type getRawType() {
                    return raw;
                }
            };
        }
    }
}
