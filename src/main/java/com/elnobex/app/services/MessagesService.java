/*
 * Looks up a string resource by its name at run time instead of by its generated id.
 */
package com.elnobex.app.services;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class MessagesService {
    @Inject
    private Application mApplication;

    public String getMessage(String key) {
        // An unknown key gives identifier 0, and getString then throws
        // Resources.NotFoundException.
        return mApplication.getString(mApplication.getResources().getIdentifier(key, "string", mApplication.getPackageName()));
    }
}
