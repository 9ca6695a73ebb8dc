/*
 * One place from the search or detail JSON, with its coordinates, popularity and photo names.
 */
package com.elnobex.app.modules.smartphone.apiseat.pojo.seat;

import java.util.ArrayList;

public class ResultPojo {
    public String id, name, category, city, address, phone, description;
    public double lat, lon;
    public int popularity;
    public ArrayList<String> photos;
}
