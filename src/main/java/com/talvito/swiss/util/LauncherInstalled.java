/*
 * Sends this app's package name to third-party home-screen launchers so they apply it as a theme
 * or icon pack, or offers the launcher's store listing when it is missing. Each apply helper
 * stores its argument in the static mContext and usually logs an "apply_theme" analytics event. It
 * then checks the launcher's package with isAppInstalledCard and either fires a launcher-specific
 * intent (activity start, broadcast or explicit component) or builds a MaterialDialog on
 * MainActivity.activity. The button callbacks of those dialogs read mContext only when tapped, so
 * they act on whatever context the most recent call stored. The string constants pair each
 * launcher's package with the action, component or extra key its intent needs.
 */
package com.talvito.swiss.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.ThemeApp;
import com.google.analytics.tracking.android.MapBuilder;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

/**
 * Every member is static, so an instance carries no state of its own; constructing one only
 * overwrites the shared mContext, exactly as calling any helper does.
 */
public class LauncherInstalled {

    /**
     * Written at the start of every method, including both install checks, and read later by
     * dialog callbacks; any call made while a dialog is open changes the context that dialog's
     * buttons will use. Being a static field, it also keeps the last passed Context reachable for
     * as long as the class stays loaded.
     */
    public static Context mContext;

    /**
     * The package is only used for the install check; the action below starts the activity, and
     * the extra key carries this app's package name to it.
     */
    public static final String adw_package = "org.adw.launcher";
    public static final String adw_intent = "org.adw.launcher.SET_THEME";
    public static final String adw_extra = "org.adw.launcher.theme.NAME";

    /**
     * Only the install check uses this package; applyAdwEX still builds its intent from adw_intent
     * and adw_extra.
     */
    public static final String adwex_package = "org.adwfreak.launcher";

    /**
     * applyApex starts an activity for apex_intent and passes the package name under apex_extra.
     */
    public static final String apex_package = "com.anddoes.launcher";
    public static final String apex_intent = "com.anddoes.launcher.SET_THEME";
    public static final String apex_extra = "com.anddoes.launcher.THEME_PACKAGE_NAME";

    /**
     * This action is sent with sendBroadcast, not startActivity, together with the literal extras
     * "type" and "pkgname".
     */
    public static final String go_package = "com.gau.go.launcherex";
    public static final String go_intent = "com.gau.go.launcherex.MyThemes.mythemeaction";

    /**
     * The extra key used with this action is the literal "packageName" in applyAtom, not a
     * constant.
     */
    public static final String atom_package = "com.dlto.atom.launcher";
    public static final String atom_intent = "com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS";

    /**
     * Used both for the install check and for getLaunchIntentForPackage; action_extra is then
     * attached to the launch intent that call returns.
     */
    public static final String action_package = "com.actionlauncher.playstore";
    public static final String action_extra = "apply_icon_pack";

    public static final String next_package = "com.gtp.nextlauncher";
    /**
     * Despite its name, this holds a class name: applyNext combines it with next_package into a
     * ComponentName instead of using it as an action.
     */
    public static final String next_intent = "com.gtp.nextlauncher.themeManager.ThemeManageActivity";

    public static final String nine_package = "com.gridappsinc.launcher.free";
    /**
     * Sent as a broadcast carrying "iconpkg" and a boolean "launch" extra.
     */
    public static final String nine_intent = "com.gridappsinc.launcher.action.THEME";

    public static final String aviate_package = "com.tul.aviate";
    /**
     * A single intent carries this action with aviate_extra, and applyAviate also adds
     * FLAG_ACTIVITY_NEW_TASK to it.
     */
    public static final String aviate_action = "com.tul.aviate.SET_THEME";
    public static final String aviate_extra = "THEME_PACKAGE";

