package com.talvito.swiss.fragment.drawer;

/**
 * The drawer's top row with the app icon and name.
 */
public class NavMenuHeader extends NavDrawerItem {

    private NavMenuHeader(int id, String label) {
        super(id, label, HEADER, false);
    }

    public static NavMenuHeader create(int id, String label) {
        return new NavMenuHeader(id, label);
    }
}
