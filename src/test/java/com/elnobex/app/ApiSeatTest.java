/*
 * Robolectric tests of the apiseat module while it is the first module. They fill its search
 * fields, open results and details, sort, follow one-tap categories and walk back through the
 * pages, against the local SeatApi server that AppTestBase sets as the endpoints. Before calling
 * start, a test may change that module's data map, which builds a new MainActivity with it.
 * Network answers come back asynchronously, so the helpers poll with waitFor.
 */
package com.elnobex.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnobex.app.modules.constants.Const;
import com.elnobex.app.modules.smartphone.apiseat.activity.ZoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ApiSeatTest extends AppTestBase {
    /**
     * Gives an empty list while no list view exists yet, so waitFor can poll this before the
     * results page appears.
     */
    private List<String> results() {
        return view(R.id.listview) == null ? List.of() : rows((ListView) view(R.id.listview), R.id.title);
    }

    private void search(String what, String where) throws InterruptedException {
        ((EditText) view(R.id.apiseat_what)).setText(what);
        ((EditText) view(R.id.apiseat_where)).setText(where);
        click(view(R.id.apiseat_search_button));
        // Results come back from the server asynchronously. An empty answer fails the test after
        // the waitFor timeout.
        waitFor(() -> !results().isEmpty());
    }

    private void openFirstResult() throws InterruptedException {
        search("trattoria", "");
        clickItem((ListView) view(R.id.listview), 0);
        // The detail is a separate request, so the test waits until its name field is filled.
        waitFor(() -> text(R.id.apiseat_name).length() > 0);
    }

    private void sortBy(int option, String first) throws InterruptedException {
        // The actionbar's right button opens an item dialog, and an option is picked there by its
        // index.
        click(view(R.id.actionbar_list_right));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ordina per", shadowOf(dialog).getTitle());
        shadowOf(dialog).clickOnItem(option);
        // The new order arrives asynchronously, so the test waits until the expected title heads
        // the list.
        waitFor(() -> results().get(0).equals(first));
    }

    @Test
    public void opensThePageOfItsConfiguration() throws InterruptedException {
        start();
        assertTrue(page("search_apiseat").isVisible());
        // With macro categories hidden, the module starts on the one-tap grid instead of the
        // search page.
        data().put("showMacroCategories", false);
        start();
        assertTrue(page("onetaps_grid_apiseat").isVisible());
        // around_me needs a position. Without the location permission, the start ends with the
        // position-not-found toast.
        data().put("configuration", "around_me");
        start();
        assertEquals(Const.POSITION_NOT_FOUND, ShadowToast.getTextOfLatestToast());
        // With the permission and a simulated fix, the next start searches around that point. The
        // server sorts by distance when where is empty, so the nearest listings come first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location rome = new Location(LocationManager.GPS_PROVIDER);
        rome.setLatitude(41.9);
        rome.setLongitude(12.47);
        shadowOf((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(rome);
        start();
        waitFor(() -> !results().isEmpty());
        assertEquals(Arrays.asList("Osteria del Ponte", "Libreria del Tevere"), results().subList(0, 2));
    }

    @Test
    public void searchesWhatAndWhere() throws InterruptedException {
        start();
        search("ristor", "Milano");
        // "ristor" is matched case-insensitively against name and category within the city; the
        // sort button appears once results are shown.
        assertEquals(Arrays.asList("Trattoria da Mario", "Pizzeria Vesuvio"), results());
        assertTrue(view(R.id.actionbar_list_right).isShown());
    }

    @Test
    public void oneTapsListTheirOptionsOrSearchTheirCategory() throws InterruptedException {
        data().put("showMacroCategories", false);
        start();
        GridView grid = (GridView) view(R.id.apiseat_onetaps);
        // An id of 0 makes rows read each grid cell itself as the TextView.
        assertEquals(Arrays.asList("Ristoranti", "Negozi"), rows(grid, 0));
        clickItem(grid, 1);
        // Picking the second macro category opens a list page of its subcategories in a single
        // column.
        GridView list = page("onetaps_list_apiseat").getView().findViewById(R.id.apiseat_onetaps);
        assertEquals(Arrays.asList("Librerie", "Abbigliamento"), rows(list, 0));
        assertEquals(1, list.getNumColumns());
        // Picking a subcategory runs a search by that category.
        clickItem(list, 0);
        waitFor(() -> !results().isEmpty());
        assertEquals(Arrays.asList("Libreria Centrale", "Libreria del Tevere"), results());
    }

    @Test
    public void sortsByPopularityOrRelevance() throws InterruptedException {
        start();
        // An empty what is contained in every name, so every listing in the city is returned.
        search("", "Milano");
        assertEquals("Trattoria da Mario", results().get(0));
        // Option 1 reorders by popularity, and option 0 brings the first order back.
        sortBy(1, "Pizzeria Vesuvio");
        assertEquals(Arrays.asList("Pizzeria Vesuvio", "Moda Brera", "Libreria Centrale"), results().subList(0, 3));
        sortBy(0, "Trattoria da Mario");
    }

    @Test
    public void showsTheDetailOfAResultAndSharesIt() throws InterruptedException {
        start();
        openFirstResult();
        // The search answer leaves out the description, so finding it here shows that the detail
        // request ran.
        assertEquals("Trattoria da Mario Via Torino 12 02 1234567 Cucina milanese dal 1960.", text(R.id.apiseat_name) + " "
                + text(R.id.apiseat_address) + " " + text(R.id.apiseat_phone) + " " + text(R.id.apiseat_description));
        // One child view per photo of the listing.
        assertEquals(3, ((LinearLayout) view(R.id.apiseat_photos)).getChildCount());
        assertEquals("Trattoria da Mario", text(R.id.actionbar_title));
        click(view(R.id.share_button));
        // Sharing goes through a chooser, so the intent checked here is the one inside the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(mActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Trattoria da Mario", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensAPhotoInTheSliderAndMovesToTheNext() throws InterruptedException {
        start();
        openFirstResult();
        click(((LinearLayout) view(R.id.apiseat_photos)).getChildAt(1));
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        // Tapping the second photo passes all three image URLs, position 1, the tint and the
        // module id.
        assertEquals("[3, 1, light, apiseat]", Arrays.asList(intent.getStringArrayListExtra("IMAGES").size(),
                intent.getIntExtra("POSITION", -1), intent.getStringExtra("TINT"), intent.getStringExtra("ID")).toString());
        // Robolectric doesn't launch started activities, so the zoom activity is built from the
        // captured intent.
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, intent).setup().get();
        assertEquals("Trattoria da Mario", ((TextView) zoom.findViewById(R.id.zoom_title)).getText().toString());
        ImageView image = zoom.findViewById(R.id.zoom_image);
        // The images load asynchronously. The first wait checks the photo at the passed position,
        // and the tap must switch to another photo.
        waitFor(() -> pixel(image) == 0xFF43A047);
        click(image);
        waitFor(() -> pixel(image) == 0xFF1E88E5);
    }

    private static int pixel(ImageView image) {
        // Returns 0 until a drawable is set, so waitFor keeps polling. It reads only the pixel at
        // (10, 10).
        return image.getDrawable() == null ? 0 : ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10);
    }

    @Test
    public void backButtonsWalkThePagesBackWithTheirActionbars() throws InterruptedException {
        start();
        openFirstResult();
        // Back from the detail returns to the tabs page, which still has the sort button; a second
        // back returns to the search page and its drawer-button actionbar.
        click(view(R.id.back_button));
        assertTrue(page("tabs_apiseat").isVisible());
        assertTrue(view(R.id.actionbar_list_right).isShown());
        click(view(R.id.back_button));
        assertTrue(page("search_apiseat").isVisible());
        assertEquals("Cerca attività", text(R.id.actionbar_title));
        assertTrue(view(R.id.drawer_button).isShown());

        data().put("configuration", "around_me");
        start();
        assertTrue(view(R.id.drawer_button).isShown());
        assertTrue(view(R.id.actionbar_list_right).isShown());
        // mConfiguration is the object cached by ApplicationService, so this layout change applies
        // to the next start.
        mConfiguration.layout.type = "tabs";
        start();
        assertNull(view(R.id.drawer_button));
        assertNull(view(R.id.back_button));
        assertTrue(view(R.id.actionbar_list_right).isShown());
    }
}
