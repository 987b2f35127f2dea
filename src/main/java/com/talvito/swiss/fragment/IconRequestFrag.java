/*
 * Finds the launcher activities that appfilter.xml does not list yet, lets the user tick them, and
 * packs the ticked ones into a request zip in the background. Because the instance is retained,
 * onCreate builds the app list and a parallel tick array once. onCreateView binds both to a list
 * and a send button. RequestTask writes one PNG per app plus an appfilter.xml of their lines, and
 * reports start and end through TaskCallbacks so the host can show progress and then mail the
 * returned text.
 */
package com.talvito.swiss.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.talvito.swiss.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Lists the installed apps with a launcher entry that appfilter.xml does not cover yet. The chosen
 * ones are packed into a zip (one PNG per icon plus their appfilter lines) and the host mails it.
 */
public class IconRequestFrag extends Fragment {

    private static final String TAG = "IconRequestFrag";

    /**
     * Folder of the request zip: external storage / main folder / theme folder. Set in onCreate;
     * MainActivity.onPostExecuteIconRequest attaches SAVE_LOC/DEVICE-RELEASE.zip.
     */
    public static String SAVE_LOC;

    /**
     * The host while attached; null between onDetach and the next onAttach, which is why
     * RequestTask checks it before each callback.
     */
    private TaskCallbacks mCallbacks;
    /**
     * Uncovered launcher activities, filled once in onCreate; the adapter shows this list
     * directly.
     */
    private List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
    /**
     * Tick state by position in mApps; it is sized only after mApps is complete, so both have the
     * same length.
     */
    private boolean[] mChecked;

    /**
     * Lets the host show progress before the zip is written and send the mail after. Both calls
     * arrive on the UI thread.
     */
    public interface TaskCallbacks {
        void onPreExecuteIconRequest();
        void onPostExecuteIconRequest(StringBuilder result);
    }

