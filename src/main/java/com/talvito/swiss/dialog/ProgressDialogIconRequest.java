package com.talvito.swiss.dialog;

import com.talvito.swiss.R;

/**
 * Shown by the host while IconRequestFrag packs the chosen icons; the host dismisses it when the
 * mail is ready.
 */
public class ProgressDialogIconRequest extends ProgressDialogBase {

    @Override
    protected int message() {
        return R.string.request_progress;
    }
}
