/*
 * Maps the tint text of the configuration to the Holo light or dark theme.
 */
package com.elnobex.app.services.theme;

public enum TintTheme {
    LIGHT(android.R.style.Theme_Holo_Light), DARK(android.R.style.Theme_Holo);

    public final int theme;

    TintTheme(int theme) {
        this.theme = theme;
    }

    public static TintTheme fromString(String tint) {
        // Only "dark" in any case gives DARK; null or any other text gives LIGHT.
        return DARK.name().equalsIgnoreCase(tint) ? DARK : LIGHT;
    }
}