    /**
     * A single action serves two packages; applySmart accepts either the free or the pro package
     * as installed.
     */
    public static final String smart_action = "ginlemon.smartlauncher.setGSLTHEME";
    public static final String smartfree_package = "ginlemon.flowerfree";
    public static final String smartpro_package = "ginlemon.flowerpro";

    public static final String tsf_package = "com.tsf.shell";
    /**
     * A fully qualified activity class inside tsf_package, used to open that activity directly.
     */
    public static final String tsf_component = "com.tsf.shell.ShellActivity";

    /**
     * applyNova pins this action to nova_package with setPackage, so only that package can resolve
     * it.
     */
    public static final String nova_intent = "com.teslacoilsw.launcher.APPLY_ICON_THEME";
    public static final String nova_extra_package = "com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE";
    public static final String nova_package = "com.teslacoilsw.launcher";

    public static final String kklauncher_package = "com.kk.launcher";
    /**
     * applyKK also pins this action with setPackage and sends two extras, one under each key
     * below.
     */
    public static final String kklauncher_intent = "com.kk.launcher.APPLY_ICON_THEME";
    public static final String kklauncher_extra_type = "com.kk.launcher.theme.EXTRA_NAME";
    public static final String kklauncher_extra_package = "com.kk.launcher.theme.EXTRA_PKG";

    /**
     * applyLucid treats either lucid_package or lucidpro_package as installed and sends the same
     * lucid_intent to both.
     */
    public static final String lucid_package = "com.powerpoint45.launcher";
    public static final String lucidpro_package = "com.powerpoint45.launcherpro";
    public static final String lucid_intent = "com.powerpoint45.action.APPLY_THEME";

    public static final String solo_package = "home.solo.launcher.free";
    /**
     * Broadcast with the package name and the app's display name as extras.
     */
    public static final String solo_intent = "home.solo.launcher.free.APPLY_THEME";

    public static final String inspire_package = "com.bam.android.inspirelauncher";
    /**
     * applyInspire sends this action twice, once per extra key, and then opens the launcher's
     * activity.
     */
    public static final String inspire_action = "com.bam.android.inspirelauncher.action.ACTION_SET_THEME";

    /**
     * This package receives no theme action at all; applyUnicorn only opens its main launcher
     * entry.
     */
    public static final String unicorn_package = "sg.ruqqq.IconThemer";

    /**
     * Unlike the other constants, this field and the one below are not final, so they can be
     * reassigned at runtime. themer_package is used for the install check, for setPackage in the
     * instruction dialog and, by string concatenation, for the store listing address, so one
     * change moves all three.
     */
    public static String themer_package = "com.mycolorscreen.themer";
    public static String themer_intent = "com.mycolorscreen.themer.INTENT_APPLY_THEME";

    /**
     * Only stores the context; no other setup happens, and every helper overwrites the field again
     * anyway.
     */
    public LauncherInstalled(Context mContext) {
        LauncherInstalled.mContext = mContext;
    }

