/*
 * Asks a yes-or-no question in an alert dialog themed light or dark by the tint, and hands both
 * answers to one click listener.
 */
package com.elnobex.app.modules.smartphone.fidelity.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.elnobex.app.utils.DialogUtils;

public class FidelityConfirmDialog extends DialogFragment {
    private final String mTint;
    private final DialogInterface.OnClickListener mListener;
    public final View mCaller;

    public FidelityConfirmDialog(String tint, DialogInterface.OnClickListener listener, Context context, View caller) {
        mTint = tint;
        mListener = listener;
        mCaller = caller;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons share mListener, so that listener must tell them apart by its which
        // argument, which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        return DialogUtils.getAlertDialogBuilder(getActivity(), mTint).setMessage("Annullare l'ultimo timbro?")
                .setPositiveButton("Sì", mListener).setNegativeButton("No", mListener).create();
    }
}
