/*
 * Implemented by a module that can open an image slider at a given photo and keep a numeric
 * current-page marker.
 */
package com.elnobex.app.modules.smartphone.apiseat.interfaces;

import java.util.ArrayList;

public interface IArrayListZoomModule {
    void openSliderActivity(ArrayList<String> imageUrls, int position, String title);

    void setCurrentPage(int currentPage);

    int getCurrentPage();
}
