/*
 * Detail page for one search result. It adds the item's id as a query parameter to the detail
 * endpoint, fetches a ResultPojo on a background thread, and fills in name, address, phone,
 * description and a row of photo thumbnails. Tapping a thumbnail asks the parent ApiSeatModule to
 * open the slider at that photo. The static handleBackShareActionbar publishes a bar with back and
 * share buttons, and the share button sends the title as plain text through a chooser.
 */
package com.elnobex.app.modules.smartphone.apiseat.pages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnobex.app.R;
import com.elnobex.app.modules.smartphone.apiseat.ApiSeatModule;
import com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex.ApiSeatConverter;
import com.elnobex.app.modules.smartphone.apiseat.pojo.seat.ResultPojo;
import com.elnobex.app.services.events.actionbar.ChangeActionbarLayout;
import com.elnobex.app.ui.core.library.BasePage;
import com.elnobex.app.utils.GenericListener;

import java.util.HashMap;
import java.util.Map;

import roboguice.event.EventManager;

public class ApiSeatDetailPage extends BasePage {
    private final ResultPojo mItem;
    private final String mDetailEndpoint;

    public ApiSeatDetailPage(ApiSeatModule module, ResultPojo item, String detailEndpoint) {
        super(module);
        mItem = item;
        mDetailEndpoint = detailEndpoint;
    }

    /**
     * Sets the module's page marker to 104, then pushes with replace true, so an earlier detail
     * page tagged "detail_" plus the module id is removed first.
     */
    public static void showPage(ApiSeatModule module, int position, ResultPojo item, String lat, String lon, String detailEndpoint) {
        module.setCurrentPage(104);
        module.pushPage(new ApiSeatDetailPage(module, item, detailEndpoint), "detail_" + module.mId, true);
    }

    public static void handleBackShareActionbar(Activity activity, String title, GenericListener back, EventManager eventManager) {
        Map<Integer, View.OnClickListener> layoutEvents = new HashMap<>();
        layoutEvents.put(R.id.back_button, view -> back.onCallback());
        layoutEvents.put(R.id.share_button, view -> activity.startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title), title)));
        eventManager.fire(new ChangeActionbarLayout(title, R.layout.actionbar_back_share, layoutEvents));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = container.getContext();
        View page = loadSettings(inflater, mContext).inflate(R.layout.apiseat_detail_page, container, false);
        // For an endpoint of /detail and an item id of 42, this gives /detail?id=42, with the
        // value URL-encoded by Uri.Builder.
        String url = Uri.parse(mDetailEndpoint).buildUpon().appendQueryParameter("id", mItem.id).toString();
        // The result is delivered through the page view's post, so showDetail runs on the main
        // thread. A failed request is only logged and the page stays unfilled.
        ApiSeatConverter.get(url, ResultPojo.class, page, detail -> showDetail(page, detail));
        return page;
    }

    /**
     * detail.photos must be non-null. Each photo gets its own ImageView, click handler and image
     * load.
     */
    private void showDetail(View page, ResultPojo detail) {
        ((TextView) page.findViewById(R.id.apiseat_name)).setText(detail.name);
        ((TextView) page.findViewById(R.id.apiseat_address)).setText(detail.address);
        ((TextView) page.findViewById(R.id.apiseat_phone)).setText(detail.phone);
        ((TextView) page.findViewById(R.id.apiseat_description)).setText(detail.description);
        LinearLayout photos = page.findViewById(R.id.apiseat_photos);
        for (int i = 0; i < detail.photos.size(); i++) {
            ImageView photo = new ImageView(mContext);
            // A per-iteration copy, because the lambda can capture only an effectively final
            // value.
            int position = i;
            // Assumes the parent module is an ApiSeatModule. The slider opens with the whole photo
            // list at this index.
            photo.setOnClickListener(view -> ((ApiSeatModule) mParent).openSliderActivity(detail.photos, position, detail.name));
            photos.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Images are looked up under the module id, as ZoomActivity does with its ID extra.
            mFileManager.getImage(mId, detail.photos.get(i), photo);
        }
    }
}
