package com.talvito.swiss.fragment.icons;

import com.talvito.swiss.core.icon.IconLoad;

/**
 * Tells whether the icon list is loaded.
 */
public class LoadBoolean {

    public static boolean getValue() {
        return IconLoad.getIconsApps() != null;
    }
}
