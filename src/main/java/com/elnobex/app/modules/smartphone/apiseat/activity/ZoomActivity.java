/*
 * Full-screen viewer for a list of image names passed in the intent. It applies the tint theme,
 * shows the title, and loads the image at the starting position. Each tap moves to the next image
 * and wraps to the first after the last. Images are fetched through FileManager using the intent's
 * ID extra.
 */
package com.elnobex.app.modules.smartphone.apiseat.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnobex.app.R;
import com.elnobex.app.services.FileManager;
import com.elnobex.app.services.theme.TintTheme;
import com.google.inject.Inject;

import java.util.ArrayList;

import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;

public class ZoomActivity extends RoboActivity {
    @Inject
    private FileManager mFileManager;
    private ArrayList<String> mImages;
    private int mPosition;
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RoboGuice.setUseAnnotationDatabases(false);
        // The theme is set before super.onCreate and setContentView, so the inflated views pick it
        // up.
        setTheme(TintTheme.fromString(getIntent().getStringExtra("TINT")).theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_activity);
        mImages = getIntent().getStringArrayListExtra("IMAGES");
        mPosition = getIntent().getIntExtra("POSITION", 0);
        ((TextView) findViewById(R.id.zoom_title)).setText(getIntent().getStringExtra("TITLE"));
        mImage = findViewById(R.id.zoom_image);
        mImage.setOnClickListener(view -> {
            // With 3 images, position 2 goes to (2 + 1) % 3 = 0. An empty IMAGES list makes the
            // modulo divide by zero.
            mPosition = (mPosition + 1) % mImages.size();
            showImage();
        });
        showImage();
    }

    private void showImage() {
        // An empty IMAGES list makes get throw here on the first call from onCreate.
        mFileManager.getImage(getIntent().getStringExtra("ID"), mImages.get(mPosition), mImage);
    }
}
