package com.talvito.swiss.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.R;
import com.talvito.swiss.util.ApplyTheme;

/**
 * Shown by the host while IconRequestFrag packs the chosen icons; the host dismisses it when the
 * mail is ready.
 */
public class ProgressDialogIconRequest extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .content(R.string.request_progress)
                .progress(true, 0)
                .theme(ApplyTheme.getTheme(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK)
                .build();
    }

    public void dialogDismiss() {
        dismiss();
    }
}
