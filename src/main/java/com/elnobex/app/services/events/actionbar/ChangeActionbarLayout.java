/*
 * An event that carries a title, a layout resource and click listeners; MapWrapper fires it
 * through the RoboGuice event manager.
 */
package com.elnobex.app.services.events.actionbar;

import android.view.View;

import java.util.Map;

public class ChangeActionbarLayout {
    public final String title;
    public final int layout;
    /**
     * Keys are view ids inside that layout, for example R.id.back_button.
     */
    public final Map<Integer, View.OnClickListener> events;

    public ChangeActionbarLayout(String title, int layout, Map<Integer, View.OnClickListener> events) {
        this.title = title;
        this.layout = layout;
        this.events = events;
    }
}
