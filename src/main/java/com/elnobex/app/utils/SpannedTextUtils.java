package com.elnobex.app.utils;

import android.text.Spanned;

public class SpannedTextUtils {
    /**
     * @return text without the white space that Html.fromHtml leaves at its ends
     */
    public static CharSequence trim(Spanned text) {
        String trimmed = text.toString().trim();
        int start = text.toString().indexOf(trimmed);
        return text.subSequence(start, start + trimmed.length());
    }
}
