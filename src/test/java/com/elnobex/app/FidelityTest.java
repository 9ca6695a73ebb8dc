/*
 * Robolectric tests of the fidelity module, which starts on its promo list once the first module
 * is removed. Stamp counts live in the "fidelity" preferences under the promo key. Tests seed a
 * count before start and read it back afterwards to check check-in, award and cancel PINs, a wrong
 * PIN, row highlights and the expiry countdown. Each PIN is typed into the dialog tagged Fidelity
 * and sent with that dialog's positive button.
 */
package com.elnobex.app;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elnobex.app.modules.smartphone.fidelity.adapter.FidelityAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FidelityTest extends AppTestBase {
    /**
     * The background the tests expect on a full card's row; rows with stamps left have colour 0.
     */
    private static final int HIGHLIGHT = 0x5A1E88E5;

    @Before
    public void showOnlyFidelity() {
        // This runs after the base @Before, so the endpoints were set on the module removed here,
        // and fidelity becomes module 0.
        mConfiguration.modules.remove(0);
    }

    private void openCoffee(int stamps) {
        // commit writes synchronously, so the activity built next reads the seeded count.
        FidelityAdapter.getPreferences(RuntimeEnvironment.getApplication(), "fidelity").edit().putInt("caffe", stamps).commit();
        start();
        clickItem((ListView) view(R.id.listview), 0);
    }

    private int stamps() {
        return FidelityAdapter.getPreferences(RuntimeEnvironment.getApplication(), "fidelity").getInt("caffe", 0);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ((DialogFragment) mActivity.getFragmentManager().findFragmentByTag("Fidelity")).getDialog();
    }

    private void enterPin(int button, String pin) {
        click(view(button));
        ((EditText) shadowOf(dialog()).getView()).setText(pin);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private int rowColor(int position) {
        ListView list = (ListView) view(R.id.listview);
        // Reads the background the adapter gives a freshly built row; the cast requires a
        // ColorDrawable.
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    @Test
    public void listsThePromosAndOpensTheirDetail() {
        openCoffee(5);
        click(view(R.id.back_button));
        ListView list = (ListView) view(R.id.listview);
        assertEquals(Arrays.asList("Caffè", "Pizza"), rows(list, R.id.title));
        assertEquals("Scade il 30/06/2027 23:59", rows(list, R.id.subtitle).get(1));
        // With five coffee stamps that row counts as full and is highlighted, while the pizza row
        // is not.
        assertEquals(Arrays.asList(HIGHLIGHT, 0), Arrays.asList(rowColor(0), rowColor(1)));
        clickItem(list, 1);
        assertTrue(page("detail_fidelity").isVisible());
        assertEquals(Arrays.asList("Pizza", "Dieci pizze, una in regalo.", "Scade il 30/06/2027 23:59", "Timbra la pizza", "Una pizza margherita"),
                Arrays.asList(text(R.id.fidelity_title), text(R.id.fidelity_description), text(R.id.fidelity_date),
                        text(R.id.fidelity_button_check), text(R.id.fidelity_text_award)));
        // The pizza card's grid has one cell per stamp.
        assertEquals(10, ((GridView) view(R.id.fidelity_gridView)).getAdapter().getCount());
    }

    @Test
    public void checkInAddsAKeptStampAndTheLastReturnsToTheList() {
        openCoffee(3);
        // The check-in PIN takes the count from 3 to 4, so after a restart the fourth cell (index
        // 3) reads as stamped.
        enterPin(R.id.fidelity_button_check_container, "1111");
        start();
        clickItem((ListView) view(R.id.listview), 0);
        assertEquals(true, ((GridView) view(R.id.fidelity_gridView)).getAdapter().getItem(3));
        // The second check-in reaches 5 and fills the card, which sends the page back to the list
        // with the row highlighted.
        enterPin(R.id.fidelity_button_check_container, "1111");
        assertEquals(5, stamps());
        assertTrue(page("list_fidelity").isVisible());
        assertEquals(HIGHLIGHT, rowColor(0));
    }

    @Test
    public void confirmPinGivesTheAwardOfAFullCard() {
        openCoffee(5);
        // A full card shows the award and hides the check-in button while keeping its space.
        assertTrue(view(R.id.fidelity_awardContainer).isShown());
        assertEquals(View.INVISIBLE, view(R.id.fidelity_button_check_container).getVisibility());
        // The award PIN resets the count to 0 and returns to the list with no highlight.
        enterPin(R.id.fidelity_button_getAward_container, "3333");
        assertEquals(0, stamps());
        assertTrue(page("list_fidelity").isVisible());
        assertEquals(0, rowColor(0));
    }

    @Test
    public void cancelPinRemovesTheLastStampOnceConfirmed() {
        openCoffee(5);
        // The cancel PIN alone changes nothing. Only the positive button of the confirmation that
        // follows removes a stamp, after which the award hides and the grid shows again.
        enterPin(R.id.fidelity_button_getAward_container, "2222");
        assertEquals(5, stamps());
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(4, stamps());
        assertEquals(View.INVISIBLE, view(R.id.fidelity_awardContainer).getVisibility());
        assertTrue(view(R.id.fidelity_gridView).isShown());
    }

    @Test
    public void wrongPinShowsTheErrorAndChangesNoStamp() {
        openCoffee(2);
        enterPin(R.id.fidelity_button_check_container, "9999");
        // A rejected PIN shows an error dialog and leaves the count untouched.
        assertEquals("PIN errato", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, stamps());
    }

    @SuppressWarnings("unchecked")
    private String countdownEndingIn(Duration left) {
        // Sets the coffee promo's end in the cached configuration to now plus left, in minute
        // precision, so up to 59 s of left can be lost.
        HashMap<String, Object> coffee = ((List<HashMap<String, Object>>) mConfiguration.modules.get(0).get("data")).get(0);
        ((HashMap<String, Object>) coffee.get("date")).put("end",
                new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY).format(new Date(System.currentTimeMillis() + left.toMillis())));
        openCoffee(0);
        return text(R.id.fidelity_countdownTime);
    }

    @Test
    public void countdownShowsDaysThenALiveClockThenExpiry() {
        // After truncation to the minute, between 3 days 1 min and 3 days 2 min remain, which is
        // still 3 whole days.
        assertEquals("3 gg", countdownEndingIn(Duration.ofDays(3).plusMinutes(2)));
        // Under 2 h remain, so the clock stays under 02:00:00 and truncation alone can't push it
        // below 01:58:59; the pattern allows any 01:5x:xx.
        String clock = countdownEndingIn(Duration.ofHours(2).minusSeconds(1));
        assertTrue(clock, clock.matches("01:5\\d:\\d\\d"));
        // Advancing the paused looper's clock by 3 s runs the countdown's scheduled updates. A
        // lower time of equal length also sorts lower as text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(R.id.fidelity_countdownTime).compareTo(clock) < 0);
        // An end one minute in the past shows the expiry text instead of a time.
        assertEquals("Promozione scaduta", countdownEndingIn(Duration.ofMinutes(-1)));
    }
}
