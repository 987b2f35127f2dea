/*
 * Shared helpers and end-to-end tests for the wallpaper screens, run against a local WallServer
 * that serves stubs/wallserver for the whole class. Every test starts MainActivity through start,
 * which resets a static back-pressed flag, and most use startLoaded to wait until UtilCat's feed
 * is filled; wallpapers then opens the list from the drawer. Downloads finish off the main thread,
 * so waitFor polls a condition while advancing the main looper and sleeping, and row, snackbar,
 * picture and cropStarted supply the conditions and the results. WallpaperRetryTest and
 * WallpaperSizeTest import these static helpers.
 */
package com.talvito.swiss.wallpaper;

import android.app.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.os.*;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.CropImageActivity;
import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.core.wallpaper.UtilCat;
import com.talvito.swiss.fragment.WallpaperFullFrag;
import com.talvito.swiss.util.booleans.WallpaperBoolean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import wallserver.WallServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The wallpaper jobs against the stand-in server, each from MainActivity's own start. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        // Started once before the first test of the class and stopped in serverDown after the last
        // one.
        WallServer.start(8765, "stubs/wallserver"); // the port R.string.wallpaper_feed_url names
    }

    @AfterClass
    public static void serverDown() {
        WallServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round advances the main looper's clock by 20 ms and sleeps 20 ms of real time so
        // background downloads can progress. After at most 300 rounds, about 6 seconds, the final
        // assert fails the test if the condition never became true.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    static MainActivity start(Intent intent) {
        // The back-pressed flag is static and would otherwise carry over from an earlier test.
        WallpaperBoolean.setWallBackPressed(false);
        // The caller's intent is changed in place to target MainActivity, so the intent can come
        // from launcher() or carry any other action.
        return Robolectric.buildActivity(MainActivity.class,
                intent.setClassName("com.talvito.swiss", "com.talvito.swiss.MainActivity")).setup().get();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Waits for the app start's own load of the feed, then starts the activity. */
    static MainActivity startLoaded(Intent intent) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return UtilCat.getValue() != null; }
        });
        return start(intent);
    }

    /** Clicks Wallpaper in the drawer and waits for the list's rows. */
    static RecyclerView wallpapers(final MainActivity a) throws Exception {
        // Position 3 in the drawer list is the Wallpaper entry; waiting for row 2, the third row,
        // means the list has bound at least that far.
        MainActivity.mDrawerListLeft.performItemClick(null, 3, 3);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return row(a, 2) != null; }
        });
        return (RecyclerView) a.findViewById(R.id.wall_list);
    }

    static View row(MainActivity a, int i) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.wall_list);
        // Returns null while the list is not yet inflated or the position has no view holder, so
        // it can be polled before the list appears.
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    static Callable<Boolean> snackbar(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Snackbar s = SnackbarManager.getCurrentSnackbar();
                // True only when the snackbar showing now carries exactly this text; a missing
                // snackbar or one with other text gives false.
                return s != null && text.equals(s.getText().toString());
            }
        };
    }

    static Callable<Boolean> picture(final MainActivity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                WallpaperFullFrag f = (WallpaperFullFrag) a.getSupportFragmentManager().findFragmentByTag(WallpaperFullFrag.FRAG_TAG);
                // True once the full-view fragment exists and its image view holds a drawable.
                return f != null && f.mImageView != null && f.mImageView.getDrawable() != null;
            }
        };
    }

    /** Waits for the crop to be started for a result and returns its intent. */
    static Intent cropStarted(MainActivity a) throws Exception {
        final ShadowActivity sa = shadowOf(a);
        waitFor(new Callable<Boolean>() {
            // peek leaves the start queued so the wait can repeat; get then removes it, so a later
            // call waits for the next start.
            public Boolean call() { return sa.peekNextStartedActivityForResult() != null; }
        });
        return sa.getNextStartedActivityForResult().intent;
    }

    static String title() {
        // The toolbar is a static field on MainActivity, so the title is read without an activity
        // reference.
        return MainActivity.mToolbar.getTitle().toString();
    }

    @Test
    public void drawerListShowsNamesAndThumbnails() throws Exception {
        final MainActivity a = startLoaded(launcher());
        wallpapers(a);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String names = "";
                // Each label is followed by a space, so three rows must join to "Red Green Blue ".
                for (int i = 0; i < 3; i++) names += ((TextView) row(a, i).findViewById(R.id.wall_title)).getText() + " ";
                return names.equals("Red Green Blue ");
            }
        });
        for (int i = 0; i < 3; i++) {
            ImageView image = (ImageView) row(a, i).findViewById(R.id.wall_image);
            // Every thumbnail bitmap must be 120 pixels wide.
            assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void rowApplySetsFullPictureAsWallpaper() throws Exception {
        MainActivity a = startLoaded(launcher());
        wallpapers(a);
        ImageLoader.getInstance().clearMemoryCache(); // no picture from an earlier test
        // Paused so the download is still pending when Cancel is pressed on the confirm dialog.
        ImageLoader.getInstance().pause(); // holds the download while Cancel is pressed
        row(a, 2).findViewById(R.id.apply).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        ImageLoader.getInstance().resume();
        // A fixed 50 rounds of about 20 ms each, because success here means nothing happens and
        // there is no condition to wait for.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Cancel must leave no system wallpaper set, even after the download has resumed.
        assertNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Applying row 1 without cancelling sets a system wallpaper 480 pixels wide and names
        // Green in the snackbar.
        row(a, 1).findViewById(R.id.apply).performClick();
        waitFor(snackbar("Wallpaper Green has been applied"));
        assertEquals(480, shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void fullViewSavesAppliesAndExits() throws Exception {
        MainActivity a = startLoaded(launcher());
        wallpapers(a);
        row(a, 0).performClick();
        waitFor(picture(a));
        assertEquals("Red", title());

        // The file is checked before any waiting, so the PNG is already written when the Save
        // action returns.
        MainActivity.mToolbar.getMenu().performIdentifierAction(1, 0); // Save
        File saved = new File(Environment.getExternalStorageDirectory(), "Talvito/Swiss/Wallpapers/Red.png");
        assertTrue(saved.length() > 0);
        waitFor(snackbar("Wallpaper Saved To, " + saved + "!"));

        MainActivity.mToolbar.getMenu().performIdentifierAction(2, 0); // Apply
        // Apply writes a PNG and starts CropImageActivity for a result with a 960:800 aspect.
        Intent crop = cropStarted(a);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(960, crop.getIntExtra("aspect_x", 0));
        assertEquals(800, crop.getIntExtra("aspect_y", 0));
        // The crop screen would write its output; the PNG that Apply wrote stands in for it.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Copying the crop input to its output and then delivering RESULT_OK lets result handling
        // run as if the crop had finished; the 960-wide picture becomes the system wallpaper.
        Files.copy(new File(crop.getData().getPath()).toPath(), new File(out.getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        assertEquals(960, shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        waitFor(snackbar(a.getString(R.string.wallpaper_applied)));

        // Exit here, and later the back key, both bring back the visible list fragment tagged
        // wallpaper with its title restored.
        MainActivity.mToolbar.getMenu().performIdentifierAction(3, 0); // Exit
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("wallpaper").isVisible());
        assertEquals("Wallpaper", title());

        row(a, 0).performClick();
        waitFor(picture(a));
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("wallpaper").isVisible());
        assertEquals("Wallpaper", title());
    }

    @Test
    public void fullViewApplyBeforeLoadOrToUnwritableFolderShowsMessage() throws Exception {
        final MainActivity a = startLoaded(launcher());
        wallpapers(a);
        ImageLoader.getInstance().clearMemoryCache(); // no picture from an earlier test
        // Paused so Apply is pressed before the picture exists, which must show the still-loading
        // message rather than start the crop.
        ImageLoader.getInstance().pause(); // the picture is still downloading
        row(a, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.mToolbar.getMenu().performIdentifierAction(2, 0); // Apply
        waitFor(snackbar("The wallpaper is still loading, please try again in a moment"));
        ImageLoader.getInstance().resume();
        waitFor(picture(a));

        File folder = new File(Environment.getExternalStorageDirectory(), "Talvito/Swiss/Wallpapers");
        folder.getParentFile().mkdirs();
        // A plain file at the wallpaper folder's path stops the folder from being created, so
        // Apply fails.
        assertTrue(folder.createNewFile()); // a file where the folder should be
        MainActivity.mToolbar.getMenu().performIdentifierAction(2, 0);
        final Callable<Boolean> failed = snackbar("Something Went Wrong, Please Try Again!");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The failure must show the error snackbar and leave no DIALOG_CROP fragment, and
                // no crop may be started.
                return failed.call() && a.getSupportFragmentManager().findFragmentByTag("DIALOG_CROP") == null;
            }
        });
        assertNull(shadowOf(a).peekNextStartedActivityForResult());
    }

    @Test
    public void setWallpaperIntentShowsList() throws Exception {
        Intent set = new Intent("android.intent.action.SET_WALLPAPER");
        // The manifest must resolve the platform SET_WALLPAPER action to MainActivity, and
        // starting with that action shows the three-row list without a drawer tap.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(set, 0).get(0).activityInfo.name);
        MainActivity a = startLoaded(set);
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.wall_list)).getAdapter().getItemCount());
    }

    @Test
    public void noNetworkShowsDialogInsteadOfListOrPicture() throws Exception {
        MainActivity a = startLoaded(launcher());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later; setting it to null makes the
        // device appear offline.
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity.mDrawerListLeft.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog first = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Connection", first.getTitleView().getText().toString());
        // While offline, the drawer tap shows No Connection and never adds the list fragment.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("wallpaper"));

        shadowOf(cm).setActiveNetworkInfo(on);
        wallpapers(a);
        // Going offline again after the list has loaded, a row tap shows a second, separate No
        // Connection dialog, and the full view's image stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(a, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog second = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertEquals("No Connection", second.getTitleView().getText().toString());
        assertNull(((WallpaperFullFrag) a.getSupportFragmentManager().findFragmentByTag(WallpaperFullFrag.FRAG_TAG)).mImageView.getDrawable());
    }
}
