/*
 * One-tap category node whose options nest sub-categories. toString gives the name that list
 * adapters display.
 */
package com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex;

import java.util.ArrayList;

public class OneTap {
    public String name, category;
    public ArrayList<OneTap> options;

    @Override
    public String toString() {
        return name;
    }
}
