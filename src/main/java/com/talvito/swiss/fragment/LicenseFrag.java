package com.talvito.swiss.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvito.swiss.R;
import com.talvito.swiss.util.PrefHelper;

/**
 * Opened by the unlicensed retry dialog: the licence could not be checked; the button runs the
 * check again.
 */
public class LicenseFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_license, container, false);
        view.findViewById(R.id.license_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefHelper.getConfigLicense(getActivity());
            }
        });
        return view;
    }
}
