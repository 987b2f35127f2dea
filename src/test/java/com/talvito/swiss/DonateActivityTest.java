/*
 * Drives donating from the main screen's options menu into the donate activity. It checks the list
 * of amounts, then taps two amounts and checks the status text, first for a failed purchase and
 * then for a paid one.
 */
package com.talvito.swiss;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    @Test
    public void donateFromMenuTellsWhetherItWentThrough() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvito.swiss", "com.talvito.swiss.MainActivity");
        // setup takes the activity through create, start, resume and visible, so its options menu
        // exists before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_item_donate);
        // The menu item only starts an intent, and Robolectric does not launch it, so the test
        // builds DonateActivity itself from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DonateActivity.class.getName(), started.getComponent().getClassName());

        DonateActivity a = Robolectric.buildActivity(DonateActivity.class, started).setup().get();
        ListView list = (ListView) a.findViewById(R.id.choice_list);
        TextView status = (TextView) a.findViewById(R.id.choice_text);
        assertEquals(a.getResources().getStringArray(R.array.donate_amounts).length, list.getAdapter().getCount());
        // Position 2 of donate_amounts must read $5, and the clicks below rely on these positions.
        assertEquals("$5", list.getAdapter().getItem(2));

        shadowOf(list).performItemClick(2);
        // Idling runs what the click queued on the main looper, so the status text is read only
        // after it has settled.
        shadowOf(getMainLooper()).idle();
        assertEquals(a.getString(R.string.donate_failed), status.getText().toString());

        // the thank-you branch: only the test's own call makes billing answer paid
        IabHelper.payNextPurchase();
        shadowOf(list).performItemClick(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(a.getString(R.string.donate_thanks), status.getText().toString());
    }
}
