package com.talvito.swiss.fragment.drawer;

/**
 * A divider between the main entries and the sub-items; it cannot be clicked.
 */
public class NavMenuSection implements NavDrawerItem {

    public static final int SECTION_TYPE = 2;

    private int id;
    private String label;

    private NavMenuSection() {
    }

    public static NavMenuSection create(int id, String label) {
        NavMenuSection section = new NavMenuSection();
        section.id = id;
        section.label = label;
        return section;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return SECTION_TYPE;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean updateActionBarTitle() {
        return false;
    }
}
