/*
 * Checks the icon pack's paths through MainActivity: the Icons grid from the drawer, launcher pick
 * actions that return the tapped icon, search suggestions from the icons content provider, and the
 * changelog's grid of new icons. Helpers read each grid cell's name and drawable, query the
 * provider, and check either the preview dialog or the activity result. IconLoad holds the icon
 * list statically and fills it on a background thread, so tests that need the list poll while
 * idling the main looper. One test clears that static list by reflection to replay the
 * not-yet-loaded path.
 */
package com.talvito.swiss;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.SnackbarManager;
import com.talvito.swiss.core.icon.IconLoad;
import com.talvito.swiss.dialog.IconDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    /**
     * Every icon name in display order; the asserts compare whole lists, so adding an icon changes
     * them.
     */
    private static final List<String> ALL = Arrays.asList("browser", "calculator", "calendar", "camera",
            "clock", "contacts", "gallery", "phone");
    /**
     * Prefix of the provider's suggestion URI; the typed text is appended, as in SUGGEST + cal.
     */
    private static final String SUGGEST = "content://com.talvito.swiss.icons/search_suggest_query/";

    private static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Waits for the icon load (a real background thread, published on the main looper). */
    private static void awaitIcons() throws Exception {
        IconLoad.load(RuntimeEnvironment.getApplication(), null);
        // Polls up to 2000 times at 5 ms, about 10 seconds, until the list is non-null; each pass
        // idles the main looper so a result posted there gets published.
        for (int i = 0; i < 2000 && IconLoad.getIconsApps() == null; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static GridView grid(MainActivity a, String tag) {
        shadowOf(getMainLooper()).idle();
        // Idling first lets a pending fragment transaction commit so the tag lookup finds the
        // fragment; its root view is the GridView itself.
        return (GridView) a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The names the grid's cells show, each checked to show its own drawable. */
    private static List<String> shown(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build and bind a fresh cell for every position
            // instead of reusing one.
            View cell = grid.getAdapter().getView(i, null, grid);
            String name = ((TextView) cell.findViewById(R.id.icon_name)).getText().toString();
            ImageView image = (ImageView) cell.findViewById(R.id.icon_image);
            // getCreatedFromResId ties the shown image to the drawable named like the label, so a
            // cell with the right name but the wrong image fails.
            assertEquals(drawable(name), shadowOf(image.getDrawable()).getCreatedFromResId());
            names.add(name);
        }
        return names;
    }

    private static int drawable(String name) {
        // getIdentifier gives 0 for an unknown name, which then fails the drawable comparisons.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.talvito.swiss");
    }

    private static Cursor query(String uri) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(uri), null, null, null, null);
    }

    private static void assertPreview(MainActivity a, String name) {
        shadowOf(getMainLooper()).idle();
        // The preview is the fragment tagged Dialog; its title and its large image must both match
        // the icon name.
        IconDialog d = (IconDialog) a.getSupportFragmentManager().findFragmentByTag("Dialog");
        MaterialDialog dialog = (MaterialDialog) d.getDialog();
        assertEquals(name, dialog.getTitleView().getText().toString());
        ImageView image = (ImageView) dialog.getCustomView().findViewById(R.id.icon_large);
        assertEquals(drawable(name), shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static void assertResult(MainActivity a, String name) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The result carries the icon twice: as a Bitmap extra named icon, and as a shortcut icon
        // resource named package:drawable/name, e.g. com.talvito.swiss:drawable/browser.
        assertTrue(result.getParcelableExtra("icon") instanceof Bitmap);
        Intent.ShortcutIconResource res = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.talvito.swiss:drawable/" + name, res.resourceName);
        assertTrue(a.isFinishing());
    }

    // Job 1: drawer entry Icons, loaded (grid at once) and not yet loaded (loading, then grid after
    // 2 s, also when the user leaves the app within the 2 s).
    @Test
    public void drawerIconsShowsEveryIconWithItsName() throws Exception {
        ActivityController<MainActivity> c = start(launcher());
        MainActivity a = c.get();
        awaitIcons();
        // Selecting 104 with the list already loaded shows the grid tagged IconsFrag at once.
        a.onNavItemSelected(104);
        assertEquals(ALL, shown(grid(a, "IconsFrag")));

        Field list = IconLoad.class.getDeclaredField("iconsApps");
        list.setAccessible(true);
        // Emptying the static list makes the next selection take the path used before loading is
        // done.
        list.set(null, null); // as in a fresh process, before the load is done
        a.onNavItemSelected(104);
        shadowOf(getMainLooper()).idle();
        // With no list yet, the loading fragment is shown instead of the grid.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("LoadingFragment"));
        // Pausing and stopping within the 2 seconds stands for the user leaving; after restart the
        // grid must still appear.
        c.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitIcons();
        c.restart().resume();
        assertEquals(ALL, shown(grid(a, "IconsFrag")));
    }

    // Jobs 3 and 2: a launcher's pick action shows the grid titled Icons; a tapped icon is the
    // result. A later launcher start in the same process is out of pick mode: a tap opens the
    // preview.
    @Test
    public void pickActionReturnsTappedIcon() throws Exception {
        // Each pick action must resolve to MainActivity through the manifest's filters; the
        // explicit package keeps other apps out of the match.
        for (String action : new String[] { Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK,
                "org.adw.launcher.icons.ACTION_PICK_ICON", "com.novalauncher.THEME" }) {
            Intent implicit = new Intent(action).setPackage("com.talvito.swiss");
            assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(implicit, 0).activityInfo.name);
        }
        MainActivity a = start(new Intent("com.novalauncher.THEME")).get();
        awaitIcons();
        assertEquals("Icons", a.getSupportActionBar().getTitle());
        // In pick mode the grid is tagged icons, not IconsFrag; position 0 is browser, the first
        // name in ALL.
        grid(a, "icons").performItemClick(null, 0, 0);
        assertResult(a, "browser");

        // A second activity started from the launcher in the same process must not keep pick mode,
        // so tapping position 3, camera, opens the preview instead of returning a result.
        MainActivity b = start(launcher()).get();
        b.onNavItemSelected(104);
        grid(b, "IconsFrag").performItemClick(null, 3, 3);
        assertPreview(b, "camera");
        assertFalse(b.isFinishing());
    }

    // Job 4: a search suggestion opens the preview of its icon.
    @Test
    public void searchSuggestionOpensPreview() throws Exception {
        ActivityController<MainActivity> c = start(launcher());
        // cal matches calculator and calendar, so there are two rows, and position 1 being
        // calendar shows rows come in the order of ALL.
        Cursor s = c.get().getContentResolver().query(Uri.parse(SUGGEST + "cal"), null, null, null, null);
        assertEquals(2, s.getCount());
        s.moveToPosition(1);
        assertEquals("calendar", s.getString(s.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The row's intent action and data columns are replayed as a new intent, as the search UI
        // does when a suggestion is tapped.
        c.newIntent(new Intent(s.getString(s.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)))
                .setData(Uri.parse(s.getString(s.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)))));
        assertPreview(c.get(), "calendar");
    }

    // Job 4 in pick mode: the suggestion's icon goes back as the result.
    @Test
    public void searchSuggestionInPickModeReturnsIcon() {
        ActivityController<MainActivity> c = start(new Intent(Intent.ACTION_PICK));
        // An ACTION_VIEW to an icon URI, arriving while the activity is in pick mode, returns that
        // icon as the result instead of previewing it.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.talvito.swiss.icons/icon/phone")));
        assertResult(c.get(), "phone");
    }

    // Job 4, error path: a suggestion URI naming no icon of the pack.
    @Test
    public void unknownIconUriGivesSnackbar() {
        ActivityController<MainActivity> c = start(launcher());
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.talvito.swiss.icons/icon/nosuch")));
        shadowOf(getMainLooper()).idle();
        // An unknown name gives this snackbar text and opens no preview dialog.
        assertEquals("No name for this icon!", SnackbarManager.getCurrentSnackbar().getText().toString());
        assertEquals(null, c.get().getSupportFragmentManager().findFragmentByTag("Dialog"));
    }

    // The provider's rules: names match case-blind anywhere in the name; an icon URI gives only its icon.
    @Test
    public void providerMatchesIconsByName() {
        // Upper-case ERA finds only camera, which shows that matching ignores case and is not
        // limited to the start of a name.
        Cursor s = query(SUGGEST + "ERA");
        List<String> found = new ArrayList<String>();
        while (s.moveToNext()) {
            found.add(s.getString(s.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            // Each row's icon column must hold the drawable id of the name in the same row.
            assertEquals(drawable(found.get(found.size() - 1)),
                    s.getInt(s.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)));
        }
        assertEquals(Arrays.asList("camera"), found);
        assertEquals(0, query(SUGGEST + "xyz").getCount());
        // The icon path form gives exactly one row, for the named icon.
        Cursor one = query("content://com.talvito.swiss.icons/icon/clock");
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals(R.drawable.clock, one.getInt(one.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)));
    }

    // Job 5: the changelog shown at first start lists the new icons.
    @Test
    public void changelogShowsNewIcons() throws Exception {
        start(launcher());
        GridView grid = null;
        // The changelog is found among all shown dialogs by its icon_grid view; the last match
        // wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.icon_grid) != null) grid = (GridView) d.findViewById(R.id.icon_grid);
        }
        // The grid's adapter is set after the dialog shows, so the loop waits up to about 10
        // seconds for it.
        for (int i = 0; i < 2000 && grid.getAdapter() == null; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        // The changelog lists only the new icons, three of the eight in ALL, in this order.
        assertEquals(Arrays.asList("camera", "clock", "gallery"), shown(grid));
    }
}
