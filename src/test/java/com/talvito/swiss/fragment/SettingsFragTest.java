/*
 * Checks the Settings screen's app theme choice and its drawer overlay checkbox against a real
 * MainActivity lifecycle. start builds and sets up the activity from a launcher intent,
 * openSettings navigates to the fragment tagged "settings", and choose works through the theme
 * dialog. isLight reads the resolved isLightTheme attribute, so a theme is judged by what a
 * context actually resolves rather than by stored preferences. The tests keep the
 * ActivityController so that c.get() shows whether the activity was recreated.
 */
package com.talvito.swiss.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.util.ApplyTheme;
import com.talvito.swiss.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragTest {

    /**
     * Returning the controller rather than the activity lets a test fetch the current instance
     * again after a recreate.
     */
    private static ActivityController<MainActivity> start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvito.swiss", "com.talvito.swiss.MainActivity");
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    private static android.view.View openSettings(MainActivity a) {
        a.onNavItemSelected(203);
        shadowOf(getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag("settings").getView();
    }

    private static boolean isLight(Context c) {
        TypedValue v = new TypedValue();
        c.getTheme().resolveAttribute(R.attr.isLightTheme, v, true);
        // A nonzero data value means the attribute is true; a fresh TypedValue starts with data 0,
        // so an attribute that does not resolve reads as dark.
        return v.data != 0;
    }

    /** Opens Settings, App theme, checks the dialog's theme and checked row, picks one and presses OK. */
    private static void choose(MainActivity a, boolean lightNow, int position) {
        openSettings(a).findViewById(R.id.settings_theme).performClick();
        shadowOf(getMainLooper()).idle();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog must be themed like the screen it opens from, with row 0 checked when that
        // screen is light and row 1 when it is dark.
        assertEquals(lightNow, isLight(d.getContext()));
        assertEquals(lightNow ? 0 : 1, d.getSelectedIndex());
        ListView items = d.getListView();
        // The adapter's row view is passed so the list's click handling gets a real child; OK then
        // confirms the choice.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void themeChoiceIsSavedAndRecreatesTheActivity() {
        ActivityController<MainActivity> c = start();
        MainActivity light = c.get();
        assertTrue(isLight(light));
        choose(light, true, 1);
        assertEquals(1, ApplyTheme.getConfigTheme(light));
        // After OK the controller holds a new instance, so picking row 1 both saved config theme 1
        // and recreated the activity; the dialog fragment tagged app_theme does not come back
        // after the recreate.
        MainActivity dark = c.get();
        assertNotSame(light, dark);
        assertNull(dark.getSupportFragmentManager().findFragmentByTag("app_theme"));
        assertFalse(isLight(dark));
        assertEquals(1, ApplyTheme.getTheme(dark));
        // Going back to light from the dark instance checks the other direction, with row 1
        // checked beforehand.
        choose(dark, false, 0);
        assertEquals(0, ApplyTheme.getConfigTheme(dark));
        assertTrue(isLight(c.get()));
    }

    @Test
    public void drawerOverlayIsSavedAndUsedAtNextStart() {
        MainActivity a = start().get();
        // With the default overlay setting, the drawer layout's direct parent is the content
        // frame.
        assertEquals(android.R.id.content, ((android.view.View) a.findViewById(R.id.drawer_layout).getParent()).getId());
        android.widget.CheckBox overlay = (android.widget.CheckBox) openSettings(a).findViewById(R.id.settings_overlay);
        assertTrue(overlay.isChecked());
        overlay.performClick();
        // Clicking the checkbox stores 0 at once, and a fresh start then puts the drawer layout
        // under a different parent.
        assertEquals(0, PrefHelper.getDrawerOverlay(a));
        MainActivity next = start().get();
        assertFalse(android.R.id.content == ((android.view.View) next.findViewById(R.id.drawer_layout).getParent()).getId());
    }
}
