/*
 * Shows one element's detail page: a grid of check items, a title, a description, an expiry date,
 * an optional countdown and an award panel. onCreateView inflates the layout and binds the views
 * into a ViewHolder in buildHolder, then updateUI builds the adapter and fills the views in
 * setupLayout. The check-in and get-award buttons each open a PIN dialog. The typed value is
 * compared with the element's pin values: insertion adds a check, confirm redeems the award,
 * cancel asks for confirmation and then resets the adapter, and any other value shows an error
 * dialog. A CountDownTimer refreshes the countdown label once the remaining time drops to one day,
 * and it is cancelled in onDestroyView.
 */
package com.elnobex.app.modules.smartphone.fidelity.pages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnobex.app.R;
import com.elnobex.app.modules.BaseFragment;
import com.elnobex.app.modules.smartphone.fidelity.FidelityModule;
import com.elnobex.app.modules.smartphone.fidelity.adapter.FidelityAdapter;
import com.elnobex.app.modules.smartphone.fidelity.dialog.FidelityCheckDialog;
import com.elnobex.app.modules.smartphone.fidelity.dialog.FidelityConfirmDialog;
import com.elnobex.app.modules.smartphone.fidelity.dialog.FidelityInfoDialog;
import com.elnobex.app.modules.smartphone.fidelity.listener.FidelityCheckListener;
import com.elnobex.app.modules.smartphone.fidelity.pojo.FidelityDate;
import com.elnobex.app.modules.smartphone.fidelity.pojo.FidelityListPojo;
import com.elnobex.app.modules.smartphone.fidelity.utils.DateConverter;
import com.elnobex.app.services.theme.TintTheme;
import com.elnobex.app.services.theme.TintThemeParam;
import com.elnobex.app.ui.core.library.BasePage;
import com.elnobex.app.ui.core.library.BaseViewHolder;
import com.elnobex.app.utils.GenericListener;
import com.elnobex.app.utils.SpannedTextUtils;

public class FidelityDetail extends BasePage {
    /**
     * Passed with the app color to mSettings.adjustAlpha to tint the countdown background.
     */
    private static final float COUNTDOWN_TRASPARENCY = 90;
    /**
     * Tick interval of the countdown timer in milliseconds, so the label is rewritten once per
     * second.
     */
    private static final long COUNTDOWN_REFRESH_TIME = 1000;
    /**
     * 24 * 60 * 60 * 1000; when the remaining time is at or below this, getCountdownTime starts a
     * live timer.
     */
    private static final long DAY_IN_MILLIS = 86400000L;

    /**
     * Null until onCreateView runs buildHolder, so setupLayout, hideAward and showAward must run
     * only after that.
     */
    private ViewHolder mHolder;

    private FidelityModule mParent;
    /**
     * Replaced by a new adapter on every setupLayout call, which means on every updateUI and every
     * configuration change.
     */
    public FidelityAdapter mFidelityAdapter;
    public FidelityListPojo mElement;
    public String mGetAwardText;

    /**
     * The dialogs are created on first use and then reused, so the listener and caller given at
     * creation stay in place; mFidelityGetAwardDialog is a second check dialog used for the award
     * PIN.
     */
    private FidelityCheckDialog mFidelityCheckDialog;
    private FidelityConfirmDialog mConfirmDialog;
    private FidelityInfoDialog mInfoDialog;
    private FidelityCheckDialog mFidelityGetAwardDialog;

    private DateConverter mDateConverter;
    /**
     * At most one timer is kept, because initCountDown cancels the previous one before it creates
     * another.
     */
    private CountDownTimer mCountDownTimer;
    private View mPage;

    private WindowManager mWindowService;

    public FidelityDetail(BaseFragment parent, FidelityListPojo element) {
        super(parent);
        mElement = element;
        // The parent must be a FidelityModule, or this cast throws ClassCastException.
        mParent = (FidelityModule) parent;
        mContext = parent.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the container's context, so container must be non-null here.
        mPage = loadSettings(inflater, container.getContext()).inflate(R.layout.module_fidelity_detail, container, false);
        mWindowService = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mDateConverter = new DateConverter();
        // mWindowService and mDateConverter must be set before updateUI, because isLandscape and
        // getCountdownTime use them; buildHolder must also run first, because setupLayout writes
        // into the holder's views.
        buildHolder();
        updateUI();

        return mPage;
    }

