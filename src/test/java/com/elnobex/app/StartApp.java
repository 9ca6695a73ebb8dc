/*
 * Leaves the configured endpoints unchanged, unlike AppTestBase, and idles the main looper once.
 * It then walks the whole view tree depth-first and prints each shown TextView's class and text,
 * or its hint in brackets when the text is empty.
 */
package com.elnobex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts MainActivity in Robolectric, its host here, and prints what its screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestBase.idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when any ancestor is hidden, so hidden sections print nothing.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // The loop condition doubles as the ViewGroup check, so the recursion ends at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
