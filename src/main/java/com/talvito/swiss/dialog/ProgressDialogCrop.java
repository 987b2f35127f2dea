package com.talvito.swiss.dialog;

import com.talvito.swiss.R;

/**
 * Shown while the full view writes the wallpaper file that goes to the crop.
 */
public class ProgressDialogCrop extends ProgressDialogBase {

    @Override
    protected int message() {
        return R.string.wallpaper_crop_progress;
    }
}
