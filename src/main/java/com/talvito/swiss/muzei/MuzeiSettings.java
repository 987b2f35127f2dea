package com.talvito.swiss.muzei;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvito.swiss.R;
import com.talvito.swiss.util.ApplyTheme;

/**
 * Settings of the Muzei art source: how many hours pass between two pictures. The saved choice is
 * shown checked; a tap saves another.
 */
public class MuzeiSettings extends Activity {

    public static final String KEY_INTERVAL_HOURS = "muzei_interval_hours";

    private final String TAG = "MuzeiSettings";

    /** The saved interval in hours; 24 until one is chosen. */
    public static int getIntervalHours(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_INTERVAL_HOURS, 24);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        ApplyTheme.applyThemeMain(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_list);
        ((TextView) findViewById(R.id.choice_text)).setText(R.string.muzei_interval_title);

        // muzei_interval_hours holds the hours of each label of muzei_intervals, in the same order.
        final int[] hours = getResources().getIntArray(R.array.muzei_interval_hours);
        ListView list = (ListView) findViewById(R.id.choice_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.muzei_intervals)));
        int saved = getIntervalHours(this);
        for (int i = 0; i < hours.length; i++) {
            if (hours[i] == saved) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getDefaultSharedPreferences(MuzeiSettings.this).edit()
                        .putInt(KEY_INTERVAL_HOURS, hours[position]).commit();
            }
        });
    }
}
