/*
 * Base view holder whose reset does nothing unless a subclass overrides it.
 */
package com.elnobex.app.ui.core.library;

public class BaseViewHolder {
    public void reset() {
    }
}
