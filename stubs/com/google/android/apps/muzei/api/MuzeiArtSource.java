/*
 * Stand-in for MuzeiArtSource of the old Muzei API (before 3.x), which no package registry serves
 * (only the AndroidX 3.x API is). Muzei, the host app, drives a source with intents. This keeps
 * what the app's source uses: the subscribe intent and the scheduled-update intent call onUpdate;
 * publishArtwork keeps the artwork as the current one; scheduleUpdate sets an alarm that sends
 * the scheduled-update intent back to the source at that time. Handing the artwork on to Muzei
 * and the other parts of the real class are left out.
 */
package com.google.android.apps.muzei.api;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

public abstract class MuzeiArtSource extends IntentService {

    public static final int UPDATE_REASON_INITIAL = 1;
    public static final int UPDATE_REASON_SCHEDULED = 3;

    public static final String ACTION_SUBSCRIBE = "com.google.android.apps.muzei.api.action.SUBSCRIBE";
    public static final String ACTION_HANDLE_COMMAND = "com.google.android.apps.muzei.api.action.HANDLE_COMMAND";
    public static final String EXTRA_SCHEDULED = "com.google.android.apps.muzei.api.extra.SCHEDULED";

    private Artwork mCurrentArtwork;

    public MuzeiArtSource(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ACTION_SUBSCRIBE.equals(intent.getAction()) && mCurrentArtwork == null) {
            onUpdate(UPDATE_REASON_INITIAL);
        } else if (ACTION_HANDLE_COMMAND.equals(intent.getAction())
                && intent.getBooleanExtra(EXTRA_SCHEDULED, false)) {
            onUpdate(UPDATE_REASON_SCHEDULED);
        }
    }

    /** Called on the service's worker thread. */
    protected abstract void onUpdate(int reason);

    protected final void publishArtwork(Artwork artwork) {
        mCurrentArtwork = artwork;
    }

    public final Artwork getCurrentArtwork() {
        return mCurrentArtwork;
    }

    protected final void scheduleUpdate(long scheduledUpdateTimeMillis) {
        Intent intent = new Intent(this, getClass()).setAction(ACTION_HANDLE_COMMAND)
                .putExtra(EXTRA_SCHEDULED, true);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                scheduledUpdateTimeMillis,
                PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
