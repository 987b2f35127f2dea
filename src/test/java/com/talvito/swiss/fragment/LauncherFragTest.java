/*
 * Drives the launcher Apply list inside a Robolectric-built MainActivity, checking each row's
 * installed label and what a tap on a row does. openApply starts the activity, registers fake
 * installed packages with the shadow package manager before it navigates, and keeps the activity
 * in a field for later shadow lookups. text reads a label from a row, and tap clicks a row and
 * drains the main looper. The tests then read the outcome from the shadows: the next started
 * activity, the application's broadcast list, the current snackbar or the latest dialog.
 */
package com.talvito.swiss.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.SnackbarManager;
import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.util.LauncherInstalled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherFragTest {

    /**
     * Set by openApply, and read by the tests for their shadow lookups, so openApply must run
     * first in each test.
     */
    private MainActivity activity;

    /** Starts MainActivity, marks the given launchers installed and opens Apply (102). */
    private ListView openApply(String... installed) {
        // The explicit launcher intent starts the activity the way the home screen does; setup()
        // then takes it through create, start and resume.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvito.swiss", "com.talvito.swiss.MainActivity");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (String p : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            // A PackageInfo holding only a package name is enough for the shadow package manager
            // to report that package as installed.
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        activity.onNavItemSelected(102);
        // Draining the main looper lets the fragment transaction run before the fragment is looked
        // up by its "launcher" tag; the cast shows that the fragment's root view is the ListView
        // itself.
        shadowOf(getMainLooper()).idle();
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag("launcher").getView();
    }

    private static String text(ListView list, int position, int id) {
        // Asks the adapter for a fresh row with no recycled view, so a label can be read at any
        // position even when the ListView has not laid out that row.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void tap(ListView list, int position) {
        // No row view is passed, and the position doubles as the item id; idling afterwards lets
        // work queued on the main looper run before the test checks the result.
        list.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listShowsEveryLauncherWithInstalledState() {
        ListView list = openApply(LauncherInstalled.nova_package, LauncherInstalled.go_package,
                LauncherInstalled.smartpro_package, LauncherInstalled.lucidpro_package);
        // Eighteen rows. With Nova, GO, Smart Pro and Lucid Pro installed, positions 6, 9, 12 and
        // 13 read Installed and the other fourteen read Not Installed.
        assertEquals(18, list.getAdapter().getCount());
        for (int i = 0; i < 18; i++) {
            boolean on = i == 6 || i == 9 || i == 12 || i == 13; // GO, Lucid Pro, Nova, Smart Pro
            assertEquals(on ? "Installed" : "Not Installed", text(list, i, R.id.launcher_state));
        }
        // Positions 0, 12 and 17 pin the order at both ends and at the Nova row that the other
        // tests tap.
        assertEquals("Action Launcher", text(list, 0, R.id.launcher_name));
        assertEquals("Nova Launcher", text(list, 12, R.id.launcher_name));
        assertEquals("Unicorn Icon Themer", text(list, 17, R.id.launcher_name));
    }

    @Test
    public void installedLauncherReceivesThePack() {
        ListView list = openApply(LauncherInstalled.nova_package, LauncherInstalled.solo_package, LauncherInstalled.themer_package);
        // Activity intent: Nova
        tap(list, 12);
        // Position 12 is Nova, and applying it is an activity start aimed at the Nova package,
        // with this app's package name in the extra, followed by a snackbar.
        Intent nova = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherInstalled.nova_intent, nova.getAction());
        assertEquals(LauncherInstalled.nova_package, nova.getPackage());
        assertEquals("com.talvito.swiss", nova.getStringExtra(LauncherInstalled.nova_extra_package));
        assertEquals(activity.getString(R.string.applynovatoast), SnackbarManager.getCurrentSnackbar().getText().toString());
        // Broadcast: Solo
        tap(list, 14);
        // The list holds every broadcast sent during the test, so the last entry is the one Solo's
        // tap sent.
        java.util.List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent solo = sent.get(sent.size() - 1);
        assertEquals(LauncherInstalled.solo_intent, solo.getAction());
        assertEquals("com.talvito.swiss", solo.getStringExtra("EXTRA_PACKAGENAME"));
        assertEquals(activity.getString(R.string.applysolotoast), SnackbarManager.getCurrentSnackbar().getText().toString());
        // Themer: instructions first, Understood opens Themer
        tap(list, 15);
        // Tapping Themer first shows an instructions dialog; Themer is started with ACTION_MAIN
        // only after its positive button is pressed.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.applythemer_popup_title), d.getTitleView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        Intent themer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, themer.getAction());
        assertEquals(LauncherInstalled.themer_package, themer.getPackage());
    }

    @Test
    public void missingLauncherOffersItsStorePage() {
        // With nothing installed, tapping Nova opens a dialog instead of applying, and its
        // positive button opens the Play Store details page whose id is Nova's package.
        ListView list = openApply();
        tap(list, 12);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Launcher not found", d.getTitleView().getText().toString());
        assertEquals("Do you want to visit the Nova Launcher Play Store Page?", d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.teslacoilsw.launcher", store.getDataString());
        // A second tap brings up a new dialog; after its negative button is pressed and the looper
        // idles, the dialog must be closed.
        tap(list, 12);
        d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
    }
}
