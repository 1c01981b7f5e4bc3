/*
 * Runs one script-like test that prints numbered steps. It finds the package that answers the
 * themes intent, then reads booleans, colors, a number stored as a string and a drawable from that
 * package's resources by name. It also sets a wallpaper and checks one icon name against
 * icon_pack. Finally it drives the icon picker, the wallpaper chooser and the launch activity
 * through start and prints their results. Resource lookups go through getIdentifier with the
 * theme's package name, as an outside app would, rather than through R.
 */
package jp.elbelix.adwtheme.miku;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.Gallery;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stands in for the home-screen launcher that loads the theme (no registry serves one): it finds the theme,
 * reads and applies its resources by name, and uses its icon picker, wallpaper chooser and info screen.
 * Run by the README's start command; left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    /**
     * Names read as bool resources in step 2. A missing name gives id 0, and getBoolean then
     * throws.
     */
    private static final String[] BOOLS = {"config_uiTint", "config_uiAppsBg", "config_uiABBg",
            "config_new_selectors", "config_drawerLabels", "config_fadeDrawerLabels", "config_desktop_indicator"};
    /**
     * Colors are stored as integer resources and printed in hex.
     */
    private static final String[] COLORS = {"config_highlights_color", "config_highlights_color_focus",
            "config_drawer_color"};

    private final Context context = RuntimeEnvironment.getApplication();
    private final PackageManager pm = context.getPackageManager();

    /**
     * Resolves the intent the way the system would, then loads the matched activity class by
     * reflection and fully starts it. That class must be on the test classpath.
     */
    private Activity start(Intent intent) throws Exception {
        ResolveInfo info = pm.resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        String theme = null;
        Intent themes = new Intent("org.adw.launcher.THEMES").addCategory(Intent.CATEGORY_DEFAULT);
        // If several packages answer, the last one in the list wins.
        for (ResolveInfo info : pm.queryIntentActivities(themes, 0)) {
            theme = info.activityInfo.packageName;
            System.out.println("1. theme package " + theme + ": " + info.loadLabel(pm));
        }

        Resources res = pm.getResourcesForApplication(theme);
        for (String name : BOOLS) {
            System.out.println("2. " + name + " = " + res.getBoolean(res.getIdentifier(name, "bool", theme)));
        }
        for (String name : COLORS) {
            int color = res.getInteger(res.getIdentifier(name, "integer", theme));
            System.out.println("2. " + name + " = #" + Integer.toHexString(color));
        }
        String type = res.getString(res.getIdentifier("config_desktop_indicator_type", "string", theme));
        // The indicator type is kept as a string and parsed here, so a non-numeric value throws
        // NumberFormatException.
        System.out.println("2. config_desktop_indicator_type = " + Integer.parseInt(type));
        int dockbar = res.getIdentifier("dockbar_bg", "drawable", theme);
        System.out.println("2. dockbar_bg = 0x" + Integer.toHexString(dockbar) + ", "
                + res.getDrawable(dockbar).getClass().getSimpleName());
        WallpaperManager wallpapers = WallpaperManager.getInstance(context);
        wallpapers.setStream(res.openRawResource(res.getIdentifier("theme_wallpaper", "drawable", theme)));
        System.out.println("2. theme_wallpaper set: " + (shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));

        // Icon names are the component class name lowercased with dots turned into underscores:
        // com.android.browser.BrowserActivity becomes com_android_browser_browseractivity.
        String icon = "com.android.browser.BrowserActivity".toLowerCase().replace('.', '_');
        boolean listed = Arrays.asList(res.getStringArray(res.getIdentifier("icon_pack", "array", theme))).contains(icon);
        System.out.println("3. icon " + icon + " = 0x" + Integer.toHexString(res.getIdentifier(icon, "drawable", theme))
                + ", listed in icon_pack: " + listed);

        Activity picker = start(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"));
        GridView grid = (GridView) picker.findViewById(R.id.icon_grid);
        // Clicks position 2, so the icon pack must resolve to at least three icons.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2));
        Bitmap bitmap = shadowOf(picker).getResultIntent().getParcelableExtra("icon");
        System.out.println("4. icon picker result " + shadowOf(picker).getResultCode()
                + ", icon " + bitmap.getWidth() + "x" + bitmap.getHeight());

        Activity chooser = start(new Intent(Intent.ACTION_SET_WALLPAPER));
        ((Gallery) chooser.findViewById(R.id.gallery)).setSelection(1);
        // Drains the main looper so the gallery's selection callback runs before set is clicked;
        // otherwise the chooser would still hold position 0.
        ShadowLooper.idleMainLooper();
        chooser.findViewById(R.id.set).performClick();
        System.out.println("5. wallpaper chooser result " + shadowOf(chooser).getResultCode());

        // The launch intent carries no pick action, so Main opens its info dialog.
        Activity main = start(pm.getLaunchIntentForPackage(theme));
        grid = (GridView) main.findViewById(R.id.icon_grid);
        System.out.println("6. info dialog \"" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()
                + "\", " + grid.getAdapter().getCount() + " icons");
    }
}
