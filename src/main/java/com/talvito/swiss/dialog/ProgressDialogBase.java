package com.talvito.swiss.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.util.ApplyTheme;

/**
 * A progress dialog in the theme in force, shown by the host while a task runs; the host calls
 * dialogDismiss() when the task is done. Subclasses name the message.
 */
public abstract class ProgressDialogBase extends DialogFragment {

    protected abstract int message();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .content(message())
                .progress(true, 0)
                .theme(ApplyTheme.getTheme(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK)
                .build();
    }

    public void dialogDismiss() {
        dismiss();
    }
}
