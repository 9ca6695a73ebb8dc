/*
 * Result list for a search. It builds the query URL from the search endpoint and a SearchField,
 * fetches a JSON list on a background thread, and shows each result's name and address. For
 * around-me searches it first reads the last GPS fix. If the permission is missing or there is no
 * fix, it shows a toast and loads nothing. A tap converts that row's map into a ResultPojo and
 * passes it, with the search coordinates, to the OnItemClick listener. updateSearch can be called
 * again after the view exists to reload the list with a new SearchField.
 */
package com.elnobex.app.modules.smartphone.apiseat.pages;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.elnobex.app.R;
import com.elnobex.app.modules.constants.Const;
import com.elnobex.app.modules.smartphone.apiseat.ApiSeatModule;
import com.elnobex.app.modules.smartphone.apiseat.interfaces.OnItemClick;
import com.elnobex.app.modules.smartphone.apiseat.pojo.SearchField;
import com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.ApiSeatConverter;
import com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.ApiSeatPojo;
import com.elnobex.app.modules.smartphone.apiseat.pojo.seat.ResultPojo;
import com.elnobex.app.ui.core.library.BasePage;

import java.util.List;
import java.util.Map;

import static com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.ApiSeatConverter.MAPPER;

public class ApiSeatTabsPage extends BasePage {
    public SearchField mSearchField;
    private final ApiSeatPojo mApiPojo;
    private OnItemClick mOnItemClick;
    private ListView mListView;

    public ApiSeatTabsPage(ApiSeatModule module, ApiSeatPojo apiPojo, SearchField searchField, String moduleName) {
        super(module);
        mApiPojo = apiPojo;
        mSearchField = searchField;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = container.getContext();
        View page = loadSettings(inflater, mContext).inflate(R.layout.library_list_page, container, false);
        mListView = page.findViewById(R.id.listview);
        // Runs only after mContext and mListView are set, because updateSearch uses both.
        updateSearch(mSearchField);
        return page;
    }

    public void updateSearch(SearchField searchField) {
        mSearchField = searchField;
        if (searchField.aroundMe) {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // Without the fine location permission, the location is treated as missing, as it is
            // when there is no last GPS fix.
            Location location = mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (location == null) {
                Toast.makeText(mContext, Const.POSITION_NOT_FOUND, Toast.LENGTH_LONG).show();
                return;
            }
            // The coordinates are written into the passed SearchField, so the caller's object
            // changes and later item taps send these values.
            searchField.lat = String.valueOf(location.getLatitude());
            searchField.lon = String.valueOf(location.getLongitude());
        }
        Uri.Builder uri = Uri.parse(mApiPojo.searchEndpoint).buildUpon();
        // Name and value pairs, with names at even indexes and values at the odd index after them.
        // A null value skips its pair, but an empty string is still appended. With only what set
        // to "pizza", the query is ?what=pizza.
        String[] parameters = {"what", searchField.what, "where", searchField.getWhere(), "category", searchField.getCategoryId(),
                "lat", searchField.lat, "lon", searchField.lon, "sort", searchField.sortBy};
        for (int i = 0; i < parameters.length; i += 2) {
            if (parameters[i + 1] != null) {
                uri.appendQueryParameter(parameters[i], parameters[i + 1]);
            }
        }
        // Reading with List.class makes Jackson produce a List of maps for a JSON array of
        // objects, which is the shape showResults expects.
        ApiSeatConverter.get(uri.toString(), List.class, mListView, results -> showResults(results, searchField));
    }

    /**
     * Rows bind the "name" and "address" keys. SimpleAdapter shows an empty string for a missing
     * key.
     */
    private void showResults(List<Map<String, Object>> results, SearchField searchField) {
        mListView.setAdapter(new SimpleAdapter(mContext, results, R.layout.library_list_item,
                new String[]{"name", "address"}, new int[]{R.id.title, R.id.subtitle}));
        // The row map is converted to a ResultPojo only when it is tapped.
        mListView.setOnItemClickListener((parent, view, position, id) -> mOnItemClick.onItemClick(position,
                MAPPER.convertValue(results.get(position), ResultPojo.class), searchField.lat, searchField.lon));
    }
}
