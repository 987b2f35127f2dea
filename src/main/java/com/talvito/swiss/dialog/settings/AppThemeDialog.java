package com.talvito.swiss.dialog.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.R;
import com.talvito.swiss.util.ApplyTheme;

/**
 * A single choice of Light (0) and Dark (1), the saved one checked; OK hands the choice to the
 * host activity.
 */
public class AppThemeDialog extends DialogFragment {

    public interface AlertPositiveListener_app_theme {
        void onPositiveClick_app_theme(int position);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.settings_theme)
                .items(R.array.settings_themes)
                // Called when OK is pressed, with the checked position. The fragment is removed
                // first so that it does not come back when the activity is recreated.
                .itemsCallbackSingleChoice(ApplyTheme.getConfigTheme(getActivity()),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                dismiss();
                                ((AlertPositiveListener_app_theme) getActivity()).onPositiveClick_app_theme(which);
                                return true;
                            }
                        })
                .theme(ApplyTheme.getTheme(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK)
                .positiveText(R.string.settings_ok)
                .positiveColor(getResources().getColor(R.color.theme))
                .build();
    }
}
