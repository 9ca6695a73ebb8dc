/*
 * Receives the SearchField built when the user starts a search.
 */
package com.elnobex.app.modules.smartphone.apiseat.interfaces;

import com.elnobex.app.modules.smartphone.apiseat.pojo.SearchField;

public interface OnSearch {
    void onSearch(SearchField searchField);
}
