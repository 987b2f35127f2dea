package com.talvito.swiss.util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.talvito.swiss.R;

/**
 * The light or dark look of the app. The saved choice is 0 for light and anything else for dark.
 */
public class ApplyTheme {

    public static final String KEY_THEME = "app_theme";

    private static int theme = -1;
    private static int drawer_home;
    private static int drawer_apply;
    private static int drawer_wallpaper;
    private static int drawer_icons;
    private static int drawer_request;

    /**
     * Sets the activity's theme from the saved choice, together with the drawer icons that suit it.
     */
    public static void applyThemeMain(Activity activity) {
        theme = getConfigTheme(activity);
        if (theme == 0) {
            activity.setTheme(R.style.AppTheme_Light);
            drawer_home = R.drawable.ic_drawer_home_light;
            drawer_apply = R.drawable.ic_drawer_apply_light;
            drawer_wallpaper = R.drawable.ic_drawer_wallpaper_light;
            drawer_icons = R.drawable.ic_drawer_icons_light;
            drawer_request = R.drawable.ic_drawer_request_light;
        } else {
            activity.setTheme(R.style.AppTheme_Dark);
            drawer_home = R.drawable.ic_drawer_home_dark;
            drawer_apply = R.drawable.ic_drawer_apply_dark;
            drawer_wallpaper = R.drawable.ic_drawer_wallpaper_dark;
            drawer_icons = R.drawable.ic_drawer_icons_dark;
            drawer_request = R.drawable.ic_drawer_request_dark;
        }
    }

    /** The saved choice. */
    public static int getConfigTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_THEME, 0);
    }

    /** The theme in force: the one last applied, or the saved choice before any was applied. */
    public static int getTheme(Context context) {
        return theme < 0 ? getConfigTheme(context) : theme;
    }

    /** Saves the choice and recreates the activity so that the new theme shows at once. */
    public static void setConfigTheme(Activity activity, int position) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(KEY_THEME, position).commit();
        activity.recreate();
    }

    public static int getDrawer_home() {
        return drawer_home;
    }

    public static int getDrawer_apply() {
        return drawer_apply;
    }

    public static int getDrawer_wallpaper() {
        return drawer_wallpaper;
    }

    public static int getDrawer_icons() {
        return drawer_icons;
    }

    public static int getDrawer_request() {
        return drawer_request;
    }
}
