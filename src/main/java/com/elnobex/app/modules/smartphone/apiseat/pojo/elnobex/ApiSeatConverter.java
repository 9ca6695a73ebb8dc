/*
 * Jackson helpers. One turns a configuration map into an ApiSeatPojo, and the other fetches JSON
 * from a URL on a new thread and posts the parsed result back through a view.
 */
package com.elnobex.app.modules.smartphone.apiseat.pojo.elnobex;

import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.function.Consumer;

import roboguice.util.Ln;

public class ApiSeatConverter {
    public static final ObjectMapper MAPPER = new ObjectMapper();

    public static ApiSeatPojo fromJsonToPojo(HashMap<String, Object> json) {
        return MAPPER.convertValue(json, ApiSeatPojo.class);
    }

    public static <T> void get(String url, Class<T> type, View view, Consumer<T> onResult) {
        new Thread(() -> {
            try {
                T result = MAPPER.readValue(new URL(url), type);
                // post moves the callback onto the view's UI thread. On an IOException only the
                // URL is logged and the callback never runs.
                view.post(() -> onResult.accept(result));
            } catch (IOException e) {
                Ln.e(e, url);
            }
        }).start();
    }
}
