package com.elnobex.app.ui.core.library.maps;

import com.elnobex.app.modules.BaseFragment;

/**
 * The tracking page of a map; this app holds only its tag.
 */
public class TrackPage {
    public static String getTag(BaseFragment module) {
        return "track_" + module.mId;
    }
}
