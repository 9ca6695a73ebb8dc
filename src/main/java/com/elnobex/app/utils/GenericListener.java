/*
 * Callback with no arguments, such as the back action in MapWrapper.
 */
package com.elnobex.app.utils;

public interface GenericListener {
    void onCallback();
}
