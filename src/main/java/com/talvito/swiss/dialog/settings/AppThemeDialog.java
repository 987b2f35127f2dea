package com.talvito.swiss.dialog.settings;
// PLACEHOLDER: replaced by its issue
public class AppThemeDialog extends android.support.v4.app.DialogFragment {
public interface AlertPositiveListener_app_theme { void onPositiveClick_app_theme(int position); }
}
