/*
 * Builds the icon grid and routes taps on it. The grid gets its adapter only inside the callback
 * given to IconLoad.load, so it has no items until that callback runs. Each tap reads the static
 * pick-mode flag in ClickBoolean. When the flag is set, the icon's drawable id goes back through
 * IntentUtil; otherwise an IconDialog preview opens.
 */
package com.talvito.swiss.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvito.swiss.R;
import com.talvito.swiss.core.icon.IconLoad;
import com.talvito.swiss.core.icon.IntentUtil;
import com.talvito.swiss.dialog.IconDialog;
import com.talvito.swiss.fragment.adapters.IconAdapter;
import com.talvito.swiss.fragment.icons.ClickBoolean;

/**
 * The grid of all icons with their names. A tap opens the preview, or in pick mode hands the
 * icon back to the launcher.
 */
public class IconsFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final GridView grid = (GridView) inflater.inflate(R.layout.fragment_icons, container, false);
        // The grid is final so the callback can reach it. The icon list is read from IconLoad only
        // when the callback fires, not earlier.
        IconLoad.load(getActivity(), new Runnable() {
            @Override
            public void run() {
                grid.setAdapter(new IconAdapter(grid.getContext(), IconLoad.getIconsApps()));
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // IconAdapter.getItem returns an Icon, which is why this cast holds.
                IconLoad.Icon icon = (IconLoad.Icon) parent.getItemAtPosition(position);
                if (ClickBoolean.getValue()) {
                    IntentUtil.endWithIcon(getActivity(), icon.drawableId);
                } else {
                    new IconDialog(icon.drawableId, icon.name).show(getFragmentManager(), "Dialog");
                }
            }
        });
        return grid;
    }
}
