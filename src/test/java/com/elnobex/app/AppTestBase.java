/*
 * Base for the Robolectric tests. Before each test it loads the shipped configuration through
 * RoboGuice and points the first module's search and detail endpoints at a SeatApi server on a
 * free loopback port. Tests then change data() or mConfiguration and call start to build
 * MainActivity. They drive it with click and clickItem, which run pending main-looper work
 * afterwards, and read it with view, text, page and rows. waitFor covers work that finishes on
 * other threads.
 */
package com.elnobex.app;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnobex.app.services.ApplicationService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import roboguice.RoboGuice;
import seat.SeatApi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity from the shipped configuration, its apiseat endpoints on the Seat API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Stays 0 until the server runs. It is static, so later tests reuse the running server instead
     * of binding another port.
     */
    private static int sPort;
    protected ApplicationService.AppConfiguration mConfiguration;
    protected MainActivity mActivity;

    @Before
    public void loadConfiguration() throws Exception {
        if (sPort == 0) {
            // Port 0 lets the system choose a free port, which is then read back from the bound
            // address.
            sPort = SeatApi.start(0).getAddress().getPort();
        }
        RoboGuice.setUseAnnotationDatabases(false);
        // Taken from the app's injector, so this is the object that MainActivity will read, and
        // changes made before start reach it.
        mConfiguration = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ApplicationService.class).getAppConfiguration();
        // A superclass @Before runs before a subclass one, so module 0 is still the apiseat module
        // here even in FidelityTest.
        data().put("searchEndpoint", "http://127.0.0.1:" + sPort + "/search");
        data().put("detailEndpoint", "http://127.0.0.1:" + sPort + "/detail");
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> data() {
        // Jackson reads nested JSON objects as LinkedHashMap, a HashMap subclass, so this cast
        // holds only while module 0's data is a JSON object.
        return (HashMap<String, Object>) mConfiguration.modules.get(0).get("data");
    }

    protected void start() {
        // setup drives the activity through create, start and resume and makes it visible; idling
        // afterwards runs what those steps posted.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        // Runs every task queued on the main looper that is due now, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s in all, giving background threads time and running
        // their posts. The assert after the loop fails the test on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected Fragment page(String tag) {
        // Pages are child fragments of the fragment in main_content, found by tag; the result is
        // null if no page has that tag.
        return mActivity.getFragmentManager().findFragmentById(R.id.main_content).getChildFragmentManager().findFragmentByTag(tag);
    }

    protected View view(int id) {
        return mActivity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected static void click(View view) {
        // performClick returns false when the view has no click listener, so clicking an inert
        // view fails the test.
        assertTrue(view.performClick());
        idle();
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        // A null view means that only the list's item-click listener is exercised.
        list.performItemClick(null, position, position);
        idle();
    }

    protected static List<String> rows(AdapterView<?> list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so every item is read, not only the
            // visible ones; with no adapter the list stays empty.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return rows;
    }
}
