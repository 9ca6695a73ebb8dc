/*
 * Describes one fidelity card as a list entry, adding its period, award and PIN texts, button
 * label, countdown flag and stamp counts to the common ListPojo fields.
 */
package com.elnobex.app.modules.smartphone.fidelity.pojo;

import com.elnobex.app.ui.core.library.adapter.pojo.ListPojo;

public class FidelityListPojo extends ListPojo {
    public static class Award {
        public String badge, label;
    }

    public static class Pin {
        public String insertion, cancel, confirm;
    }

    public FidelityDate date;
    public Award award;
    public Pin pin;
    public String checkinButton;
    public boolean showCountdown;
    public int stamps, checked;

    /**
     * True once checked reaches stamps, so a stamps value of 0 counts as complete, and so does any
     * checked count above stamps.
     */
    public boolean isComplete() {
        return checked >= stamps;
    }
}
