/*
 * Dialog asking for a numeric PIN in a masked field. OK passes the typed text to the listener.
 * openKeyboard forces the soft keyboard on, and closeKeyboard hides it using the caller view's
 * window token.
 */
package com.elnobex.app.modules.smartphone.fidelity.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elnobex.app.modules.smartphone.fidelity.listener.FidelityCheckListener;
import com.elnobex.app.utils.DialogUtils;

public class FidelityCheckDialog extends DialogFragment {
    private final String mTint;
    private final FidelityCheckListener mListener;
    private final InputMethodManager mInputMethodManager;
    private final View mCaller;

    public FidelityCheckDialog(String tint, FidelityCheckListener listener, Context context, View caller) {
        mTint = tint;
        mListener = listener;
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mCaller = caller;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText pin = new EditText(getActivity());
        // Digits-only input, shown masked like a password.
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return DialogUtils.getAlertDialogBuilder(getActivity(), mTint).setTitle("PIN").setView(pin)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mListener.onCallback(pin.getText().toString()))
                .create();
    }

    public void openKeyboard() {
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void closeKeyboard() {
        mInputMethodManager.hideSoftInputFromWindow(mCaller.getWindowToken(), 0);
    }
}
