/*
 * Checks the icon request screen against a fake set of installed apps. Only launcher apps the pack
 * does not cover are listed. Ticking two apps and pressing send zips their icons with an
 * appfilter.xml and opens a mail chooser, while sending with none ticked only shows a snackbar.
 * Before each test, three launcher apps are registered in the shadow package manager, then
 * MainActivity starts and opens the screen, so the list is built from them. The expected zip path
 * comes from SAVE_LOC, the device name and the release.
 */
package com.talvito.swiss.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;

import com.nispok.snackbar.SnackbarManager;
import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.dialog.ProgressDialogIconRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IconRequestFragTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void openRequest() throws Exception {
        // Installing before the activity is built means the apps already exist when the request
        // screen is created.
        install("com.example.notes", "com.example.notes.Notes", "Notes");
        install("com.example.maps", "com.example.maps.Maps", "My Maps");
        // Covered by appfilter.xml, so it must not be listed.
        install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvito.swiss", "com.talvito.swiss.MainActivity");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // 105 opens the fragment tagged iconrequest, and idling commits that transaction so the
        // tag lookup finds it.
        activity.onNavItemSelected(105);
        shadowOf(Looper.getMainLooper()).idle();
        IconRequestFrag frag = (IconRequestFrag) activity.getSupportFragmentManager().findFragmentByTag("iconrequest");
        list = (ListView) frag.getView().findViewById(R.id.request_list);
    }

    /**
     * Registers the package, then an activity carrying the label, then a MAIN/LAUNCHER filter on
     * that activity, so a query for launcher activities returns it.
     */
    private static void install(String pkg, String cls, String label) throws Exception {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is set on both the application and the activity, so whichever the screen reads
        // gives the same text.
        info.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(info);
        ComponentName cn = new ComponentName(pkg, cls);
        spm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
    }

    private List<String> listedPackages() {
        List<String> pkgs = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are ResolveInfo entries, and each row is identified by its activity's package
            // name.
            pkgs.add(((ResolveInfo) list.getAdapter().getItem(i)).activityInfo.packageName);
        }
        return pkgs;
    }

    private void tick(String pkg) {
        // Finds the row by package, so ticking works whatever order the adapter sorts into.
        int pos = listedPackages().indexOf(pkg);
        // The click is handed a freshly built row view, as the list's own touch handling would
        // pass one.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    private File zip() {
        // For example, a device named x on release 9 gives x-9.zip in SAVE_LOC.
        return new File(IconRequestFrag.SAVE_LOC, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");
    }

    @Test
    public void listsOnlyAppsThePackLacks() {
        List<String> pkgs = listedPackages();
        assertTrue(pkgs.contains("com.example.notes"));
        assertTrue(pkgs.contains("com.example.maps"));
        assertFalse(pkgs.contains("com.android.calculator2"));
    }

    @Test
    public void twoAppsChosenAreZippedAndMailed() throws Exception {
        tick("com.example.notes");
        tick("com.example.maps");
        activity.findViewById(R.id.request_send).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Running pending transactions makes the progress dialog fragment present at once, before
        // any looper idle.
        ProgressDialogIconRequest progress = (ProgressDialogIconRequest) activity.getSupportFragmentManager()
                .findFragmentByTag("DIALOG_ICON");
        assertTrue(progress.getDialog().isShowing());

        Intent chooser = null;
        // Polls up to 100 times at 50 ms, about 5 seconds; the sleeps give the send work time to
        // run and each idle delivers what it posted, until the chooser shows up as the next
        // started activity.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        // By the time the chooser is started, the progress dialog has been removed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_ICON"));
        // The chooser wraps the mail intent in EXTRA_INTENT; its stream is the zip as a file URI.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + zip().getPath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(activity.getString(R.string.app_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body lists each app as its label, a newline, then the component's ComponentInfo
        // form.
        assertTrue(text.contains("Notes\nComponentInfo{com.example.notes/com.example.notes.Notes}"));
        assertTrue(text.contains("My Maps\nComponentInfo{com.example.maps/com.example.maps.Maps}"));

        ZipFile zip = new ZipFile(zip());
        // Icon files are named from the label lowercased, with spaces turned into underscores, so
        // My Maps becomes my_maps.png, and the appfilter entries use that same drawable name.
        assertTrue(zip.getEntry("notes.png").getSize() > 0);
        assertTrue(zip.getEntry("my_maps.png").getSize() > 0);
        // With the \A delimiter, Scanner returns the whole entry as a single token.
        String lines = new Scanner(zip.getInputStream(zip.getEntry("appfilter.xml")), "UTF-8").useDelimiter("\\A").next();
        zip.close();
        assertTrue(lines.contains("<item component=\"ComponentInfo{com.example.notes/com.example.notes.Notes}\" drawable=\"notes\" />"));
        assertTrue(lines.contains("<item component=\"ComponentInfo{com.example.maps/com.example.maps.Maps}\" drawable=\"my_maps\" />"));
    }

    @Test
    public void nothingChosenSaysSoAndSendsNothing() throws Exception {
        activity.findViewById(R.id.request_send).performClick();
        // The short sleep and idle let any send work finish before the test checks that nothing
        // was zipped or started.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.request_none), SnackbarManager.getCurrentSnackbar().getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_ICON"));
        assertFalse(zip().exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
