package com.talvito.swiss.core.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

/**
 * Hands a picked icon back to the launcher that asked for it.
 */
public class IntentUtil {

    /**
     * Sets the result to the icon, as a bitmap under "icon" and as a shortcut icon resource,
     * and finishes the activity.
     */
    public static void endWithIcon(Activity activity, Integer drawableId) {
        Intent intent = new Intent();
        intent.putExtra("icon", BitmapFactory.decodeResource(activity.getResources(), drawableId));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, drawableId));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
