/*
 * Runs the Apiseat search module as a fragment that steps through several pages while keeping its
 * own navigation history. onSettingsLoaded turns the configuration's "data" map into an
 * ApiSeatPojo and opens the first page: a search page, a one-taps grid or a tabs page. Each show
 * method appends a page number to mPagesHistory and then either builds a page and pushes it under
 * a tag or reuses the page cachedPage finds under that tag. Search callbacks go to the tabs page,
 * and an item click opens the detail page. goBack pops the history, re-shows the cached page for
 * the new top entry and rebuilds the action bar for whichever page is current.
 */
package com.elnobex.app.modules.smartphone.apiseat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnobex.app.R;
import com.elnobex.app.modules.BaseFragment;
import com.elnobex.app.modules.smartphone.BaseSmartphoneFragment;
import com.elnobex.app.modules.smartphone.apiseat.activity.ZoomActivity;
import com.elnobex.app.modules.smartphone.apiseat.interfaces.IArrayListZoomModule;
import com.elnobex.app.modules.smartphone.apiseat.interfaces.OnItemClick;
import com.elnobex.app.modules.smartphone.apiseat.interfaces.OnSearch;
import com.elnobex.app.modules.smartphone.apiseat.pages.ApiSeatDetailPage;
import com.elnobex.app.modules.smartphone.apiseat.pages.ApiSeatSearchPage;
import com.elnobex.app.modules.smartphone.apiseat.pages.ApiSeatTabsPage;
import com.elnobex.app.modules.smartphone.apiseat.pojo.SearchField;
import com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.ApiSeatConverter;
import com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.ApiSeatPojo;
import com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.OneTap;
import com.elnobex.app.modules.smartphone.apiseat.pojo.seat.ResultPojo;
import com.elnobex.app.services.events.OpenDrawerEvent;
import com.elnobex.app.services.events.actionbar.ChangeActionbarLayout;
import com.elnobex.app.ui.core.library.ImageDetailPage;
import com.elnobex.app.ui.core.library.maps.TrackPage;
import com.elnobex.app.ui.core.library.maps.views.MapWrapper;
import com.elnobex.app.utils.DialogUtils;
import com.elnobex.app.utils.GenericListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import roboguice.util.Ln;

/**
 * Serves as the listener for item clicks, searches and image zoom requests raised by its own
 * pages, so those pages call back into this fragment.
 */
public class ApiSeatModule extends BaseSmartphoneFragment implements OnItemClick, IArrayListZoomModule, OnSearch {
    /**
     * Filled from the configuration's "name" entry and used as the title on the tabs page and on
     * back-button bars.
     */
    protected String mModuleName;

    /**
     * History entries hold these ordinals (TABS 0 through ZOOM_PHOTO 4), or the raw numbers 101,
     * 102, 104 and 105 that setupActionbar and goBack also check for.
     */
    public enum Pages {
        TABS,
        SEARCH,
        ONE_TAPS_GRID,
        ONE_TAPS_LIST,
        ZOOM_PHOTO
    }

    /**
     * Taken from the container in onCreateView and later used to build pages, dialogs and the zoom
     * intent.
     */
    private Context mContext;
    protected View mModuleview;

    protected ApiSeatTabsPage mTabsPage;
    protected ApiSeatSearchPage mOneTapsGrid, mSearchPage, mOneTapsList;
    protected ImageDetailPage mImgDetail;
    protected ResultPojo mCurrentItem;
    /**
     * Works as a stack whose last element is the current page; the show methods avoid adding the
     * same page twice in a row.
     */
    protected List<Integer> mPagesHistory;
    private ApiSeatPojo mApiPojo;

    private String mLat, mLon, mDetailModeAppId, mDetailModeAppName;
    /**
     * Set only on the path that opens the tabs page first; setupApiTabPageActionBar then gives the
     * tabs bar a drawer or plain layout instead of a back button.
     */
    private boolean mIsTabFirst;

    private String mCategoryName, mLaunchFromId, mLaunchFromType;
    private String mLaunchFromOverrideTitle;
    /**
     * Holds the last search so the sort dialog can change its sortBy and run it again.
     */
    private SearchField mCurrentSearchField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hands the module's data map to the base fragment.
     */
    public ApiSeatModule(HashMap<String, Object> data) {
        super(data);
    }

