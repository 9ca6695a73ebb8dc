/*
 * Search form for the ApiSeat module. It shows the "what" and "where" fields and the search button
 * according to its flags, and can also show a grid of one-tap categories. The search button
 * searches with the configured categories string and no name. A one-tap without sub-options
 * searches with its own category and name, while one with options asks the parent module to list
 * them. Every search packs the typed text and the category into a SearchField that does not use
 * location and passes it to the OnSearch listener, which setOnSearch must set before any search.
 */
package com.elnobex.app.modules.smartphone.apiseat.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.elnobex.app.R;
import com.elnobex.app.modules.smartphone.apiseat.ApiSeatModule;
import com.elnobex.app.modules.smartphone.apiseat.interfaces.OnSearch;
import com.elnobex.app.modules.smartphone.apiseat.pojo.SearchField;
import com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.ApiSeatPojo;
import com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.OneTap;
import com.elnobex.app.ui.core.library.BasePage;

import java.util.ArrayList;

public class ApiSeatSearchPage extends BasePage {
    private final ApiSeatPojo mApiPojo;
    private final boolean mShowWhere, mShowWhat, mIsOneTaps;
    private final String mCategories;
    private final ArrayList<OneTap> mOptions;
    private OnSearch mOnSearch;
    private EditText mWhat, mWhere;

    public ApiSeatSearchPage(ApiSeatModule module, Context context, ApiSeatPojo apiPojo, boolean showWhere, boolean showWhat,
                             boolean isOneTaps, String categories, ArrayList<OneTap> options) {
        super(module);
        // The context is kept from construction because the one-tap adapter in onCreateView uses
        // mContext.
        mContext = context;
        mApiPojo = apiPojo;
        mShowWhere = showWhere;
        mShowWhat = showWhat;
        mIsOneTaps = isOneTaps;
        mCategories = categories;
        mOptions = options;
    }

    public void setOnSearch(OnSearch onSearch) {
        mOnSearch = onSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = loadSettings(inflater, container.getContext()).inflate(R.layout.apiseat_search_page, container, false);
        mWhat = page.findViewById(R.id.apiseat_what);
        mWhere = page.findViewById(R.id.apiseat_where);
        mWhat.setVisibility(mShowWhat ? View.VISIBLE : View.GONE);
        mWhere.setVisibility(mShowWhere ? View.VISIBLE : View.GONE);
        View searchButton = page.findViewById(R.id.apiseat_search_button);
        // The button is shown when at least one of the two fields is shown.
        searchButton.setVisibility(mShowWhat || mShowWhere ? View.VISIBLE : View.GONE);
        searchButton.setOnClickListener(view -> search(mCategories, null));
        if (mIsOneTaps) {
            // Given options are shown in one column. Otherwise the configuration's top-level
            // oneTaps are shown in two. ArrayAdapter displays OneTap.toString, which is its name.
            ArrayList<OneTap> oneTaps = mOptions != null ? mOptions : mApiPojo.oneTaps;
            GridView grid = page.findViewById(R.id.apiseat_onetaps);
            grid.setNumColumns(mOptions != null ? 1 : 2);
            grid.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, oneTaps));
            grid.setOnItemClickListener((parent, view, position, id) -> {
                OneTap oneTap = oneTaps.get(position);
                // Null or empty options lead straight to a search for this one-tap.
                if (oneTap.options != null && !oneTap.options.isEmpty()) {
                    ((ApiSeatModule) mParent).showOneTapsList(oneTap.options);
                } else {
                    search(oneTap.category, oneTap.name);
                }
            });
        }
        return page;
    }

    /**
     * Reads both fields even when they are hidden, because a hidden EditText still yields its
     * current text.
     */
    private void search(String categoryId, String categoryName) {
        // false keeps the search from reading the device location.
        SearchField searchField = new SearchField(false);
        searchField.what = mWhat.getText().toString();
        searchField.where = mWhere.getText().toString();
        searchField.categoryId = categoryId;
        searchField.categoryName = categoryName;
        mOnSearch.onSearch(searchField);
    }
}
