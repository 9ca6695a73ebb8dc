/*
 * Builds a navigation drawer that lists the configured modules, shows the first module in the main
 * content area, and asks for fine location permission if it is not yet granted. Each drawer tap
 * hides the drawer and swaps the content fragment for the module at that position, with the
 * fragment class picked from the module's configured type. Module fragments talk back only through
 * RoboGuice events. A ChangeActionbarLayout event rebuilds the custom action bar, and an
 * OpenDrawerEvent shows the drawer again. The drawer adapter and mModules share indexes, so drawer
 * row n is configuration module n.
 */
package com.elnobex.app;

import android.Manifest;
import android.app.ActionBar;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnobex.app.modules.constants.Const;
import com.elnobex.app.modules.smartphone.apiseat.ApiSeatModule;
import com.elnobex.app.modules.smartphone.fidelity.FidelityModule;
import com.elnobex.app.services.ApplicationService;
import com.elnobex.app.services.events.OpenDrawerEvent;
import com.elnobex.app.services.events.actionbar.ChangeActionbarLayout;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;
import roboguice.event.Observes;

public class MainActivity extends RoboActivity {
    @Inject
    private ApplicationService mApplicationService;
    private List<HashMap<String, Object>> mModules;
    private ListView mDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, where RoboGuice performs injection, so it takes effect for
        // this activity's injected fields.
        RoboGuice.setUseAnnotationDatabases(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mApplicationService is injected during super.onCreate, so this read has to come after
        // that call.
        mModules = mApplicationService.getAppConfiguration().modules;
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Names are added in configuration order, which keeps adapter positions aligned with the
        // mModules indexes that showModule reads.
        for (HashMap<String, Object> module : mModules) {
            names.add((String) module.get(Const.NAME));
        }
        mDrawer = findViewById(R.id.drawer);
        mDrawer.setAdapter(names);
        mDrawer.setOnItemClickListener((parent, view, position, id) -> showModule(position));
        // Shows the first module at start. An empty module list makes mModules.get(0) throw here.
        showModule(0);
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    /**
     * Hides the drawer, then replaces main_content with a new fragment for the module. The
     * position must be a valid mModules index.
     */
    private void showModule(int position) {
        mDrawer.setVisibility(View.GONE);
        HashMap<String, Object> data = mModules.get(position);
        // Only a TYPE equal to MODULE_APISEAT gives ApiSeatModule. Any other value, including
        // null, falls back to FidelityModule.
        Fragment module = Const.MODULE_APISEAT.equals(data.get(Const.TYPE)) ? new ApiSeatModule(data) : new FidelityModule(data);
        getFragmentManager().beginTransaction().replace(R.id.main_content, module).commit();
    }

    /**
     * Inflates the requested layout, sets its title, and wires each id-to-listener pair onto the
     * view with that id. Every id in event.events must exist in the layout, or findViewById
     * returns null and the call throws. DISPLAY_SHOW_CUSTOM replaces the other display flags, so
     * only the custom view is shown.
     */
    public void onChangeActionbarLayout(@Observes ChangeActionbarLayout event) {
        View layout = getLayoutInflater().inflate(event.layout, null);
        ((TextView) layout.findViewById(R.id.actionbar_title)).setText(event.title);
        for (Map.Entry<Integer, View.OnClickListener> entry : event.events.entrySet()) {
            layout.findViewById(entry.getKey()).setOnClickListener(entry.getValue());
        }
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(layout);
    }

    /**
     * The drawer stays visible until the next showModule call hides it.
     */
    public void onOpenDrawer(@Observes OpenDrawerEvent event) {
        mDrawer.setVisibility(View.VISIBLE);
    }
}
