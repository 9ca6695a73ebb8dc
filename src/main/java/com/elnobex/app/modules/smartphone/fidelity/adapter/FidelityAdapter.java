/*
 * Grid adapter for one promo's stamps. It has one cell per stamp slot and shows the checked image
 * on the first checked cells. Every count change goes through saveChecked, which updates the
 * promo, stores the count in the module's preferences file under the promo id, and refreshes the
 * grid. updateChecked adds one stamp and reports whether the award is reached. resetPromo removes
 * one stamp, never going below zero, and then calls the reset listener. confirmChecked clears the
 * count to zero only when the award is reached.
 */
package com.elnobex.app.modules.smartphone.fidelity.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnobex.app.modules.smartphone.fidelity.pages.CheckeState;
import com.elnobex.app.modules.smartphone.fidelity.pojo.FidelityListPojo;
import com.elnobex.app.utils.GenericListener;

public class FidelityAdapter extends BaseAdapter {
    private final FidelityListPojo mPromo;
    private final SharedPreferences mPreferences;
    private final int mCheckedImage, mUncheckedImage;
    private final GenericListener mResetListener;
    private final View.OnClickListener mCheckListener;

    public FidelityAdapter(Context context, FidelityListPojo promo, String id, int checkedImage, int uncheckedImage,
                           GenericListener resetListener, View.OnClickListener checkListener) {
        mPromo = promo;
        mPreferences = getPreferences(context, id);
        mCheckedImage = checkedImage;
        mUncheckedImage = uncheckedImage;
        mResetListener = resetListener;
        mCheckListener = checkListener;
    }

    /**
     * The file is named "fidelity_" plus the id. FidelityModule opens the same file to restore
     * counts.
     */
    public static SharedPreferences getPreferences(Context context, String id) {
        return context.getSharedPreferences("fidelity_" + id, Context.MODE_PRIVATE);
    }

    public CheckeState updateChecked() {
        // A count of 4 becomes 5. COMPLETE is returned only when the promo's isComplete holds
        // after the increment.
        saveChecked(mPromo.checked + 1);
        return isGetAward() ? CheckeState.COMPLETE : CheckeState.INCOMPLETE;
    }

    public void resetPromo() {
        // A count of 3 becomes 2, and 0 stays 0.
        saveChecked(Math.max(0, mPromo.checked - 1));
        mResetListener.onCallback();
    }

    public boolean confirmChecked() {
        if (!isGetAward()) {
            return false;
        }
        saveChecked(0);
        return true;
    }

    public boolean isGetAward() {
        return mPromo.isComplete();
    }

    private void saveChecked(int checked) {
        mPromo.checked = checked;
        // The in-memory count is set first, and apply writes the preference asynchronously, so the
        // grid refresh already sees the new value.
        mPreferences.edit().putInt(mPromo.id, checked).apply();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One cell per stamp slot, whatever the current count.
        return mPromo.stamps;
    }

    @Override
    public Object getItem(int position) {
        // true for slots already stamped. With 3 checked, positions 0 to 2 are true.
        return position < mPromo.checked;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Image and listener are set on every call, so a recycled cell never keeps another slot's
        // state.
        ImageView stamp = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
        stamp.setImageResource(position < mPromo.checked ? mCheckedImage : mUncheckedImage);
        stamp.setOnClickListener(mCheckListener);
        return stamp;
    }
}
