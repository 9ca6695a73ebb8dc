/*
 * Loyalty-card module. Once settings load, it converts the "data" entry into promos and restores
 * each promo's stamp count from the module's shared preferences, keyed by promo id. It then pushes
 * the list page. Selecting an item replaces any earlier detail page, and goBack shows the cached
 * list with the closing transition. The action bar is back-style whenever the list page is hidden
 * and the base layout otherwise.
 */
package com.elnobex.app.modules.smartphone.fidelity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnobex.app.R;
import com.elnobex.app.modules.smartphone.BaseSmartphoneFragment;
import com.elnobex.app.modules.smartphone.fidelity.adapter.FidelityAdapter;
import com.elnobex.app.modules.smartphone.fidelity.pages.FidelityDetail;
import com.elnobex.app.modules.smartphone.fidelity.pages.FidelityListPage;
import com.elnobex.app.modules.smartphone.fidelity.pojo.FidelityListPojo;
import com.elnobex.app.ui.core.library.adapter.pojo.ListPojo;
import com.elnobex.app.ui.core.library.interfaces.IListPageModule;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.HashMap;

public class FidelityModule extends BaseSmartphoneFragment implements IListPageModule {
    private FidelityListPage<FidelityListPojo> mListPage;

    public FidelityModule(HashMap<String, Object> data) {
        super(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return loadSettings(inflater, container.getContext()).inflate(R.layout.module_generic, container, false);
    }

    @Override
    protected void onSettingsLoaded(HashMap<String, Object> configuration) {
        FidelityListPojo[] promos = new ObjectMapper().convertValue(configuration.get("data"), FidelityListPojo[].class);
        SharedPreferences stamps = FidelityAdapter.getPreferences(getActivity(), mId);
        for (FidelityListPojo promo : promos) {
            // A promo with no stored count starts at 0 stamps.
            promo.checked = stamps.getInt(promo.id, 0);
        }
        mListPage = new FidelityListPage<>(this, mId, 0);
        mListPage.mElements = Arrays.asList(promos);
        // Pushed without replace under "list_" plus the module id, the tag that goBack later looks
        // up.
        pushPage(mListPage, "list_" + mId);
    }

    @Override
    public void onItemSelected(String pageId, ListPojo item, int position) {
        // The detail tag is reused, so the previous detail page is removed before the new one is
        // added.
        pushPage(new FidelityDetail(this, (FidelityListPojo) item), "detail_" + mId, true);
    }

    /**
     * Returns to the list first, then refreshes it so the rows show the changed stamp counts.
     */
    public void showHighLightedList() {
        goBack();
        mListPage.updateUI();
    }

    @Override
    public void goBack() {
        setReverseAnimation();
        cachedPage("list_" + mId);
    }

    @Override
    public void setupActionbar() {
        // mListPage is set in onSettingsLoaded before the first pushPage, which is what first
        // calls this method.
        if (mListPage.isHidden()) {
            addBackActionbar(this::goBack, mTitle);
        } else {
            super.setupActionbar();
        }
    }
}