    @Override
    public View onCreateView(final LayoutInflater inflator, final ViewGroup container, final Bundle savedInstanceState) {

        mContext = container.getContext();
        if (container != null) {
            loadSettings(inflator, mContext);
        }

        // Inflates through a Holo Light themed context, so the module layout gets that theme
        // whatever the activity's theme is.
        LayoutInflater topInflator = (LayoutInflater) new ContextThemeWrapper(container.getContext(), android.R.style.Theme_Holo_Light).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false: the view is returned and the container attaches it.
        mModuleview = topInflator.inflate(R.layout.module_generic, container, false);
        mModuleview.setBackgroundResource(R.color.white);

        // A new, empty history is made each time the view is created; every show method and goBack
        // needs it to exist.
        mPagesHistory = new LinkedList<>();

        return mModuleview;
    }

    /**
     * Called when settings are loaded
     *
     * @param {Map} configuration
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onSettingsLoaded(HashMap<String, Object> configuration) {
        // Unchecked cast: a "data" entry that is not a map fails here with ClassCastException.
        HashMap<String, Object> apiseat = (HashMap<String, Object>) configuration.get("data");
        mModuleName = (String) configuration.get("name");
        mApiPojo = ApiSeatConverter.fromJsonToPojo(apiseat);
        // Only the non-"in_app" path starts on the tabs page and sets mIsTabFirst. That flag later
        // gives the tabs actionbar a drawer or plain layout instead of a back button.
        if ("in_app".equals(mApiPojo.configuration)) {
            // Inside "in_app", showMacroCategories chooses between the search page (no categories)
            // and the one-taps grid.
            if (mApiPojo.showMacroCategories) {
                //go to search
                showSearchPage(mApiPojo.showWhat, mApiPojo.showWhere, null);

            } else {
                //go to one taps grid
                showOneTapsGrid(mApiPojo.showWhat, mApiPojo.showWhere);
            }

        } else {
            //go tabs page
            mIsTabFirst = true;
            showTabsPage(new SearchField(true));
        }
    }

    @Override
    public void setCurrentPage(int currentPage) {
        // Appends with no duplicate check; the show methods check before calling it.
        mPagesHistory.add(currentPage);
    }

    @Override
    public int getCurrentPage() {
        if (mPagesHistory != null && mPagesHistory.size() > 0) {
            return mPagesHistory.get(mPagesHistory.size() - 1);
        } else {
            // Integer.MIN_VALUE stands for an empty history; it matches no page, so setupActionbar
            // then falls through to the base action bar.
            return Integer.MIN_VALUE;
        }
    }

    /**
     * @return True if both the detail mode app id and app name are set
     */
    private boolean isInDetailMode() {
        return mDetailModeAppId != null && mDetailModeAppName != null;
    }

    /**
     * @param {SearchField} searchField, search parameters to show
     */
    protected void showTabsPage(SearchField searchField) {
        // Adds TABS only when it is not already on top: history [1] becomes [1, 0], while [0]
        // stays [0].
        if (!(mPagesHistory.size() > 0 && getCurrentPage() == Pages.TABS.ordinal())) {
            setCurrentPage(Pages.TABS.ordinal());
        }
        // If cachedPage finds a page under this tag, the existing mTabsPage gets the new search;
        // otherwise a page is built and pushed under the same tag that goBack uses.
        if (!cachedPage("tabs_" + mId)) {
            mTabsPage = new ApiSeatTabsPage(this, mApiPojo, searchField, mModuleName);
            mTabsPage.setOnItemClick(this);
            pushPage(mTabsPage, "tabs_" + mId);
        }else{
            mTabsPage.updateSearch(searchField);
        }
    }

    /**
     * @param {Boolean} showWhat, true if it shows "what" search field
     * @param {Boolean} showWhere, true if it shows "where" search field
     */
    protected void showOneTapsGrid(boolean showWhat, boolean showWhere) {
        if (!(mPagesHistory.size() > 0 && getCurrentPage() == Pages.ONE_TAPS_GRID.ordinal())) {
            setCurrentPage(Pages.ONE_TAPS_GRID.ordinal());
        }
        // A cached grid is re-shown as it was, with no update, so new showWhat and showWhere
        // values are ignored.
        if (!cachedPage("onetaps_grid_" + mId)) {
            mOneTapsGrid = new ApiSeatSearchPage(this, mContext, mApiPojo, showWhere, showWhat, true, null, null);
            mOneTapsGrid.setOnSearch(this);
            pushPage(mOneTapsGrid, "onetaps_grid_" + mId);
        }
    }

    /**
     * @param {ArrayList} options, one taps to list
     */
    public void showOneTapsList(ArrayList<OneTap> options) {
        if (!(mPagesHistory.size() > 0 && getCurrentPage() == Pages.ONE_TAPS_LIST.ordinal())) {
            setCurrentPage(Pages.ONE_TAPS_LIST.ordinal());
        }
        // Unlike the other pages, it skips the cache check and builds a new list page from the
        // given options on every call.
        mOneTapsList = new ApiSeatSearchPage(this, mContext, mApiPojo, false, false, true, null, options);
        mOneTapsList.setOnSearch(this);
        pushPage(mOneTapsList, "onetaps_list_" + mId, true);
    }

