/*
 * Checks Main in both start modes. A plain launch fills the grid from icon_pack in order, shows
 * the info dialog and ignores taps. A pick-icon launch shows no dialog and finishes with a bitmap
 * result. It also checks that the manifest answers the themes intent with this package alone.
 */
package jp.elbelix.adwtheme.miku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.icon_grid);
    }

    @Test
    public void gridShowsEveryIconOfTheIconPack() {
        Main main = Robolectric.setupActivity(Main.class);
        String[] names = main.getResources().getStringArray(R.array.icon_pack);
        ListAdapter adapter = grid(main).getAdapter();
        // Equal counts mean every name in icon_pack resolved to a drawable, since Main drops names
        // it cannot resolve.
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            // The adapter's item id is the drawable id, so its entry name must equal the array
            // name at the same index.
            assertEquals(names[i], main.getResources().getResourceEntryName((int) adapter.getItemId(i)));
        }
    }

    @Test
    public void iconPickerReturnsTheTappedIconAsBitmap() {
        Main main = Robolectric.buildActivity(Main.class, new Intent(Main.ACTION_PICK_ICON)).setup().get();
        // A pick-icon launch must not open the info dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        GridView grid = grid(main);
        // Position 2 needs at least three resolved icons.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2));

        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Bitmap icon = shadowOf(main).getResultIntent().getParcelableExtra("icon");
        assertNotNull(icon);
    }

    @Test
    public void startedFromTheDrawerShowsTheThemeInfoAndIgnoresTaps() {
        Main main = Robolectric.setupActivity(Main.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.theme_title), shadowOf(dialog).getTitle().toString());
        WebView web = (WebView) dialog.findViewById(R.id.info_web);
        assertEquals(main.getString(R.string.theme_description), shadowOf(web).getLastLoadData().data);

        GridView grid = grid(main);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        // Without the pick action no click listener is set, so the tap neither sets a result nor
        // finishes the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void themesIntentResolvesToThisPackage() {
        Intent themes = new Intent("org.adw.launcher.THEMES").addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(themes, 0);
        // Exactly one match is required, so a second activity answering the themes intent would
        // fail this.
        assertEquals(1, found.size());
        assertEquals("jp.elbelix.adwtheme.miku", found.get(0).activityInfo.packageName);
    }
}
