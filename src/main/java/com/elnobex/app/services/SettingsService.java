/*
 * Picks colours by the app tint and replaces the alpha byte of a colour.
 */
package com.elnobex.app.services;

import com.elnobex.app.services.theme.TintTheme;
import com.elnobex.app.services.theme.TintThemeParam;
import com.google.inject.Singleton;

@Singleton
public class SettingsService {
    public int getTintValue(String tint, TintThemeParam param) {
        // Any tint other than "dark" in any case, null included, takes the light value.
        return TintTheme.fromString(tint) == TintTheme.LIGHT ? param.light : param.dark;
    }

    /**
     * @param alpha from 0 (clear) to 255 (opaque)
     */
    public int adjustAlpha(int color, float alpha) {
        // Keeps the RGB bits and puts the rounded alpha in the top byte. For example, 0xFF1E88E5
        // with 90 gives 0x5A1E88E5. Nothing is clamped: 256 gives alpha 0 and -1 gives 255.
        return (color & 0xFFFFFF) | (Math.round(alpha) << 24);
    }
}
