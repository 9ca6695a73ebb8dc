/*
 * Reads configuration.json from the app's assets with Jackson the first time it is asked, then
 * keeps the result in this Guice singleton. Callers of the same injector therefore share one
 * mutable AppConfiguration, and a change made to it is seen by later readers.
 */
package com.elnobex.app.services;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

@Singleton
public class ApplicationService {
    public static class AppConfiguration {
        public Layout layout;
        public String tint, color;
        /**
         * Each module stays a generic map, so its fields, such as its data object, are read by
         * key.
         */
        public List<HashMap<String, Object>> modules;
    }

    public static class Layout {
        public String type;
    }

    @Inject
    private Application mApplication;
    private AppConfiguration mAppConfiguration;

    public AppConfiguration getAppConfiguration() {
        if (mAppConfiguration == null) {
            try (InputStream json = mApplication.getAssets().open("configuration.json")) {
                mAppConfiguration = new ObjectMapper().readValue(json, AppConfiguration.class);
            } catch (IOException e) {
                // Jackson parse errors are IOExceptions too, so a missing or malformed file ends
                // up here unchecked. The field stays null, so the next call reads the file again.
                throw new IllegalStateException(e);
            }
        }
        return mAppConfiguration;
    }
}
