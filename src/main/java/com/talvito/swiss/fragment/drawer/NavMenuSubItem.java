package com.talvito.swiss.fragment.drawer;

import android.content.Context;

/**
 * A smaller drawer entry below the section divider, without an icon.
 */
public class NavMenuSubItem implements NavDrawerItem {

    public static final int SUB_ITEM_TYPE = 3;

    private int id;
    private String label;
    private boolean updateActionBarTitle;

    private NavMenuSubItem() {
    }

    public static NavMenuSubItem create(int id, String label, boolean updateActionBarTitle, Context context) {
        NavMenuSubItem item = new NavMenuSubItem();
        item.id = id;
        item.label = label;
        item.updateActionBarTitle = updateActionBarTitle;
        return item;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return SUB_ITEM_TYPE;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean updateActionBarTitle() {
        return updateActionBarTitle;
    }
}
