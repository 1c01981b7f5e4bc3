/*
 * Checks that the chooser offers the thumbnails of both wallpaper arrays in order. It also checks
 * that selecting one shows its full image, and that set installs it and finishes with RESULT_OK.
 */
package jp.elbelix.adwtheme.miku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserTest {
    @Test
    public void offersTheWallpapersOfBothArrays() {
        WallpaperChooser chooser = Robolectric.setupActivity(WallpaperChooser.class);
        Gallery gallery = (Gallery) chooser.findViewById(R.id.gallery);
        String[] thumbs = {"theme_wallpaper_small", "theme_wallpaper_2_small", "theme_wallpaper_3_small",
                "theme_wallpaper_4_small", "theme_wallpaper_5_small"};
        // Five entries come from both arrays together; a name lacking its _small twin would shrink
        // this count.
        assertEquals(thumbs.length, gallery.getAdapter().getCount());
        for (int i = 0; i < thumbs.length; i++) {
            // Item ids are thumbnail drawable ids, so their entry names are compared directly.
            assertEquals(thumbs[i], chooser.getResources().getResourceEntryName((int) gallery.getItemIdAtPosition(i)));
        }
    }

    @Test
    public void setsTheSelectedWallpaper() {
        WallpaperChooser chooser = Robolectric.setupActivity(WallpaperChooser.class);
        ((Gallery) chooser.findViewById(R.id.gallery)).setSelection(2);
        // Drains the main looper so onItemSelected has run before the preview is read.
        ShadowLooper.idleMainLooper();
        ImageView preview = (ImageView) chooser.findViewById(R.id.wallpaper);
        // Position 2 maps to the third full image, theme_wallpaper_3, which is the counterpart of
        // the selected thumbnail.
        assertEquals(R.drawable.theme_wallpaper_3, shadowOf(preview.getDrawable()).getCreatedFromResId());

        chooser.findViewById(R.id.set).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(chooser)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }
}
