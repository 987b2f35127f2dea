package com.talvito.swiss.fragment.drawer;

import android.content.Context;

/**
 * A smaller drawer entry below the section divider, without an icon.
 */
public class NavMenuSubItem extends NavDrawerItem {

    private NavMenuSubItem(int id, String label, boolean updateActionBarTitle) {
        super(id, label, SUB_ITEM, updateActionBarTitle);
    }

    public static NavMenuSubItem create(int id, String label, boolean updateActionBarTitle, Context context) {
        return new NavMenuSubItem(id, label, updateActionBarTitle);
    }
}
