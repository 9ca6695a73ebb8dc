/*
 * Base fragment for the pages of a module. At construction it copies the owning module's id.
 * loadSettings first lets that module theme the inflater and then copies the module's tint and
 * colour, so subclasses must call it before reading mAppTint or mAppColor.
 */
package com.elnobex.app.ui.core.library;

import android.content.Context;
import android.view.LayoutInflater;

import com.elnobex.app.modules.BaseFragment;
import com.elnobex.app.services.FileManager;
import com.elnobex.app.services.SettingsService;
import com.google.inject.Inject;

import roboguice.fragment.provided.RoboFragment;

public class BasePage extends RoboFragment {
    protected BaseFragment mParent;
    protected Context mContext;
    protected String mId, mAppTint;
    protected int mAppColor;
    @Inject
    protected SettingsService mSettings;
    @Inject
    protected FileManager mFileManager;

    public BasePage(BaseFragment parent) {
        mParent = parent;
        // parent must not be null. Its id is copied now, so a later change to parent.mId is not
        // seen here.
        mId = parent.mId;
    }

    protected LayoutInflater loadSettings(LayoutInflater inflater, Context context) {
        // The parent's loadSettings runs first because the tint and colour are read from it
        // afterwards; until this runs, mAppTint is null and mAppColor is 0.
        LayoutInflater themed = mParent.loadSettings(inflater, context);
        mAppTint = mParent.mAppTint;
        mAppColor = mParent.mAppColor;
        return themed;
    }

    protected void changeOrientation(int orientation) {
        // getActivity() is null while the page is detached, so call this only while the page is
        // attached.
        getActivity().setRequestedOrientation(orientation);
    }
}
