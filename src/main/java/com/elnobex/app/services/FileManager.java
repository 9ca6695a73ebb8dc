/*
 * Fetches an image from a URL on a new thread, decodes it into a Bitmap and hands it to the view's
 * UI thread for display.
 */
package com.elnobex.app.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.inject.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import roboguice.util.Ln;

@Singleton
public class FileManager {
    public void getImage(String id, String url, ImageView view) {
        new Thread(() -> {
            try (InputStream image = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(image);
                // The view may only be changed on its UI thread, so the bitmap is posted to the
                // view instead of being set from this worker thread.
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                // A network failure is only logged with the URL, and the view keeps what it showed
                // before.
                Ln.w(e, url);
            }
        }).start();
    }
}
