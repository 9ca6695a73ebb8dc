/*
 * Shows a given message in an alert dialog themed by the tint, with a single OK button.
 */
package com.elnobex.app.modules.smartphone.fidelity.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elnobex.app.utils.DialogUtils;

public class FidelityInfoDialog extends DialogFragment {
    private final String mTint, mMessage;

    public FidelityInfoDialog(String tint, String message) {
        mTint = tint;
        mMessage = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button means that OK only dismisses the dialog.
        return DialogUtils.getAlertDialogBuilder(getActivity(), mTint).setMessage(mMessage)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
