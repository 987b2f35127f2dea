package com.talvito.swiss.fragment.drawer;

/**
 * One row of the navigation drawer. The type tells the adapter which kind of row to draw; header
 * and section rows cannot be clicked.
 */
public class NavDrawerItem {

    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public static final int SECTION = 2;
    public static final int SUB_ITEM = 3;

    private final int id;
    private final String label;
    private final int type;
    private final boolean updateActionBarTitle;

    protected NavDrawerItem(int id, String label, int type, boolean updateActionBarTitle) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.updateActionBarTitle = updateActionBarTitle;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return type == ITEM || type == SUB_ITEM;
    }

    public boolean updateActionBarTitle() {
        return updateActionBarTitle;
    }
}