    /**
     * @param {Boolean} showWhat, true if it shows "what" search field
     * @param {Boolean} showWhere, true if it shows "where" search field
     * @param {String} categories, null if it is search
     */
    public void showSearchPage(boolean showWhat, boolean showWhere, String categories) {
        if (!(mPagesHistory.size() > 0 && getCurrentPage() == Pages.SEARCH.ordinal())) {
            setCurrentPage(Pages.SEARCH.ordinal());
        }
        if (!cachedPage("search_" + mId)) {
            // Passes false where the grid passes true, and forwards the categories string.
            mSearchPage = new ApiSeatSearchPage(this, mContext, mApiPojo, showWhere, showWhat, false, categories, null);

            mSearchPage.setOnSearch(this);
            pushPage(mSearchPage, "search_" + mId);
        }
    }

    /**
     * Show detail page
     *
     * @param position
     */
    protected void showDetailPage(int position) {
        // Reads the item and coordinates that onItemClick stored just before, then rebuilds the
        // action bar for the page now current.
        ApiSeatDetailPage.showPage(this, position, mCurrentItem, mLat, mLon, mApiPojo.detailEndpoint);
        setupActionbar();
    }

    @Override
    public void onItemClick(int position, ResultPojo item, String lat, String lon) {
        // Saved in fields so that showDetailPage and the detail action bar title can read them.
        mCurrentItem = item;
        mLat = lat;
        mLon = lon;
        showDetailPage(position);
    }

    @Override
    public void onSearch(SearchField searchField) {
        mCurrentSearchField = searchField;
        Ln.d("onSearch" + "(what: " + searchField.what + ", categoryName: " + searchField.categoryName + ", categoryId: " + searchField.getCategoryId() + ", where: " + searchField.getWhere() + ", lat: " + searchField.lat + ", lon: " + searchField.lon + ")");
        // If the tabs page exists and is on top, it is refreshed in place; otherwise showTabsPage
        // pushes TABS or refreshes the cached tabs page.
        if (mTabsPage != null && getCurrentPage() == Pages.TABS.ordinal()) {
            mTabsPage.updateSearch(searchField);
        } else {
            showTabsPage(mCurrentSearchField);
        }

    }

