/*
 * A drawer item of type ITEM that also carries an icon resource id, which NavDrawerAdapter shows.
 * Instances come only from create, since the constructor is private.
 */
package com.talvito.swiss.fragment.drawer;

import android.content.Context;

/**
 * A main drawer entry with an icon.
 */
public class NavMenuItem extends NavDrawerItem {

    private final int icon;

    private NavMenuItem(int id, String label, int icon, boolean updateActionBarTitle) {
        super(id, label, ITEM, updateActionBarTitle);
        this.icon = icon;
    }

    public static NavMenuItem create(int id, String label, int icon, boolean updateActionBarTitle, Context context) {
        return new NavMenuItem(id, label, icon, updateActionBarTitle);
    }

    public int getIcon() {
        return icon;
    }
}
