/*
 * Builds the icon list from the names in the icon_pack string array and shows it in a grid, then
 * acts on how the activity was started. With the pick-icon action, a tap returns that icon as a
 * bitmap and closes the activity. Otherwise an info dialog opens and taps do nothing. The list is
 * filled before the adapter is made, and onItemClick reads it at the same position the grid
 * reports.
 */
package jp.elbelix.adwtheme.miku;

import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The theme's icon grid. Started by the launcher's icon picker it hands back the tapped icon;
 * started from the app drawer it shows the theme's info.
 */
public class Main extends Activity implements AdapterView.OnItemClickListener {
    public static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";

    private final ArrayList<Integer> mIcons = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Resources res = getResources();
        for (String name : res.getStringArray(R.array.icon_pack)) {
            int id = res.getIdentifier(name, "drawable", getPackageName());
            // A name with no matching drawable gives 0 and is skipped, so grid positions can
            // differ from array positions after a missing name.
            if (id != 0) {
                mIcons.add(id);
            }
        }
        GridView grid = (GridView) findViewById(R.id.icon_grid);
        grid.setAdapter(new ImageAdapter(this, mIcons, 0));

        if (ACTION_PICK_ICON.equals(getIntent().getAction())) {
            grid.setOnItemClickListener(this);
        } else {
            showInfo();
        }
    }

    private void showInfo() {
        View view = getLayoutInflater().inflate(R.layout.info_layout, null);
        WebView web = (WebView) view.findViewById(R.id.info_web);
        web.loadData(getString(R.string.theme_description), "text/html", "utf-8");
        new AlertDialog.Builder(this)
                .setTitle(R.string.theme_title)
                .setView(view)
                .show();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The caller gets a decoded bitmap under the "icon" extra, not a resource id.
        data.putExtra("icon", BitmapFactory.decodeResource(getResources(), mIcons.get(position)));
        setResult(RESULT_OK, data);
        finish();
    }
}