    public void openSortByDialog(int maincolor) {
        AlertDialog.Builder builder = DialogUtils.getAlertDialogBuilder(mContext, mAppTint)
                .setItems(new CharSequence[]{"Suggeriti", "Popolarità"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int option) {
                        // Option 0 gives "relevance" and option 1 gives "popularity"; any other
                        // index sets exit, and the dialog then does nothing.
                        String sortby = "";
                        boolean exit = false;
                        switch (option) {
                            case 0:
                                sortby = "relevance";
                                break;
                            case 1:
                                sortby = "popularity";
                                break;
                            default:
                                exit = true;
                        }
                        if (!exit) {
                            if (mCurrentSearchField == null) {
                                // Before any search, falls back to the tabs page's own
                                // SearchField, which needs mTabsPage to exist.
                                mCurrentSearchField = mTabsPage.mSearchField;
                            }
                            // Changes the shared SearchField object in place, so the tabs page's
                            // field also holds the new sortBy when it is that same object.
                            mCurrentSearchField.sortBy = sortby;
                            onSearch(mCurrentSearchField);
                        }
                    }
                });
        builder.setTitle("Ordina per");
        builder.show();

    }

    public void setupApiTabPageActionBar(String title) {
        // Maps view ids in the action bar layout to their click handlers; the map goes out with
        // the ChangeActionbarLayout event.
        Map<Integer, View.OnClickListener> layoutEvents = new HashMap<Integer, View.OnClickListener>();

        layoutEvents.put(R.id.actionbar_list_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSortByDialog(0);            }
        });
        if (mIsTabFirst){
            // When the app layout type is "pageslide", the drawer layout is used and its button
            // fires OpenDrawerEvent.
            if ("pageslide".equals(mApplicationService.getAppConfiguration().layout.type)){
                //needs drawer navigation
                layoutEvents.put(R.id.drawer_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEventManager.fire(new OpenDrawerEvent());
                    }
                });
                mEventManager.fire(new ChangeActionbarLayout(title, R.layout.actionbar_apiseat_tabpage_drawer, layoutEvents));
            }
            else {
                mEventManager.fire(new ChangeActionbarLayout(title, R.layout.actionbar_apiseat_tabpage, layoutEvents));
            }

        }else {
            layoutEvents.put(R.id.back_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }
            });
            mEventManager.fire(new ChangeActionbarLayout(title, R.layout.actionbar_apiseat_tabpage_back, layoutEvents));
        }
    }

    @Override
    public void setupActionbar() {
        // page and getCurrentPage() give the same value here; the branches below use both.
        int page = getCurrentPage();


        if (Pages.SEARCH.ordinal() == getCurrentPage()) {
            // With macro categories the search page is the module's first page and gets the base
            // action bar; otherwise it gets a back button.
            if (mApiPojo.showMacroCategories) {
                super.setupActionbar();
            } else {

                addBackActionbar(new BaseFragment.IBackListener() {
                    @Override
                    public void onBack() {
                        goBack();
                    }
                }, mModuleName);
            }
        } else if (Pages.ONE_TAPS_GRID.ordinal() == getCurrentPage()) {
            super.setupActionbar();
        } else if (Pages.ONE_TAPS_LIST.ordinal() == getCurrentPage()) {
            addBackActionbar(new BaseFragment.IBackListener() {
                @Override
                public void onBack() {
                    goBack();
                }
            }, mModuleName);
        } else if (104 == page) {
            // detail page
            ApiSeatDetailPage.handleBackShareActionbar(getActivity(), mCurrentItem != null ? mCurrentItem.name : mTitle, new GenericListener() {
                @Override
                public void onCallback() {
                    ApiSeatModule.this.goBack();
                }
            }, mEventManager);

        } else if (101 == page || 105 == page) {
            // map tracking pages
            MapWrapper.handleTrackingActionbar(new GenericListener() {
                @Override
                public void onCallback() {
                    ApiSeatModule.this.goBack();
                }
            }, null, null, mEventManager);
        } else if (102 == page) {
            // route preview page
            addBackActionbar(new BaseFragment.IBackListener() {
                @Override
                public void onBack() {
                    goBack();
                }
            }, mMessagesService.getMessage("maps_route_details"));
        } else if (Pages.ZOOM_PHOTO.ordinal() == getCurrentPage()) {
            addBackActionbar(new BaseFragment.IBackListener() {
                @Override
                public void onBack() {
                    goBack();
                }
            }, "");
        }else if(Pages.TABS.ordinal() == getCurrentPage()){
            // When both launch-from values are set, the tabs page shows a plain back bar titled
            // with the module name instead of the sort and drawer layout.
            if (mLaunchFromId != null && mLaunchFromType != null) {
                addBackActionbar(new BaseFragment.IBackListener() {
                    @Override
                    public void onBack() {
                        goBack();
                    }
                }, mModuleName);
            } else {
                setupApiTabPageActionBar(mModuleName);
            }

        } else {
            super.setupActionbar();
        }
    }

    @Override
    public void goBack() {
        // The history must not be empty: remove(size() - 1) on an empty list throws
        // IndexOutOfBoundsException.
        mPagesHistory.remove(mPagesHistory.size() - 1);
        int backPage = getCurrentPage();
        // The reverse animation is set before cachedPage re-shows the earlier page.
        setReverseAnimation();
        // Tags match the ones used when pushing: history [0, 104] pops to [0], "tabs_"+mId is
        // re-shown and the tabs action bar is built. Pages 102, 104 and ZOOM_PHOTO have no branch
        // here, so for them only the action bar is rebuilt.
        if (backPage == Pages.TABS.ordinal()) {
            cachedPage("tabs_" + mId);
        } else if (backPage == Pages.ONE_TAPS_GRID.ordinal()) {
            cachedPage("onetaps_grid_" + mId);
        } else if (backPage == Pages.ONE_TAPS_LIST.ordinal()) {
            cachedPage("onetaps_list_" + mId);
        } else if(backPage == Pages.SEARCH.ordinal()){
            cachedPage("search_" + mId);
        } else if(backPage == 101){
            // map tracking page
            cachedPage(TrackPage.getTag(this));
        }

        setupActionbar();
    }

    @Override
    public void openSliderActivity(ArrayList<String> imageUrls, int position, String title) {
        // Sends the image list, the start index, the app tint, the module id and the title under
        // these keys; code that reads the extras must use the same key strings.
        Intent intent = new Intent(mContext, ZoomActivity.class);
        intent.putStringArrayListExtra("IMAGES", imageUrls);
        intent.putExtra("POSITION", position);
        intent.putExtra("TINT", mAppTint);
        intent.putExtra("ID", mId);
        intent.putExtra("TITLE", title);
        startActivity(intent);
    }

}
