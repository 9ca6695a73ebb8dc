/*
 * Two-value state that tells incomplete apart from complete.
 */
package com.elnobex.app.modules.smartphone.fidelity.pages;

public enum CheckeState {
    INCOMPLETE, COMPLETE
}
