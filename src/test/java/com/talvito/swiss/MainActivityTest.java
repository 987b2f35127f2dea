/*
 * The static start and shown helpers are package-visible and reused by LicenceTest and AppStart.
 * start builds the activity from an explicit launcher intent and idles the main looper. shown
 * idles before each read of the content frame, so queued fragment transactions have committed and
 * the tag or class checked is the current screen. Drawer positions, navigation ids and menu items
 * are driven straight through the activity's methods instead of by touch.
 */
package com.talvito.swiss;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvito.swiss.fragment.AboutFrag;
import com.talvito.swiss.fragment.HelpFrag;
import com.talvito.swiss.fragment.SettingsFrag;
import com.talvito.swiss.fragment.drawer.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app shell: start, drawer, options menu and back, each from the launcher start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvito.swiss", "com.talvito.swiss.MainActivity");
        // Idling after setup lets work posted during start, such as the first fragment
        // transaction, finish before the test reads the screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startShowsHomeDrawerAndChangelogOnce() {
        MainActivity activity = start();
        assertEquals("home", shown(activity).getTag());
        ListView drawer = MainActivity.mDrawerListLeft;
        // Nine entries in drawer order; the header at 0 and the empty divider at 6 must be
        // disabled, and Home at 1 starts checked.
        String[] labels = {"Header", "Home", "Apply", "Wallpaper", "Icons", "Request Icons", "", "Contact", "Rate Theme"};
        assertEquals(labels.length, drawer.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((NavDrawerItem) drawer.getAdapter().getItem(i)).getLabel());
        }
        assertFalse(drawer.getAdapter().isEnabled(0));
        assertFalse(drawer.getAdapter().isEnabled(6));
        assertEquals(1, drawer.getCheckedItemPosition());

        // A changelog is told apart as a MaterialDialog whose custom view holds a webview; the
        // first start must show exactly one.
        List<MaterialDialog> changelogs = changelogs();
        assertEquals(1, changelogs.size());
        WebView page = (WebView) changelogs.get(0).getCustomView().findViewById(R.id.webview);
        assertEquals("file:///android_asset/changelog_light.html", shadowOf(page).getLastLoadedUrl());

        // A second start of the same version shows no changelog.
        start();
        // Shown dialogs accumulate across both starts in this test, so a count still at 1 means
        // the second start added none.
        assertEquals(1, changelogs().size());
    }

    private static List<MaterialDialog> changelogs() {
        List<MaterialDialog> found = new ArrayList<MaterialDialog>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && ((MaterialDialog) d).getCustomView() != null
                    && ((MaterialDialog) d).getCustomView().findViewById(R.id.webview) != null) {
                found.add((MaterialDialog) d);
            }
        }
        return found;
    }

    @Test
    public void drawerAndMenuOpenTheirScreens() {
        MainActivity activity = start();
        // Each row holds a drawer position, the expected fragment tag and the expected action bar
        // title; Home comes last so the Home buttons below act on the home screen.
        String[][] rows = {{"2", "launcher", "Apply"}, {"5", "iconrequest", "Request Icons"},
                {"7", "contact", "Contact"}, {"1", "home", "Home"}};
        for (String[] row : rows) {
            activity.selectItem(Integer.parseInt(row[0]));
            assertEquals(row[1], shown(activity).getTag());
            assertEquals(row[2], activity.getSupportActionBar().getTitle());
        }
        // Home's buttons: Help, back to Home, then the developer's other apps.
        shown(activity).getView().findViewById(R.id.home_help).performClick();
        assertTrue(shown(activity) instanceof HelpFrag);
        // Back from Help returns to home without finishing the activity.
        activity.onBackPressed();
        assertEquals("home", shown(activity).getTag());
        assertFalse(activity.isFinishing());
        shown(activity).getView().findViewById(R.id.home_more).performClick();
        // The More button opens the developer page built from the play_store_dev_name string.
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.play_store_dev_name),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Position 8, Rate Theme, opens no screen; it starts a market intent for this package.
        activity.selectItem(8);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.talvito.swiss", rate.getDataString());

        // Ids 202 and 203 open About and Settings, the same fragments the menu items below must
        // reach.
        activity.onNavItemSelected(202);
        assertTrue(shown(activity) instanceof AboutFrag);
        activity.onNavItemSelected(203);
        assertTrue(shown(activity) instanceof SettingsFrag);

        activity.onNavItemSelected(101);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_about));
        assertTrue(shown(activity) instanceof AboutFrag);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_settings));
        assertTrue(shown(activity) instanceof SettingsFrag);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_changelog));
        // The changelog opened from the menu is recognised by its icon_grid view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.icon_grid) != null);
    }

    @Test
    public void backGoesHomeThenFinishes() {
        MainActivity activity = start();
        // Position 7 is Contact; back from it goes to home and checks Home's drawer row again, and
        // only a back pressed on home finishes the activity.
        activity.selectItem(7);
        assertEquals("contact", shown(activity).getTag());
        activity.onBackPressed();
        assertEquals("home", shown(activity).getTag());
        assertEquals(1, MainActivity.mDrawerListLeft.getCheckedItemPosition());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
