/*
 * Abstract base for module fragments. It keeps a set of child pages in module_container and
 * publishes action bar changes as events. The constructor stores the module's configuration map,
 * and onViewCreated passes it to onSettingsLoaded, so subclasses build pages only once the
 * container view exists. Subclasses call loadSettings from onCreateView to get a themed inflater
 * and to fill mAppTint and mAppColor. Every page change goes through beginPageChange, which hides
 * all child pages. The caller then adds or shows one page and rebuilds the action bar, and a
 * one-shot flag switches the transition to the closing animation.
 */
package com.elnobex.app.modules;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.elnobex.app.R;
import com.elnobex.app.services.ApplicationService;
import com.elnobex.app.services.MessagesService;
import com.elnobex.app.services.events.OpenDrawerEvent;
import com.elnobex.app.services.events.actionbar.ChangeActionbarLayout;
import com.elnobex.app.services.theme.TintTheme;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.event.EventManager;
import roboguice.fragment.provided.RoboFragment;

public abstract class BaseFragment extends RoboFragment {
    /**
     * Callback run when the back button of the back-style action bar is tapped.
     */
    public interface IBackListener {
        void onBack();
    }

    /**
     * mId and mTitle come from the "id" and "name" keys of the configuration. mAppTint and
     * mAppColor are set only once loadSettings runs.
     */
    public String mId, mTitle, mAppTint;
    public int mAppColor;
    @Inject
    protected EventManager mEventManager;
    @Inject
    protected ApplicationService mApplicationService;
    @Inject
    protected MessagesService mMessagesService;
    private final HashMap<String, Object> mData;
    private boolean mReverseAnimation;

    /**
     * data must be non-null, and its "id" and "name" values must be Strings or null, or the casts
     * throw.
     */
    public BaseFragment(HashMap<String, Object> data) {
        mData = data;
        mId = (String) data.get("id");
        mTitle = (String) data.get("name");
    }

    /**
     * Reads tint and color from the app configuration and returns a clone of the inflater whose
     * context wraps the theme mapped from the tint. Color.parseColor throws
     * IllegalArgumentException for a color string it cannot parse.
     */
    public LayoutInflater loadSettings(LayoutInflater inflater, Context context) {
        ApplicationService.AppConfiguration configuration = mApplicationService.getAppConfiguration();
        mAppTint = configuration.tint;
        mAppColor = Color.parseColor(configuration.color);
        return inflater.cloneInContext(new ContextThemeWrapper(context, TintTheme.fromString(mAppTint).theme));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands over the constructor's data only after the view exists, so subclasses can already
        // add pages into module_container.
        onSettingsLoaded(mData);
    }

    protected void onSettingsLoaded(HashMap<String, Object> configuration) {
    }

    public void pushPage(Fragment page, String tag) {
        pushPage(page, tag, false);
    }

    /**
     * With replace true, an existing page under the same tag is removed in the same transaction,
     * so only one fragment keeps that tag. With replace false, an older page under the tag stays,
     * hidden. commitNow applies the change synchronously, so setupActionbar and isHidden checks
     * see the new state.
     */
    public void pushPage(Fragment page, String tag, boolean replace) {
        Fragment old = getChildFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = beginPageChange();
        if (replace && old != null) {
            transaction.remove(old);
        }
        transaction.add(R.id.module_container, page, tag).commitNow();
        setupActionbar();
    }

    /**
     * Shows the page already added under tag and returns true. If there is none, it returns false
     * and nothing changes, and a pending reverse-animation flag stays set for the next change.
     */
    public boolean cachedPage(String tag) {
        Fragment page = getChildFragmentManager().findFragmentByTag(tag);
        if (page == null) {
            return false;
        }
        beginPageChange().show(page).commitNow();
        setupActionbar();
        return true;
    }

    private FragmentTransaction beginPageChange() {
        // The flag is read and then cleared, so setReverseAnimation affects only the next page
        // change.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .setTransition(mReverseAnimation ? FragmentTransaction.TRANSIT_FRAGMENT_CLOSE : FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mReverseAnimation = false;
        // Hides every child page, including the one about to be shown. Operations run in order, so
        // a later show in the same transaction leaves that page visible.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            transaction.hide(page);
        }
        return transaction;
    }

    public void setReverseAnimation() {
        mReverseAnimation = true;
    }

    /**
     * A "pageslide" configuration gets the drawer layout, whose drawer button fires
     * OpenDrawerEvent. Any other layout type gets a plain title bar. Subclasses may override this
     * to pick a back bar instead.
     */
    public void setupActionbar() {
        Map<Integer, View.OnClickListener> events = new HashMap<>();
        int layout = R.layout.actionbar_title;
        if ("pageslide".equals(mApplicationService.getAppConfiguration().layout.type)) {
            layout = R.layout.actionbar_drawer;
            events.put(R.id.drawer_button, view -> mEventManager.fire(new OpenDrawerEvent()));
        }
        mEventManager.fire(new ChangeActionbarLayout(mTitle, layout, events));
    }

    /**
     * Publishes a back-style bar with the given title whose back button calls the listener.
     */
    public void addBackActionbar(IBackListener listener, String title) {
        Map<Integer, View.OnClickListener> events = new HashMap<>();
        events.put(R.id.back_button, view -> listener.onBack());
        mEventManager.fire(new ChangeActionbarLayout(title, R.layout.actionbar_back, events));
    }

    public abstract void goBack();
}
