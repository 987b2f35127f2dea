package com.talvito.swiss.fragment.drawer;

/**
 * The drawer's top row with the app icon and name; it cannot be clicked.
 */
public class NavMenuHeader implements NavDrawerItem {

    public static final int HEADER_TYPE = 0;

    private int id;
    private String label;

    private NavMenuHeader() {
    }

    public static NavMenuHeader create(int id, String label) {
        NavMenuHeader header = new NavMenuHeader();
        header.id = id;
        header.label = label;
        return header;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return HEADER_TYPE;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean updateActionBarTitle() {
        return false;
    }
}
