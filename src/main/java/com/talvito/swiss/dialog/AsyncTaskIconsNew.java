/*
 * Builds the list of new icons off the main thread, then fills the grid with an IconAdapter. Each
 * name in icons_new is resolved to a drawable id of this package. updateActivity must be called
 * before execute, because doInBackground reads the activity.
 */
package com.talvito.swiss.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.GridView;

import com.talvito.swiss.R;
import com.talvito.swiss.core.icon.IconLoad.Icon;
import com.talvito.swiss.fragment.adapters.IconAdapter;

import java.util.ArrayList;

/**
 * Fills the changelog dialog's grid with the icons new in this version (R.array.icons_new).
 */
public class AsyncTaskIconsNew extends AsyncTask<Void, Void, ArrayList<Icon>> {

    private final GridView gridView;
    private Activity activity;

    public AsyncTaskIconsNew(GridView gridView) {
        this.gridView = gridView;
    }

    public void updateActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Icon> doInBackground(Void... params) {
        ArrayList<Icon> icons = new ArrayList<Icon>();
        Resources res = activity.getResources();
        for (String name : res.getStringArray(R.array.icons_new)) {
            // getIdentifier returns 0 for a name that has no drawable, and that 0 is kept in the
            // list.
            icons.add(new Icon(name, res.getIdentifier(name, "drawable", activity.getPackageName())));
        }
        return icons;
    }

    @Override
    protected void onPostExecute(ArrayList<Icon> icons) {
        // Runs on the main thread and uses the activity that was last passed to updateActivity.
        gridView.setAdapter(new IconAdapter(activity, icons));
    }
}
