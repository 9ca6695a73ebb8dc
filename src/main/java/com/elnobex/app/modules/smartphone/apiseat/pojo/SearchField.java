/*
 * Parameters of one search. aroundMe is fixed at construction, and the other fields are filled by
 * callers and read when the query URL is built.
 */
package com.elnobex.app.modules.smartphone.apiseat.pojo;

public class SearchField {
    public final boolean aroundMe;
    public String what, where, categoryName, categoryId, lat, lon, sortBy;

    public SearchField(boolean aroundMe) {
        this.aroundMe = aroundMe;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getWhere() {
        return where;
    }
}
