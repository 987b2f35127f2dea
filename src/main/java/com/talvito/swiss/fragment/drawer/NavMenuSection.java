package com.talvito.swiss.fragment.drawer;

/**
 * A divider between the main entries and the sub-items.
 */
public class NavMenuSection extends NavDrawerItem {

    private NavMenuSection(int id, String label) {
        super(id, label, SECTION, false);
    }

    public static NavMenuSection create(int id, String label) {
        return new NavMenuSection(id, label);
    }
}
