/*
 * Collects wallpapers from two string arrays into parallel lists of full images and thumbnails.
 * The thumbnails are shown in a gallery, and the full image of the selected one is mirrored in a
 * large preview. Selecting stores the gallery position, and the set button streams the full image
 * at that position to the wallpaper manager. On success it returns RESULT_OK and closes.
 */
package jp.elbelix.adwtheme.miku;

import java.io.IOException;
import java.util.ArrayList;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

/** Offers the theme's wallpapers as thumbnails and sets the selected one. */
public class WallpaperChooser extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = "WallpaperChooser";

    private final ArrayList<Integer> mImages = new ArrayList<Integer>();
    /**
     * Same length and order as mImages, so an index into one list names the matching entry of the
     * other.
     */
    private final ArrayList<Integer> mThumbs = new ArrayList<Integer>();
    private ImageView mPreview;
    /**
     * Gallery position of the last selection; it is 0 until the first selection event arrives.
     */
    private int mSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addWallpapers(R.array.wallpapers);
        addWallpapers(R.array.extra_wallpapers);

        setContentView(R.layout.wallpaper_chooser);
        mPreview = (ImageView) findViewById(R.id.wallpaper);
        Gallery gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setAdapter(new ImageAdapter(this, mThumbs, R.layout.wallpaper_item));
        gallery.setOnItemSelectedListener(this);
        findViewById(R.id.set).setOnClickListener(this);
    }

    private void addWallpapers(int list) {
        Resources res = getResources();
        String packageName = getPackageName();
        for (String name : res.getStringArray(list)) {
            int image = res.getIdentifier(name, "drawable", packageName);
            // Each name needs a twin with "_small" appended, e.g. theme_wallpaper_2 and
            // theme_wallpaper_2_small. If either lookup gives 0, the pair is dropped together,
            // which keeps both lists aligned.
            int thumb = res.getIdentifier(name + "_small", "drawable", packageName);
            if (image != 0 && thumb != 0) {
                mImages.add(image);
                mThumbs.add(thumb);
            }
        }
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mSelected = position;
        mPreview.setImageResource(mImages.get(position));
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void onClick(View v) {
        try {
            WallpaperManager.getInstance(this).setStream(getResources().openRawResource(mImages.get(mSelected)));
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            Log.e(TAG, "Failed to set wallpaper", e);
        }
    }
}
