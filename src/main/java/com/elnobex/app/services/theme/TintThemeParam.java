/*
 * Pairs each themed colour with its ARGB value for light and for dark tints, which
 * SettingsService.getTintValue chooses between.
 */
package com.elnobex.app.services.theme;

public enum TintThemeParam {
    TEXT_COLOR(0xFF212121, 0xFFFFFFFF),
    SECONDARY_TEXT_COLOR(0xFF757575, 0xFFBDBDBD),
    BORDERS_COLOR(0xFFE0E0E0, 0xFF424242),
    /**
     * The alpha 0x33 is 51 of 255 (about 20 %) and 0xCC is 204 (80 %).
     */
    OVERLAY_TAP_COLOR(0x33000000, 0x33FFFFFF),
    OVERLAY_BACKGROUND_COLOR(0xCCFFFFFF, 0xCC000000);

    public final int light, dark;

    TintThemeParam(int light, int dark) {
        this.light = light;
        this.dark = dark;
    }
}
