/*
 * Covers the Muzei source's settings screen and its update run. One test opens the settings from
 * MainActivity's menu, builds MuzeiSettings from the intent that was started, and checks the
 * interval list against the stored preference. The other test fills UtilCat's shared feed, runs an
 * update on WallpaperArtSource, and checks the published artwork and the scheduled alarm. Both
 * tests first write the interval under MuzeiSettings.KEY_INTERVAL_HOURS.
 */
package com.talvito.swiss.muzei;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;
import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.core.wallpaper.NodeCategory;
import com.talvito.swiss.core.wallpaper.NodeWallpaper;
import com.talvito.swiss.core.wallpaper.UtilCat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MuzeiTest {

    @After
    public void clearFeed() {
        UtilCat.setValue(null);
    }

    @Test
    public void settingsFromMenuShowSavedIntervalAndSaveAnother() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the value synchronously, before any screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(MuzeiSettings.KEY_INTERVAL_HOURS, 12).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvito.swiss", "com.talvito.swiss.MainActivity");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_item_muzeisettings);
        Intent started = shadowOf(main).getNextStartedActivity();

        MuzeiSettings a = Robolectric.buildActivity(MuzeiSettings.class, started).setup().get();
        ListView list = (ListView) a.findViewById(R.id.choice_list);
        // Four choices are shown, and a stored 12 hours appears as position 2 checked.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(2, list.getCheckedItemPosition());

        // Clicking position 1 moves the check and saves 6 hours straight away, with no confirm
        // step.
        shadowOf(list).performItemClick(1);
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals(6, MuzeiSettings.getIntervalHours(app));
    }

    @Test
    public void updatePublishesFeedWallpaperAndSchedulesAfterInterval() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(MuzeiSettings.KEY_INTERVAL_HOURS, 3).commit();
        NodeCategory category = new NodeCategory("Nature");
        category.wallpaperList.add(new NodeWallpaper("Lake", "http://localhost/lake.jpg", "http://localhost/lake_t.jpg"));
        ArrayList<NodeCategory> feed = new ArrayList<NodeCategory>();
        feed.add(category);
        UtilCat.setValue(feed);

        // create() runs only onCreate; onUpdate is then called directly rather than through an
        // intent.
        WallpaperArtSource source = Robolectric.buildService(WallpaperArtSource.class).create().get();
        // The alarm time is computed inside onUpdate, so the clock is read on both sides of the
        // call. With 3 hours the trigger must fall between before + 10,800,000 ms and after +
        // 10,800,000 ms.
        long before = System.currentTimeMillis();
        source.onUpdate(MuzeiArtSource.UPDATE_REASON_INITIAL);
        long after = System.currentTimeMillis();

        Artwork art = source.getCurrentArtwork();
        // The feed's only wallpaper is published with its full image URL as the artwork URI, not
        // its thumbnail URL.
        assertEquals("Lake", art.getTitle());
        assertEquals("http://localhost/lake.jpg", art.getImageUri().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long at = alarms.getNextScheduledAlarm().triggerAtTime;
        assertTrue(at >= before + 3 * 3600000L && at <= after + 3 * 3600000L);
    }
}
