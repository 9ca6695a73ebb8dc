/*
 * Checks that MainActivity opens on the first configured module, and that the drawer lists the
 * modules, switches to the one picked and then closes.
 */
package com.elnobex.app;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class AppTest extends AppTestBase {
    @Test
    public void showsTheFirstModuleAndTheOthersFromTheDrawer() {
        start();
        assertEquals("Cerca attività", text(R.id.actionbar_title));
        ListView drawer = (ListView) view(R.id.drawer);
        click(view(R.id.drawer_button));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(Arrays.asList("Cerca attività", "Fidelity card"), rows(drawer, 0));
        clickItem(drawer, 1);
        assertEquals("Fidelity card", text(R.id.actionbar_title));
        assertEquals(View.GONE, drawer.getVisibility());
        // The fidelity module starts on its promo list.
        assertEquals(Arrays.asList("Caffè", "Pizza"), rows((ListView) view(R.id.listview), R.id.title));
    }
}