    @Override
    public void onAttach(Activity activity) {
        Log.i(TAG, "onAttach");
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement TaskCallbacks.
        mCallbacks = (TaskCallbacks) activity;
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Retained, like WallpaperFullFrag, so a running task and the ticks survive a rotation;
        // onAttach then supplies the new host.
        setRetainInstance(true);
        // Set on each onCreate; RequestTask reads it later when it writes the zip.
        SAVE_LOC = Environment.getExternalStorageDirectory() + "/"
                + getString(R.string.main_external_storage_folder) + "/"
                + getString(R.string.theme_external_storage_folder);

        // Components the pack already covers, as written in appfilter.xml.
        Set<String> covered = new HashSet<String>();
        // Each item's component attribute is stored as written, and component() builds the same
        // text form so the lookup matches.
        XmlResourceParser xml = getResources().getXml(R.xml.appfilter);
        try {
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                // Only item start tags count; other tags and text events are skipped.
                if (xml.getEventType() == XmlPullParser.START_TAG && xml.getName().equals("item")) {
                    covered.add(xml.getAttributeValue(null, "component"));
                }
            }
        } catch (XmlPullParserException e) {
            // A parse error stops the reading early; the components read so far still count as
            // covered, so more apps may end up listed.
            Crashlytics.logException(e);
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
        // Reached after the normal path and after both catches, so the parser is closed either
        // way.
        xml.close();

        // queryIntentActivities returns one entry per activity, so an app with two launcher
        // activities is listed twice.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo app : getActivity().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Exact text comparison with the appfilter entries; an app is kept only if its
            // component string is absent.
            if (!covered.contains(component(app))) {
                mApps.add(app);
            }
        }
        // Every entry starts unticked.
        mChecked = new boolean[mApps.size()];
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_iconrequest, container, false);
        final PackageManager pm = getActivity().getPackageManager();

        ListView list = (ListView) view.findViewById(R.id.request_list);
        // Resource 0 is never used, because getView inflates its own rows.
        list.setAdapter(new ArrayAdapter<ResolveInfo>(getActivity(), 0, mApps) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row keeps its old contents, so icon, label and tick are all set again
                // below from mApps and mChecked.
                if (row == null) {
                    row = inflater.inflate(R.layout.fragment_iconrequest_item, parent, false);
                }
                ResolveInfo app = getItem(position);
                ((ImageView) row.findViewById(R.id.request_icon)).setImageDrawable(app.loadIcon(pm));
                ((TextView) row.findViewById(R.id.request_name)).setText(app.loadLabel(pm));
                ((CheckBox) row.findViewById(R.id.request_check)).setChecked(mChecked[position]);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The array holds the state and the checkbox only mirrors it, so a row scrolled
                // back into view shows the same tick.
                mChecked[position] = !mChecked[position];
                ((CheckBox) row.findViewById(R.id.request_check)).setChecked(mChecked[position]);
            }
        });

        view.findViewById(R.id.request_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collected in list order from the ticks at the moment of the tap.
                List<ResolveInfo> chosen = new ArrayList<ResolveInfo>();
                for (int i = 0; i < mApps.size(); i++) {
                    if (mChecked[i]) {
                        chosen.add(mApps.get(i));
                    }
                }
                // With nothing ticked, no task runs and no file is written.
                if (chosen.isEmpty()) {
                    SnackbarManager.show(Snackbar.with(getActivity()).text(R.string.request_none));
                } else {
                    // Each tap starts a new task with its own list, so ticking after the tap does
                    // not change a running request.
                    new RequestTask(chosen, pm).execute();
                }
            }
        });
        return view;
    }

    /**
     * Builds the text form appfilter.xml uses; package org.demo.notes with activity
     * org.demo.notes.Main gives ComponentInfo{org.demo.notes/org.demo.notes.Main}.
     */
    private static String component(ResolveInfo app) {
        return "ComponentInfo{" + app.activityInfo.packageName + "/" + app.activityInfo.name + "}";
    }

    /**
     * Writes SAVE_LOC/DEVICE-RELEASE.zip with each chosen icon as drawable.png and an
     * appfilter.xml of their lines; returns the mail text (name and component of each app).
     */
    class RequestTask extends AsyncTask<Void, Void, StringBuilder> {
        private final List<ResolveInfo> chosen;
        private final PackageManager pm;

        RequestTask(List<ResolveInfo> chosen, PackageManager pm) {
            this.chosen = chosen;
            this.pm = pm;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, and is skipped while the fragment is
            // detached, as during a rotation.
            if (mCallbacks != null) {
                mCallbacks.onPreExecuteIconRequest();
            }
        }

        @Override
        protected StringBuilder doInBackground(Void... params) {
            StringBuilder text = new StringBuilder();
            StringBuilder appfilter = new StringBuilder();
            File dir = new File(SAVE_LOC);
            // mkdirs creates any missing parent folders and does nothing when the folder already
            // exists.
            dir.mkdirs();
            try {
                // The file name depends only on the device and OS release, so a later request from
                // the same device overwrites the earlier zip.
                ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir,
                        Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip")));
                for (ResolveInfo app : chosen) {
                    String name = app.loadLabel(pm).toString();
                    // "My App 2" gives the drawable name my_app_2.
                    String drawable = name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
                    Drawable icon = app.loadIcon(pm);
                    // The bitmap takes the drawable's intrinsic size, so each PNG keeps the icon's
                    // own size.
                    Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Bounds are set to the whole canvas before draw, so the icon fills the
                    // bitmap.
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                    zip.putNextEntry(new ZipEntry(drawable + ".png"));
                    // PNG is lossless, so quality 100 has no effect; the image is written straight
                    // into the open entry.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
                    zip.closeEntry();
                    // For a label such as Notes & To-Do! the line reads <item
                    // component="ComponentInfo{...}" drawable="notes_to_do_" />, where the
                    // trailing ! becomes an underscore.
                    appfilter.append("<item component=\"").append(component(app))
                            .append("\" drawable=\"").append(drawable).append("\" />\n");
                    text.append(name).append("\n").append(component(app)).append("\n\n");
                }
                // appfilter.xml is written last because its text is complete only once the loop
                // has ended.
                zip.putNextEntry(new ZipEntry("appfilter.xml"));
                zip.write(appfilter.toString().getBytes("UTF-8"));
                zip.closeEntry();
                zip.close();
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            // The mail text is returned even when writing failed; it then holds only the apps
            // handled before the error.
            return text;
        }

        @Override
        protected void onPostExecute(StringBuilder text) {
            // Hands the text to the host on the UI thread; if the fragment is detached at that
            // moment, the result is dropped.
            if (mCallbacks != null) {
                mCallbacks.onPostExecuteIconRequest(text);
            }
        }
    }
}
