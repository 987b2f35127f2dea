/*
 * Lists the supported launchers with their install state and applies the pack to the tapped one.
 * onCreateView walks NAMES and PACKAGES by index and asks LauncherInstalled for each package's
 * state string. It feeds name and state maps to a SimpleAdapter. A tap passes the row position to
 * apply, which picks the matching apply method. The three sequences are tied only by position, so
 * adding, removing or reordering a launcher means editing NAMES, PACKAGES, the switch and the two
 * edition indices together.
 */
package com.talvito.swiss.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.talvito.swiss.R;
import com.talvito.swiss.util.LauncherInstalled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Apply screen: every launcher the pack supports and whether it is installed; a tap applies
 * the pack to that launcher. Row i of NAMES, PACKAGES and the switch in apply belong together.
 */
public class LauncherFrag extends Fragment {

    /**
     * Label resources in row order; index 9 is Lucid and index 13 is Smart, which onCreateView
     * relies on.
     */
    private static final int[] NAMES = { R.string.launcher_action, R.string.launcher_adw,
            R.string.launcher_adwex, R.string.launcher_apex, R.string.launcher_atom,
            R.string.launcher_aviate, R.string.launcher_go, R.string.launcher_inspire,
            R.string.launcher_kklauncher, R.string.launcher_lucid, R.string.launcher_next,
            R.string.launcher_nine, R.string.launcher_nova, R.string.launcher_smart,
            R.string.launcher_solo, R.string.launcher_themer, R.string.launcher_tsf,
            R.string.launcher_unicorn };

    /**
     * Package names in the same order as NAMES; both arrays need the same length, since the loop
     * indexes PACKAGES within the bounds of NAMES.
     */
    private static final String[] PACKAGES = { LauncherInstalled.action_package,
            LauncherInstalled.adw_package, LauncherInstalled.adwex_package,
            LauncherInstalled.apex_package, LauncherInstalled.atom_package,
            LauncherInstalled.aviate_package, LauncherInstalled.go_package,
            LauncherInstalled.inspire_package, LauncherInstalled.kklauncher_package,
            LauncherInstalled.lucid_package, LauncherInstalled.next_package,
            LauncherInstalled.nine_package, LauncherInstalled.nova_package,
            LauncherInstalled.smartfree_package, LauncherInstalled.solo_package,
            LauncherInstalled.themer_package, LauncherInstalled.tsf_package,
            LauncherInstalled.unicorn_package };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_launcher, container, false);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < NAMES.length; i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", getString(NAMES[i]));
            // The state string is shown in the row as returned; the code only ever compares it
            // with "Installed".
            String state = LauncherInstalled.isInstalled(getActivity(), PACKAGES[i]);
            // Lucid and Smart Launcher count as installed in either edition, as their apply
            // methods do.
            if ((i == 9 || i == 13) && !"Installed".equals(state)) {
                // The second edition is asked only when the first isn't reported as "Installed",
                // and its answer then replaces the first: for row 9 with only the pro edition
                // present, the row shows the state returned for lucidpro_package.
                state = LauncherInstalled.isInstalled(getActivity(),
                        i == 9 ? LauncherInstalled.lucidpro_package : LauncherInstalled.smartpro_package);
            }
            row.put("state", state);
            rows.add(row);
        }
        // The keys "name" and "state" map, in order, to launcher_name and launcher_state in each
        // row layout.
        list.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.fragment_launcher_item,
                new String[] { "name", "state" }, new int[] { R.id.launcher_name, R.id.launcher_state }));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position equals the index into NAMES because rows were added in array
                // order with no header row.
                apply(getActivity(), position);
            }
        });
        return list;
    }

    /**
     * Maps a row position to its launcher's apply method, following the order of NAMES.
     */
    private static void apply(Activity a, int position) {
        switch (position) {
            case 0: LauncherInstalled.applyAction(a); break;
            case 1: LauncherInstalled.applyAdw(a); break;
            case 2: LauncherInstalled.applyAdwEX(a); break;
            case 3: LauncherInstalled.applyApex(a); break;
            case 4: LauncherInstalled.applyAtom(a); break;
            case 5: LauncherInstalled.applyAviate(a); break;
            case 6: LauncherInstalled.applyGo(a); break;
            case 7: LauncherInstalled.applyInspire(a); break;
            case 8: LauncherInstalled.applyKK(a); break;
            case 9: LauncherInstalled.applyLucid(a); break;
            case 10: LauncherInstalled.applyNext(a); break;
            case 11: LauncherInstalled.applyNine(a); break;
            case 12: LauncherInstalled.applyNova(a); break;
            case 13: LauncherInstalled.applySmart(a); break;
            case 14: LauncherInstalled.applySolo(a); break;
            case 15: LauncherInstalled.applyThemer(a); break;
            case 16: LauncherInstalled.applyTSF(a); break;
            // Position 17, Unicorn, and any position past it land here.
            default: LauncherInstalled.applyUnicorn(a); break;
        }
    }
}
