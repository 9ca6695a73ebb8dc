/*
 * Receives a chosen search result with its list position, its mapped item and the search
 * coordinates.
 */
package com.elnobex.app.modules.smartphone.apiseat.interfaces;

import com.elnobex.app.modules.smartphone.apiseat.pojo.seat.ResultPojo;

public interface OnItemClick {
    void onItemClick(int position, ResultPojo item, String lat, String lon);
}
