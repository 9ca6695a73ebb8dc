/*
 * Sets up the back-button actionbar by firing a ChangeActionbarLayout event whose back button runs
 * the given callback.
 */
package com.elnobex.app.ui.core.library.maps.views;

import android.view.View;

import com.elnobex.app.R;
import com.elnobex.app.services.events.actionbar.ChangeActionbarLayout;
import com.elnobex.app.utils.GenericListener;

import java.util.HashMap;
import java.util.Map;

import roboguice.event.EventManager;

/**
 * The map views' actionbar; this app holds no map page.
 */
public class MapWrapper {
    public static void handleTrackingActionbar(GenericListener back, String title, Map<Integer, View.OnClickListener> events, EventManager eventManager) {
        // A null map is replaced by a new one. A caller's map is changed in place, and any
        // back_button entry already in it is overwritten.
        Map<Integer, View.OnClickListener> layoutEvents = events != null ? events : new HashMap<Integer, View.OnClickListener>();
        // back is only called on click, so a null back fails then rather than here.
        layoutEvents.put(R.id.back_button, view -> back.onCallback());
        eventManager.fire(new ChangeActionbarLayout(title, R.layout.actionbar_back, layoutEvents));
    }
}
