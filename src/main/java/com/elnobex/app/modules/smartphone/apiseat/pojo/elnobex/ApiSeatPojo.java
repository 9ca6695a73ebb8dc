/*
 * Module configuration mapped from JSON: the endpoints, which search fields to show, and the
 * one-tap category tree.
 */
package com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex;

import java.util.ArrayList;

public class ApiSeatPojo {
    public String configuration, searchEndpoint, detailEndpoint;
    public boolean showMacroCategories, showWhat, showWhere;
    public ArrayList<OneTap> oneTaps;
}
