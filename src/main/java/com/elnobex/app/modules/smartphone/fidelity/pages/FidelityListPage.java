/*
 * Lists elements in a ListView, using a FidelityListAdapter themed with the app's text, overlay
 * and accent colors, and forwards item taps to the parent module. The constructors only store the
 * item layout, the placeholder settings and the page id. onCreateView inflates the shared list
 * layout, sets a themed one-pixel-per-density divider, then calls updateUI, which builds a fresh
 * adapter from mElements and installs the click listener.
 */
package com.elnobex.app.modules.smartphone.fidelity.pages;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnobex.app.R;
import com.elnobex.app.modules.BaseFragment;
import com.elnobex.app.modules.smartphone.fidelity.adapter.FidelityListAdapter;
import com.elnobex.app.services.theme.TintThemeParam;
import com.elnobex.app.ui.core.library.ListPage;
import com.elnobex.app.ui.core.library.adapter.pojo.ListPojo;
import com.elnobex.app.ui.core.library.interfaces.IListPageModule;

public class FidelityListPage<T extends ListPojo> extends ListPage<ListPojo> {

    public FidelityListPage(BaseFragment parent, String pageId, int listItemLayout) {
        // Passes 0 for the placeholder image and its padding.
        this(parent, pageId, listItemLayout, 0, 0);
    }

    public FidelityListPage(BaseFragment parent, String pageId, int listItemLayout,
                            int listItemImagePlaceholder, int listItemImagePlaceholderPadding) {
        super(parent);

        this.listItemLayout = listItemLayout;
        this.listItemImagePlaceholder = listItemImagePlaceholder;
        this.listItemImagePlaceholderPadding = listItemImagePlaceholderPadding;
        this.mPageId = pageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater localInflater = null;
        mContext = container.getContext();
        if (container != null) localInflater = loadSettings(inflater, container.getContext());
        mPage = localInflater.inflate(R.layout.library_list_page, container, false);
        mWrapper = mPage.findViewById(R.id.main_container);
        mListView = mPage.findViewById(R.id.listview);

        //Setup borders
        ColorDrawable divider = new ColorDrawable(mSettings.getTintValue(mAppTint, TintThemeParam.BORDERS_COLOR));
        mListView.setDivider(divider);
        // The divider is one density-independent pixel; on a density of 2.0 it is 2 px high.
        mListView.setDividerHeight((int) (getResources().getDisplayMetrics().density * 1));

        updateUI();

        return mPage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void updateUI() {
        // A layout id of 0 means none was given, so the library's default item layout is used.
        if (listItemLayout == 0) {
            listItemLayout = R.layout.library_list_item;
        }
        // Same alpha adjustment as the detail page's countdown background; the adapter receives
        // both the plain and the adjusted app color.
        int appColorTrasp = mSettings.adjustAlpha(mAppColor, 90);
        // A new adapter is built from the current mElements on each updateUI, so calling it again
        // picks up changed elements.
        FidelityListAdapter adapter = new FidelityListAdapter(getActivity(), mSettings.getTintValue(mAppTint, TintThemeParam.TEXT_COLOR), mSettings.getTintValue(mAppTint, TintThemeParam.SECONDARY_TEXT_COLOR), mSettings.getTintValue(mAppTint, TintThemeParam.OVERLAY_TAP_COLOR), listItemLayout, mElements, listItemImagePlaceholder, listItemImagePlaceholderPadding, mAppTint, mAppColor, appColorTrasp);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The parent must implement IListPageModule; it receives this page's id, the tapped
            // item and its position.
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((IListPageModule) mParent).onItemSelected(mPageId, (ListPojo) parent.getItemAtPosition(position), position);
            }
        });
        mListView.setAdapter(adapter);
    }
}
