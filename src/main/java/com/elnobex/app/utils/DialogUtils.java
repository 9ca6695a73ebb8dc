/*
 * Builds alert dialogs in the Holo dialog theme without an action bar, light or dark to match the
 * tint.
 */
package com.elnobex.app.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.elnobex.app.services.theme.TintTheme;

public class DialogUtils {
    public static AlertDialog.Builder getAlertDialogBuilder(Context context, String tint) {
        // Goes through TintTheme.fromString, so a null or unknown tint gets the light dialog.
        return new AlertDialog.Builder(context, TintTheme.fromString(tint) == TintTheme.LIGHT
                ? android.R.style.Theme_Holo_Light_Dialog_NoActionBar : android.R.style.Theme_Holo_Dialog_NoActionBar);
    }
}
