/*
 * Shows the about screen, with the installed version name filled into the about_version string.
 */
package com.talvito.swiss.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvito.swiss.R;

/**
 * The app's name, version and what it is.
 */
public class AboutFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        String version;
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version part is left empty and the screen still shows.
            version = "";
        }
        ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        return view;
    }
}
