package com.talvito.swiss.core.icon;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.util.Log;

import com.talvito.swiss.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * The pack's icon list, read from res/xml/drawable.xml once, off the main thread.
 */
public class IconLoad {

    private static final String TAG = "IconLoad";

    /** One icon of the pack: its drawable name and id. */
    public static class Icon {
        public final String name;
        public final int drawableId;

        public Icon(String name, int drawableId) {
            this.name = name;
            this.drawableId = drawableId;
        }
    }

    private static ArrayList<Icon> iconsApps;

    /** Callbacks waiting for the load in progress; null when no load runs. */
    private static ArrayList<Runnable> waiting;

    /**
     * @return the loaded icons, null until loaded
     */
    public static ArrayList<Icon> getIconsApps() {
        return iconsApps;
    }

    /**
     * Starts the load unless it is done or running. onLoaded (may be null) runs on the main
     * thread once the list is there, at once when it already is.
     */
    public static void load(final Context context, Runnable onLoaded) {
        if (iconsApps != null) {
            if (onLoaded != null) onLoaded.run();
            return;
        }
        if (waiting == null) {
            Log.i(TAG, "load");
            waiting = new ArrayList<Runnable>();
            final Context app = context.getApplicationContext();
            new AsyncTask<Void, Void, ArrayList<Icon>>() {
                @Override
                protected ArrayList<Icon> doInBackground(Void... params) {
                    return read(app);
                }

                @Override
                protected void onPostExecute(ArrayList<Icon> icons) {
                    iconsApps = icons;
                    for (Runnable r : waiting) {
                        r.run();
                    }
                    waiting = null;
                }
            }.execute();
        }
        if (onLoaded != null) waiting.add(onLoaded);
    }

    /**
     * Reads every item of res/xml/drawable.xml: its drawable name and the id of that drawable.
     */
    public static ArrayList<Icon> read(Context context) {
        ArrayList<Icon> icons = new ArrayList<Icon>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.drawable);
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "drawable");
                    icons.add(new Icon(name, context.getResources().getIdentifier(name, "drawable",
                            context.getPackageName())));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "drawable.xml", e);
        } finally {
            parser.close();
        }
        return icons;
    }
}
