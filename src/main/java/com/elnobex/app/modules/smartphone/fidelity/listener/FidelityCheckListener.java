/*
 * Callback interface that hands a single input string back to its implementer.
 */
package com.elnobex.app.modules.smartphone.fidelity.listener;

public interface FidelityCheckListener {
    void onCallback(String inputValue);
}
