/*
 * Shows one icon enlarged in a themed material dialog, titled with the icon's name. The drawable
 * id and the name travel in the fragment arguments, and onCreateDialog reads them back from there,
 * also when the fragment is recreated.
 */
package com.talvito.swiss.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.R;
import com.talvito.swiss.util.ApplyTheme;

/**
 * Preview of one icon: the icon large, titled with its name.
 */
public class IconDialog extends DialogFragment {

    /**
     * Argument keys shared by the constructor, which writes them, and onCreateDialog, which reads
     * them.
     */
    private static final String KEY_ID = "drawable_id";
    private static final String KEY_NAME = "name";

    /** Used when the fragment is restored; the arguments come back with it. */
    public IconDialog() {
    }

    public IconDialog(Integer drawableId, String name) {
        Bundle args = new Bundle();
        args.putInt(KEY_ID, drawableId);
        args.putString(KEY_NAME, name);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, since the dialog hosts the view itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_icon, null);
        ((ImageView) view.findViewById(R.id.icon_large)).setImageResource(getArguments().getInt(KEY_ID));
        // ApplyTheme value 0 gives the light dialog; any other value gives the dark one.
        return new MaterialDialog.Builder(getActivity())
                .title(getArguments().getString(KEY_NAME))
                .customView(view, false)
                .theme(ApplyTheme.getTheme(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK)
                .build();
    }
}