    // Reports the package as installed when no PackageManager is available
    public static boolean isAppInstalledCard(String uri, Context mContext) {
        // Even a plain installation check replaces the shared context, so it too changes what
        // pending dialog callbacks will use.
        LauncherInstalled.mContext = mContext;
        PackageManager pm = LauncherInstalled.mContext.getPackageManager();
        boolean installed = true;
        if (pm != null) try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the returned
            // info is discarded, so reaching the next line is the only signal used. For example,
            // asking about tsf_package on a device without it takes the catch and returns false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Returns a label rather than a boolean, starting from "Not Installed".
     */
    public static String isInstalled(Context mContext, String launcher) {
        LauncherInstalled.mContext = mContext;
        PackageManager pm = LauncherInstalled.mContext.getPackageManager();
        String isInstalled = "Not Installed";
        try {
            if (pm != null) {
                pm.getPackageInfo(launcher, PackageManager.GET_ACTIVITIES);
            }
            // Reached whenever getPackageInfo does not throw, and also when pm is null because the
            // null check only skips the lookup; both cases yield "Installed".
            isInstalled = "Installed";
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }

    /**
     * Maps the value from ApplyTheme.getTheme to a dialog theme: 0 gives LIGHT, and any other
     * value, such as 1 or -1, gives DARK.
     */
    private static Theme getDialogTheme(Context context) {
        int savedTheme = ApplyTheme.getTheme(context);
        if (savedTheme == 0) {
            return Theme.LIGHT;
        } else {
            return Theme.DARK;
        }
    }

    /**
     * Opens the launcher's normal launch intent with action_extra added, instead of a dedicated
     * theme action.
     */
    public static void applyAction(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Logged before the installation check, so the event counts attempts whether or not the
        // launcher is present; the other helpers use the same pattern with their own label.
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "action", null).build());
        if (isAppInstalledCard(action_package, LauncherInstalled.mContext)) {
            // getLaunchIntentForPackage resolves the package's main entry activity; the extra
            // added next travels with that intent.
            Intent action_theme = LauncherInstalled.mContext.getPackageManager().getLaunchIntentForPackage(action_package);
            action_theme.putExtra(action_extra, LauncherInstalled.mContext.getPackageName());
            LauncherInstalled.mContext.startActivity(action_theme);
            // Shown right after startActivity returns, as confirmation to the user.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext).text(LauncherInstalled.mContext.getString(R.string.applyactiontoast)));
        } else {
            // The builder is given MainActivity.activity instead of the passed context, because a
            // dialog needs an activity window; that field must refer to a live activity whenever
            // this branch runs. With launcher_action resolving to some name N, the content reads
            // "Do you want to visit the N Play Store Page?".
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_action) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        // The callback is an anonymous class, so it reaches the context through
                        // the static field rather than through this method's parameter.
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Logs "get_theme" with the launcher's display name as its label, only
                            // when the user accepts, before opening the listing.
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_action), null).build());
                            // An ACTION_VIEW intent on an https address, which the system resolves
                            // to the store app or a browser, whichever handles it.
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.actionlauncher.playstore"));
                            // Uses whatever context is in the static field when the button is
                            // tapped, which may differ from the one passed when the dialog was
                            // built.
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            // Cancel only closes the dialog; nothing is logged and no intent is
                            // sent.
                            dialog.dismiss();
                        }
                    })
                    .build();
            // Nothing is shown until this call; the builder alone creates no visible dialog.
            dialog.show();
        }
    }

    /**
     * Unlike most helpers, this one sends no "apply_theme" event, so for this launcher only the
     * store-button tap is tracked.
     */
    public static void applyAdw(Context mContext) {
        LauncherInstalled.mContext = mContext;
        if (isAppInstalledCard(adw_package, LauncherInstalled.mContext)) {
            // An implicit intent: the system picks whichever installed activity declares
            // adw_intent, which need not belong to adw_package.
            Intent adw_theme = new Intent(adw_intent);
            adw_theme.putExtra(adw_extra, LauncherInstalled.mContext.getPackageName());
            // ActivityNotFoundException is thrown when no activity handles the action, even if the
            // package check passed.
            try {
                LauncherInstalled.mContext.startActivity(adw_theme);
            } catch (ActivityNotFoundException anfe) {
                // The message text is fixed and is the same in every helper's catch block.
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext).text("Cannot Find Play Store to open"));
            }
            // This line runs after the try/catch whatever its outcome, so after a failure both the
            // error and this confirmation are queued.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext).text(LauncherInstalled.mContext.getString(R.string.applyadwtoast)));
        } else {
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_adw) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_adw), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=org.adw.launcher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyAdwEX(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Checks the alternate package, but the intent below is identical to the one in applyAdw.
        if (isAppInstalledCard(adwex_package, LauncherInstalled.mContext)) {
            // Reuses adw_intent and adw_extra, so whichever activity answers that action receives
            // the request.
            Intent adwextheme = new Intent(adw_intent);
            adwextheme.putExtra(adw_extra, LauncherInstalled.mContext.getPackageName());
            try {
                LauncherInstalled.mContext.startActivity(adwextheme);
            } catch (ActivityNotFoundException anfe) {
                // MULTI_LINE lets long text wrap over several lines instead of being cut off.
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
            // Reuses the applyAdw confirmation text; no separate string exists for this variant.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applyadwtoast)));
        } else {
            // Same not-installed dialog as the other helpers, with the launcher_adwex name in its
            // title and content.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_adwex) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The analytics label is the display name from launcher_adwex, not the
                            // package name.
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_adwex), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=org.adwfreak.launcher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyApex(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "apex"; each helper sends its own fixed label so the events can be told apart.
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "apex", null).build());
        if (isAppInstalledCard(apex_package, LauncherInstalled.mContext)) {
            // Implicit action intent; apex_extra carries this app's package name so the launcher
            // knows which theme to load.
            Intent apex_theme = new Intent(apex_intent);
            apex_theme.putExtra(apex_extra, LauncherInstalled.mContext.getPackageName());
            try {
                // Any activity declaring apex_intent may be chosen, because no package is set on
                // the intent.
                LauncherInstalled.mContext.startActivity(apex_theme);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext).type(SnackbarType.MULTI_LINE)
                        .text("Cannot Find Play Store to open"));
            }
            // As in applyAdw, this confirmation follows the try/catch and is queued even after a
            // failure.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applyapextoast)));
        } else {
            // Same dialog shape, with the launcher_apex name inserted into the content.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_apex) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_apex), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.anddoes.launcher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyAtom(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "atom" before the installation check.
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "atom", null).build());
        if (isAppInstalledCard(atom_package, LauncherInstalled.mContext)) {
            Intent atom_theme = new Intent(atom_intent);
            // The receiving activity reads the package name from the literal key "packageName".
            atom_theme.putExtra("packageName", LauncherInstalled.mContext.getPackageName());
            try {
                // Started as an activity, so a missing handler for atom_intent raises
                // ActivityNotFoundException and goes to the catch below.
                LauncherInstalled.mContext.startActivity(atom_theme);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext).type(SnackbarType.MULTI_LINE)
                        .text("Cannot Find Play Store to open"));
            }
            // Queued whether or not the start succeeded.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applyatomtoast)));
        } else {
            // Same dialog shape, with the launcher_atom name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_atom) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_atom), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.dlto.atom.launcher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyAviate(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "aviate"; sent before the installation check.
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "aviate", null).build());
        if (isAppInstalledCard(aviate_package, LauncherInstalled.mContext)) {
            // The install check uses aviate_package, so that constant must keep matching the
            // package the action belongs to.
            Intent aviate_theme = new Intent(aviate_action);
            aviate_theme.putExtra(aviate_extra, LauncherInstalled.mContext.getPackageName());
            // Starting an activity from a context that is not an Activity requires this flag; the
            // helpers that omit it depend on being given an Activity.
            aviate_theme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Any activity declaring aviate_action may answer, because setPackage is not
                // called on this intent.
                LauncherInstalled.mContext.startActivity(aviate_theme);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
            // Follows the try/catch, so it appears in both outcomes.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applyaviatetoast)));
        } else {
            // Same dialog shape, with the launcher_aviate name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_aviate) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_aviate), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.tul.aviate"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyGo(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "go".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "go", null).build());
        if (isAppInstalledCard(go_package, LauncherInstalled.mContext)) {
            Intent go_theme = new Intent(go_intent);
            // Two extras travel with the broadcast: the int 1 under "type" and this app's package
            // under "pkgname".
            go_theme.putExtra("type", 1);
            go_theme.putExtra("pkgname", LauncherInstalled.mContext.getPackageName());
            try {
                // sendBroadcast returns without waiting for any receiver, so success here only
                // means the broadcast was handed to the system.
                LauncherInstalled.mContext.sendBroadcast(go_theme);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
            // Shown right after the broadcast is sent, with no confirmation that the launcher
            // acted on it.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applygotoast)));
        } else {
            // Same dialog shape, with the launcher_go name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_go) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_go), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.gau.go.launcherex"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyInspire(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "inspire".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "inspire", null).build());
        if (isAppInstalledCard(inspire_package, LauncherInstalled.mContext)) {
            Intent inspire = new Intent(inspire_action);
            // The first broadcast names this app as the theme through the "theme_name" extra;
            // MainActivity.activity gives the same package name as mContext because both belong to
            // this app.
            inspire.putExtra("theme_name", MainActivity.activity.getPackageName());
            inspire.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Sent through MainActivity.activity, so that field must be set even on this installed
            // path.
            MainActivity.activity.sendBroadcast(inspire);
            Intent inspireIcons = new Intent(inspire_action);
            // A second broadcast with the same action carries the icon pack name, so both the
            // theme and the icon settings are requested.
            inspireIcons.putExtra("icon_pack_name", MainActivity.activity.getPackageName());
            inspireIcons.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.activity.sendBroadcast(inspireIcons);
            Intent launchIntent = new Intent();
            // The explicit component uses literal strings; the package part equals
            // inspire_package, so a change to one must be made in both places.
            launchIntent.setComponent(new ComponentName("com.bam.android.inspirelauncher", "com.bam.android.inspirelauncher.Launcher"));
            try {
                // Opens the launcher itself after both broadcasts have been sent; no confirmation
                // snackbar follows on this path.
                LauncherInstalled.mContext.startActivity(launchIntent);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
        } else {
            // Same dialog shape, with the launcher_inspire name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_inspire) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_inspire), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.bam.android.inspirelauncher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyKK(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "kklauncher".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "kklauncher", null).build());
        if (isAppInstalledCard(kklauncher_package, LauncherInstalled.mContext)) {
            Intent kklauncher_theme = new Intent(kklauncher_intent);
            // setPackage restricts resolution to kklauncher_package, so another app declaring the
            // same action cannot receive this intent.
            kklauncher_theme.setPackage(kklauncher_package);
            // R.string.app_name is passed directly, without getString.
            kklauncher_theme.putExtra(kklauncher_extra_type, R.string.app_name);
            // The second extra carries this app's package name under kklauncher_extra_package.
            kklauncher_theme.putExtra(kklauncher_extra_package, LauncherInstalled.mContext.getPackageName());
            try {
                // Started as an activity; no confirmation snackbar follows, only the error message
                // on failure.
                LauncherInstalled.mContext.startActivity(kklauncher_theme);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
        } else {
            // Same dialog shape, with the launcher_kklauncher name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_kklauncher) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_kklauncher), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.kk.launcher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyLucid(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "lucid".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "lucid", null).build());
        // Either package counts as installed; the pro check runs only when the free check fails,
        // because || short-circuits.
        if (isAppInstalledCard(lucid_package, LauncherInstalled.mContext) || isAppInstalledCard(lucidpro_package, LauncherInstalled.mContext)) {
            Intent lucid = new Intent(lucid_intent);
            // The theme package travels under the literal key "icontheme".
            lucid.putExtra("icontheme", LauncherInstalled.mContext.getPackageName());
            try {
                // Not pinned to a package, so whichever of the two installed variants declares
                // lucid_intent resolves it.
                LauncherInstalled.mContext.startActivity(lucid);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
        } else {
            // The listing opened from this dialog is always the free package's, even though the
            // pro package also passes the check.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_lucid) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_lucid), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.powerpoint45.launcher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyNext(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "next".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "next", null).build());
        if (isAppInstalledCard(next_package, LauncherInstalled.mContext)) {
            // ACTION_MAIN combined with an explicit component opens that exact activity; the
            // action string itself is not what selects it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(next_package, next_intent));
            try {
                // Throws ActivityNotFoundException if the class in next_intent does not exist in
                // next_package, even when the package is installed.
                LauncherInstalled.mContext.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
            // Queued after the try/catch in both outcomes.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applynexttoast)));
        } else {
            // Same dialog shape, with the launcher_next name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_next) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_next), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.gtp.nextlauncher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyNine(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "ninelauncher".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "ninelauncher", null).build());
        if (isAppInstalledCard(nine_package, LauncherInstalled.mContext)) {
            Intent nine = new Intent(nine_intent);
            // "iconpkg" names this app and "launch" set to true goes with it; both are read by the
            // receiving launcher.
            nine.putExtra("iconpkg", MainActivity.activity.getPackageName());
            nine.putExtra("launch", true);
            // Sent through MainActivity.activity with no try/catch and no confirmation snackbar on
            // this path.
            MainActivity.activity.sendBroadcast(nine);
        } else {
            // Same dialog shape, with the launcher_nine name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_nine) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_nine), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.gridappsinc.launcher.free"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyNova(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "nova".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "nova", null).build());
        if (isAppInstalledCard(nova_package, LauncherInstalled.mContext)) {
            Intent nova_theme = new Intent(nova_intent);
            // setPackage limits the action to nova_package so no other app can answer it.
            nova_theme.setPackage(nova_package);
            nova_theme.putExtra(nova_extra_package, LauncherInstalled.mContext.getPackageName());
            try {
                // Fails with ActivityNotFoundException if nova_package has no activity declaring
                // nova_intent.
                LauncherInstalled.mContext.startActivity(nova_theme);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
            // Queued after the try/catch, so it also appears when the start failed.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applynovatoast)));
        } else {
            // Same dialog shape, with the launcher_nova name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_nova) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_nova), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.teslacoilsw.launcher"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applySmart(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "smart".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "smart", null).build());
        // Either variant satisfies the check; the pro package is queried only when the free one is
        // absent.
        if (isAppInstalledCard(smartfree_package, LauncherInstalled.mContext) || isAppInstalledCard(smartpro_package, LauncherInstalled.mContext)) {
            try {
                // Builds the intent inline: smart_action with this app's package under the literal
                // key "package".
                LauncherInstalled.mContext.startActivity(new Intent().setAction(smart_action).putExtra("package", LauncherInstalled.mContext.getPackageName()));
                // Inside the try, so this confirmation appears only when startActivity returns
                // without throwing, unlike most other helpers.
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext).type(SnackbarType.MULTI_LINE)
                        .text(LauncherInstalled.mContext.getString(R.string.applysmarttoast)));
            } catch (ActivityNotFoundException anfe) {
                // On failure only the error message is shown, never the confirmation.
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext).type(SnackbarType.MULTI_LINE)
                        .text("Cannot Find Play Store to open"));
            }
        } else {
            // The listing always points at the free variant.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_smart) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_smart), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=ginlemon.flowerfree"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applySolo(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "solo".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "solo", null).build());
        if (isAppInstalledCard(solo_package, LauncherInstalled.mContext)) {
            Intent solo_theme = new Intent(solo_intent);
            // Two extras: the package name, and the display name read from R.string.app_name with
            // getString.
            solo_theme.putExtra("EXTRA_PACKAGENAME", LauncherInstalled.mContext.getPackageName());
            solo_theme.putExtra("EXTRA_THEMENAME", mContext.getString(R.string.app_name));
            try {
                // Delivered as a broadcast, so the call returns without knowing whether any
                // receiver handled it.
                LauncherInstalled.mContext.sendBroadcast(solo_theme);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
            // Shown after every send attempt on this path.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applysolotoast)));
        } else {
            // Same dialog shape, with the launcher_solo name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_solo) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_solo), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=home.solo.launcher.free"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyThemer(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "themer" before the check.
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "themer", null).build());
        // When installed, no intent is sent right away; an instruction dialog appears first and
        // the launcher opens only after the user accepts.
        if (isAppInstalledCard(themer_package, LauncherInstalled.mContext)) {
            // Title, content and button labels come from string resources here, unlike the literal
            // "INSTALL" and "CANCEL" of the not-installed dialogs.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.applythemer_popup_title))
                    .content(R.string.applythemer_popup)
                    .theme(getDialogTheme(mContext))
                    .positiveText(R.string.apply_special_instruction_understood)
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText(R.string.apply_special_instruction_dismiss)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Opens Themer's main screen so the user can apply the theme there
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            // CATEGORY_LAUNCHER together with setPackage selects the package's
                            // app-drawer entry, the same entry a user would tap on the home
                            // screen.
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            i.setPackage(themer_package);
                            // Started with no try/catch, so if the package has no launcher entry
                            // the exception reaches the dialog callback.
                            LauncherInstalled.mContext.startActivity(i);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            // Dismissing leaves the theme unapplied; nothing is logged.
                            dialog.dismiss();
                        }
                    })
                    .build();
            // Only the instruction dialog is shown on this path; the analytics "get_theme" event
            // belongs to the other branch.
            dialog.show();
        } else {
            // Same dialog shape, with the launcher_themer name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_themer) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_themer), null).build());
                            // The listing address is built by concatenating themer_package, so it
                            // tracks any change to that field.
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + themer_package));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyTSF(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "tsf".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "tsf", null).build());
        if (isAppInstalledCard(tsf_package, LauncherInstalled.mContext)) {
            Intent tsf = new Intent(Intent.ACTION_MAIN);
            // Explicit component: tsf_component must name an existing activity in tsf_package, or
            // the catch below runs.
            tsf.setComponent(new ComponentName(tsf_package, tsf_component));
            try {
                // ACTION_MAIN with a set component ignores intent filters and opens that exact
                // activity.
                LauncherInstalled.mContext.startActivity(tsf);
            } catch (ActivityNotFoundException anfe) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text("Cannot Find Play Store to open"));
            }
            // The loop calls SnackbarManager.show with identical text on each of its two passes, i
            // = 0 and i = 1; changing the bound changes how many times it is shown.
            for (int i = 0; i < 2; i++) {
                SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                        .type(SnackbarType.MULTI_LINE).text(LauncherInstalled.mContext.getString(R.string.applytsftoast)));
            }
        } else {
            // Same dialog shape, with the launcher_tsf name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_tsf) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_tsf), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.tsf.shell"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public static void applyUnicorn(Context mContext) {
        LauncherInstalled.mContext = mContext;
        // Labelled "unicorn".
        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_theme", "unicorn", null).build());
        if (isAppInstalledCard(unicorn_package, LauncherInstalled.mContext)) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            // CATEGORY_LAUNCHER plus setPackage resolves the package's main entry activity; no
            // theme extra is attached.
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setPackage(unicorn_package);
            // Started with no try/catch, so a package without a launcher entry raises an exception
            // from here.
            LauncherInstalled.mContext.startActivity(i);
            // The message text is a literal in the code rather than a string resource.
            SnackbarManager.show(Snackbar.with(LauncherInstalled.mContext)
                    .type(SnackbarType.MULTI_LINE).text("You will now be taken to the Unicorn main interface."));
        } else {
            // Same dialog shape, with the launcher_unicorn name.
            MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.activity)
                    .title(mContext.getString(R.string.launcher_notfound))
                    .content("Do you want to visit the " + mContext.getString(R.string.launcher_unicorn) + " Play Store Page?")
                    .theme(getDialogTheme(mContext))
                    .positiveText("INSTALL")
                    .positiveColor(MainActivity.activity.getResources().getColor(R.color.theme))
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "get_theme",
                                    LauncherInstalled.mContext.getString(R.string.launcher_unicorn), null).build());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=sg.ruqqq.IconThemer"));
                            LauncherInstalled.mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

}
