/*
 * Wires the settings screen's two controls to stored preferences. The theme row opens
 * AppThemeDialog under the tag "app_theme". The overlay checkbox starts from
 * PrefHelper.getDrawerOverlay, where 1 means checked. Each change writes 1 or 0 under
 * PrefHelper.KEY_DRAWER_OVERLAY in the default shared preferences.
 */
package com.talvito.swiss.fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talvito.swiss.R;
import com.talvito.swiss.dialog.settings.AppThemeDialog;
import com.talvito.swiss.util.PrefHelper;

/**
 * The settings: the app theme, chosen in AppThemeDialog, and whether the drawer opens over the
 * toolbar, which takes effect when the activity is next created.
 */
public class SettingsFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.settings_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppThemeDialog().show(getFragmentManager(), "app_theme");
            }
        });
        CheckBox overlay = (CheckBox) view.findViewById(R.id.settings_overlay);
        // Any stored value other than 1 leaves the box unchecked.
        overlay.setChecked(PrefHelper.getDrawerOverlay(getActivity()) == 1);
        // The listener is attached after setChecked, so filling in the saved state does not write
        // it back.
        overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // commit writes synchronously, so the value is stored before the activity is next
                // created.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putInt(PrefHelper.KEY_DRAWER_OVERLAY, isChecked ? 1 : 0).commit();
            }
        });
        return view;
    }
}
