package com.talvito.swiss.fragment.drawer;

/**
 * One row of the navigation drawer. The type tells the adapter which kind of row to draw.
 */
public interface NavDrawerItem {
    int getId();
    String getLabel();
    int getType();
    boolean isEnabled();
    boolean updateActionBarTitle();
}
