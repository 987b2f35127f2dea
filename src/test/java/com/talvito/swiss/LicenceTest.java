/*
 * Checks the licence dialogs raised at start: the buy dialog when the app is refused, the retry
 * dialog when the device has no network, and no dialog once the activity is finishing. Each dialog
 * is read as the latest alert dialog Robolectric recorded, and its buttons are clicked to check
 * where the app goes next.
 */
package com.talvito.swiss;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    private String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void startRefusedShowsBuyDialog() {
        MainActivity a = MainActivityTest.start();
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(buy.isShowing());
        assertEquals(a.getString(R.string.unlicensed_dialog_body), message(buy));
        // The home fragment stays added under the dialog, so a refusal does not replace the
        // screen.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("home"));
        // Positive opens the store page for this package as an ACTION_VIEW and finishes the
        // activity; negative, tried on a second start, only finishes it.
        buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://market.android.com/details?id=com.talvito.swiss", store.getDataString());
        assertTrue(a.isFinishing());

        MainActivity b = MainActivityTest.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(b.isFinishing());
    }

    @Test
    public void offlineStartOffersRetryWhoseCheckRunsAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        // A null active network makes the first check end with the retry answer, so the dialog
        // shows the retry body.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = MainActivityTest.start();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        assertEquals(a.getString(R.string.unlicensed_dialog_retry_body), message(retry));
        // Retry shows the fragment tagged license; the network is restored before its check button
        // is pressed, so the second check is refused as unlicensed and shows the buy body.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment licence = a.getSupportFragmentManager().findFragmentByTag("license");
        shadowOf(cm).setActiveNetworkInfo(on);
        licence.getView().findViewById(R.id.license_check).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // assertNotSame proves the second check built a new dialog, not that the retry dialog is
        // still the latest.
        assertNotSame(retry, again);
        assertTrue(again.isShowing());
        assertEquals(a.getString(R.string.unlicensed_dialog_body), message(again));
    }

    @Test
    public void answerAfterFinishIsDropped() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvito.swiss", "com.talvito.swiss.MainActivity");
        // Only create runs, and the activity finishes before the main looper is idled, so any
        // licence answer arrives while isFinishing is true and hits the early return in
        // PrefHelper.getConfigLicense.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        a.finish();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
