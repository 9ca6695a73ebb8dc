/*
 * Abstract page that holds a list view, its surrounding views, the item layout settings and the
 * elements to show. Each subclass supplies updateUI to redraw.
 */
package com.elnobex.app.ui.core.library;

import android.view.View;
import android.widget.ListView;

import com.elnobex.app.modules.BaseFragment;

import java.util.List;

public abstract class ListPage<T> extends BasePage {
    protected int listItemLayout, listItemImagePlaceholder, listItemImagePlaceholderPadding;
    protected String mPageId;
    protected View mPage, mWrapper;
    protected ListView mListView;
    public List<T> mElements;

    public ListPage(BaseFragment parent) {
        super(parent);
    }

    /**
     * Each subclass redraws its views from the current state here.
     */
    public abstract void updateUI();
}
