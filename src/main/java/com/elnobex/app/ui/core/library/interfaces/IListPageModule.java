/*
 * Lets a module react when a list page reports the item chosen and its position.
 */
package com.elnobex.app.ui.core.library.interfaces;

import com.elnobex.app.ui.core.library.adapter.pojo.ListPojo;

public interface IListPageModule {
    void onItemSelected(String pageId, ListPojo item, int position);
}