    /**
     * Creates the holder only once and then rebinds every view from mPage, applies the theme
     * colors, and loads the award badge image and label.
     */
    private void buildHolder() {
        if (mHolder == null)
            mHolder = new ViewHolder();

        mHolder.gridView = mPage.findViewById(R.id.fidelity_gridView);
        mHolder.image = mPage.findViewById(R.id.fidelity_image);
        mHolder.titleBackground = mPage.findViewById(R.id.fidelity_titleBackground);
        mHolder.description = mPage.findViewById(R.id.fidelity_description);
        mHolder.title = mPage.findViewById(R.id.fidelity_title);
        mHolder.date = mPage.findViewById(R.id.fidelity_date);
        mHolder.awardContainer = mPage.findViewById(R.id.fidelity_awardContainer);
        mHolder.countdownTime = mPage.findViewById(R.id.fidelity_countdownTime);
        mHolder.countdownContainer = mPage.findViewById(R.id.fidelity_countdownContainer);
        mHolder.checkInButtonContainer = mPage.findViewById(R.id.fidelity_button_check_container);
        mHolder.checkInButton = mPage.findViewById(R.id.fidelity_button_check);
        mHolder.getAwardButtonContainer = mPage.findViewById(R.id.fidelity_button_getAward_container);
        mHolder.getAwardButton = mPage.findViewById(R.id.fidelity_button_getAward);
        mHolder.imageAward = mPage.findViewById(R.id.fidelity_image_award);
        mHolder.textAward = mPage.findViewById(R.id.fidelity_text_award);

        mHolder.checkInButtonContainer.setBackgroundColor(mAppColor);
        mHolder.getAwardButtonContainer.setBackgroundColor(mAppColor);
        mHolder.titleBackground.setBackgroundColor(mSettings.getTintValue(mAppTint, TintThemeParam.OVERLAY_BACKGROUND_COLOR));
        // The badge is loaded under the element's id, while the main image in setupLayout is
        // loaded under mId.
        mFileManager.getImage(mElement.id, mElement.award.badge, mHolder.imageAward);
        mHolder.countdownContainer.setBackgroundColor(mSettings.adjustAlpha(mAppColor, COUNTDOWN_TRASPARENCY));

        mHolder.textAward.setText(mElement.award.label);
        mHolder.reset();
    }

    public void updatedCheckedItems() {
        // The adapter reports the state after a check; only COMPLETE makes the parent module show
        // its highlighted list.
        if (mFidelityAdapter.updateChecked() == CheckeState.COMPLETE) {
            mParent.showHighLightedList();
        }
    }

    public void downgradeCheckedItems() {
        mFidelityAdapter.resetPromo();
    }

    public void confirmCheckedItems() {
        // If the adapter rejects the confirmation, the award panel stays visible and the page is
        // not left.
        if (mFidelityAdapter.confirmChecked()) {
            hideAward();
            mParent.goBack();
        }
    }

