package com.talvito.swiss.core.icon;
// PLACEHOLDER: replaced by its issue
public class IconLoad {
public static Object getIconsApps() { return null; }
}
