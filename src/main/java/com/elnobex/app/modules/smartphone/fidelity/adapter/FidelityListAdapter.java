/*
 * List adapter for promos. Each row shows the title, an expiry label followed by the end date, and
 * an image loaded by FileManager over a placeholder. Completed promos get a translucent app-color
 * background.
 */
package com.elnobex.app.modules.smartphone.fidelity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnobex.app.R;
import com.elnobex.app.modules.smartphone.fidelity.pojo.FidelityListPojo;
import com.elnobex.app.services.FileManager;
import com.elnobex.app.ui.core.library.adapter.pojo.ListPojo;

import java.util.List;

import roboguice.RoboGuice;

public class FidelityListAdapter extends ArrayAdapter<ListPojo> {
    private final int mTextColor, mSecondaryTextColor, mLayout, mPlaceholder, mAppColorTrasp;
    private final FileManager mFileManager;

    public FidelityListAdapter(Context context, int textColor, int secondaryTextColor, int overlayTapColor, int layout,
                               List<ListPojo> elements, int placeholder, int placeholderPadding, String tint, int appColor,
                               int appColorTrasp) {
        super(context, layout, elements);
        mTextColor = textColor;
        mSecondaryTextColor = secondaryTextColor;
        mLayout = layout;
        mPlaceholder = placeholder;
        mAppColorTrasp = appColorTrasp;
        // FileManager comes from the RoboGuice injector because this adapter is built directly,
        // not injected.
        mFileManager = RoboGuice.getInjector(context).getInstance(FileManager.class);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
        // Assumes every element is a FidelityListPojo, or the cast throws.
        FidelityListPojo promo = (FidelityListPojo) getItem(position);
        TextView title = row.findViewById(R.id.title);
        title.setText(promo.title);
        title.setTextColor(mTextColor);
        TextView expiry = row.findViewById(R.id.subtitle);
        expiry.setText(getContext().getString(R.string.fidelity_countdown_expiry) + " " + promo.date.end);
        expiry.setTextColor(mSecondaryTextColor);
        ImageView image = row.findViewById(R.id.image);
        // The placeholder is set first, so a recycled row does not show the previous promo's image
        // while the new one loads.
        image.setImageResource(mPlaceholder);
        mFileManager.getImage(promo.id, promo.image, image);
        // Incomplete promos reset to transparent, which recycled rows need.
        row.setBackgroundColor(promo.isComplete() ? mAppColorTrasp : Color.TRANSPARENT);
        return row;
    }
}
