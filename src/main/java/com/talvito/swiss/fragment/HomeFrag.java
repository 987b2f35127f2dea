package com.talvito.swiss.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;

/**
 * The welcome screen shown at start and by Home in the drawer; its buttons open Help and the
 * developer's other apps.
 */
public class HomeFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.home_help).setOnClickListener(open(106));
        view.findViewById(R.id.home_more).setOnClickListener(open(205));
        return view;
    }

    /**
     * Opens a screen of MainActivity.onNavItemSelected. Drawer item 0 is checked first, as the
     * options menu does, so that back returns to Home instead of finishing.
     */
    private View.OnClickListener open(final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mDrawerListLeft.setItemChecked(0, true);
                ((MainActivity) getActivity()).onNavItemSelected(id);
            }
        };
    }
}