    private void setupLayout(boolean isLandscape) {
        int defaultCheckedImage = 0;
        int defaultUnCheckedImage = 0;
        // The LIGHT tint gets the light circle drawables, and every other tint gets the dark ones.
        switch (TintTheme.fromString(mAppTint)) {
            case LIGHT:
                defaultCheckedImage = R.drawable.fidelity_circle_light_checked;
                defaultUnCheckedImage = R.drawable.fidelity_circle_light;
                break;
            default:
                defaultCheckedImage = R.drawable.fidelity_circle_dark_checked;
                defaultUnCheckedImage = R.drawable.fidelity_circle_dark;
                break;
        }
        mGetAwardText = getResources().getString(R.string.fidelity_get_award);
        // Handed to the adapter so its items open the same check dialog as the check-in button.
        View.OnClickListener checkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckDialog(mHolder.checkInButtonContainer);
            }
        };
        // The adapter calls back into hideAward, so it can switch the page back from the award
        // panel to the grid.
        mFidelityAdapter = new FidelityAdapter(mParent.getActivity(), mElement, mId, defaultCheckedImage, defaultUnCheckedImage, new GenericListener() {
            @Override
            public void onCallback() {
                hideAward();
            }
        }, checkListener);
        mHolder.gridView.setAdapter(mFidelityAdapter);

        // The description is parsed as HTML and trimmed before display.
        mHolder.description.setText(SpannedTextUtils.trim(Html.fromHtml(mElement.description)));
        mHolder.title.setText(mElement.title);

        mHolder.date.setText(getResources().getString(R.string.fidelity_countdown_expiry) + " " + mElement.date.end);
        mHolder.getAwardButton.setText(mGetAwardText);

        // A null or empty checkinButton label falls back to the default check-in string.
        if (mElement.checkinButton != null && !"".equals(mElement.checkinButton)) {
            mHolder.checkInButton.setText(mElement.checkinButton);
        } else {
            mHolder.checkInButton.setText(getResources().getString(R.string.fidelity_checkin));

        }
        // The adapter's state decides which of the two panels is shown first.
        if (mFidelityAdapter.isGetAward()) {
            showAward();
        } else {
            hideAward();
        }

        if (mElement.showCountdown) {
            mHolder.countdownContainer.setVisibility(RelativeLayout.VISIBLE);
            // Computed once here; for a short remaining time, getCountdownTime also starts the
            // timer that keeps this label updated.
            mHolder.countdownTime.setText(getCountdownTime(mElement.date));
        } else {
            mHolder.countdownContainer.setVisibility(RelativeLayout.GONE);
        }

        mFileManager.getImage(mId, mElement.image, mHolder.image);

        mHolder.checkInButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckDialog(mHolder.checkInButtonContainer);
            }
        });

        mHolder.getAwardButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGetAwardDialog(mHolder.getAwardButtonContainer);
            }
        });
    }

    private void hideAward() {
        // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not shift
        // when the panels swap; showAward is the exact mirror.
        mHolder.getAwardButtonContainer.setVisibility(RelativeLayout.INVISIBLE);
        mHolder.awardContainer.setVisibility(RelativeLayout.INVISIBLE);
        mHolder.checkInButtonContainer.setVisibility(RelativeLayout.VISIBLE);
        mHolder.gridView.setVisibility(GridView.VISIBLE);
    }

    private void showAward() {
        mHolder.getAwardButtonContainer.setVisibility(RelativeLayout.VISIBLE);
        mHolder.checkInButtonContainer.setVisibility(RelativeLayout.INVISIBLE);
        mHolder.awardContainer.setVisibility(RelativeLayout.VISIBLE);
        mHolder.gridView.setVisibility(GridView.INVISIBLE);
    }

    /**
     * The listener checks insertion before cancel, so if both pins were equal, insertion would
     * win; inputValue must be non-null, because equals is called on it.
     */
    private void getCheckDialog(View caller) {
        if (mFidelityCheckDialog == null) {
            mFidelityCheckDialog = new FidelityCheckDialog(mAppTint, new FidelityCheckListener() {
                @Override
                public void onCallback(String inputValue) {
                    if (inputValue.equals(mElement.pin.insertion)) {
                        updatedCheckedItems();
                    } else if (inputValue.equals(mElement.pin.cancel)) {
                        openConfirmPopUp(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        downgradeCheckedItems();
                                        break;
                                }
                                // Runs for both the positive and negative buttons, but only
                                // positive resets the checks.
                                mFidelityCheckDialog.closeKeyboard();
                                dialog.dismiss();
                            }
                        }, caller);
                    } else {
                        getErrorDialog();
                    }
                }
            }, mContext, caller);
        }
        mFidelityCheckDialog.show(getActivity().getFragmentManager(), "Fidelity");
        mFidelityCheckDialog.openKeyboard();
    }

    protected void openConfirmPopUp(DialogInterface.OnClickListener onClickListener, View caller) {
        // A new dialog is built only when the caller differs, so the check and award flows each
        // get one with their own listener; a repeat call with the same caller reuses the old
        // dialog and ignores the new listener.
        if (mConfirmDialog == null || mConfirmDialog.mCaller != caller) {
            mConfirmDialog = new FidelityConfirmDialog(mAppTint, onClickListener, mContext, caller);
        }
        mConfirmDialog.show(getActivity().getFragmentManager(), "Fidelity");
    }

    /**
     * The error message is fixed, so the dialog is built once and shown again on each wrong PIN.
     */
    private void getErrorDialog() {
        if (mInfoDialog == null) {
            String message = mContext.getResources().getString(R.string.fidelity_pin_error);
            mInfoDialog = new FidelityInfoDialog(mAppTint, message);
        }
        mInfoDialog.show(getActivity().getFragmentManager(), "Fidelity");
    }

    private void getGetAwardDialog(View caller) {
        if (mFidelityGetAwardDialog == null) {
            mFidelityGetAwardDialog = new FidelityCheckDialog(mAppTint, new FidelityCheckListener() {
                @Override
                public void onCallback(String inputValue) {
                    // Here the confirm pin redeems the award instead of adding a check; cancel and
                    // wrong input behave as in the check dialog.
                    if (inputValue.equals(mElement.pin.confirm)) {
                        confirmCheckedItems();
                    } else if (inputValue.equals(mElement.pin.cancel)) {
                        openConfirmPopUp(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        downgradeCheckedItems();
                                        break;
                                }
                                mFidelityGetAwardDialog.closeKeyboard();
                                dialog.dismiss();
                            }
                        }, caller);
                    } else {
                        getErrorDialog();
                    }
                }
            }, mContext, caller);
        }
        mFidelityGetAwardDialog.show(getActivity().getFragmentManager(), "Fidelity");
        mFidelityGetAwardDialog.openKeyboard();
    }

    /**
     * Example: an end 36 hours away gives timeLeft above DAY_IN_MILLIS, so only the formatted
     * string is returned; an end 2 hours away also starts the timer; a time at or before now
     * returns the expired text.
     */
    private String getCountdownTime(FidelityDate date) {
        long timeLeft = mDateConverter.fromStringToTs(date.end) - System.currentTimeMillis();
        if (timeLeft <= 0) {
            return getResources().getString(R.string.fidelity_promo_expired);
        } else {
            if (timeLeft <= DAY_IN_MILLIS) {
                initCountDown(timeLeft);
            }
            return mDateConverter.fromMillisToString(timeLeft);
        }
    }

    private void initCountDown(long timeLeft) {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        // onFinish does nothing, so the label keeps whatever the last tick wrote.
        mCountDownTimer = new CountDownTimer(timeLeft, COUNTDOWN_REFRESH_TIME) {
            public void onTick(long millisUntilFinished) {
                mHolder.countdownTime.setText(mDateConverter.format(millisUntilFinished));
            }

            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    public void updateUI() {
        // Requests portrait before the layout is rebuilt.
        changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupLayout(isLandscape());
    }

    private boolean isLandscape() {
        // ROTATION_0 and ROTATION_180 count as portrait, and any other rotation counts as
        // landscape.
        int rotation = mWindowService.getDefaultDisplay().getRotation();
        boolean isLandscape;
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                isLandscape = false;
                break;
            default:
                isLandscape = true;
                break;
        }
        return isLandscape;
    }

    /**
     * Only swaps the reference; the views keep the old data until updateUI runs again.
     */
    public void setElement(FidelityListPojo element) {
        mElement = element;
    }

    /**
     * Every field is filled from mPage in buildHolder.
     */
    private static class ViewHolder extends BaseViewHolder {
        public GridView gridView;
        public RelativeLayout titleBackground;
        public ImageView image;
        public TextView title;
        public TextView date;
        public TextView description;
        public TextView countdownTime;
        public RelativeLayout countdownContainer;
        public RelativeLayout awardContainer;
        public RelativeLayout getAwardButtonContainer;
        public RelativeLayout checkInButtonContainer;
        public TextView checkInButton;
        public TextView getAwardButton;
        public ImageView imageAward;
        public TextView textAward;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the adapter and refills every view for the new configuration.
        updateUI();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops ticks from writing into a view that is being torn down.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        super.onDestroyView();
    }
}
