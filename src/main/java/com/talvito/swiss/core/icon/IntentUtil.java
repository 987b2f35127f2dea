package com.talvito.swiss.core.icon;
// PLACEHOLDER: replaced by its issue
public class IntentUtil {
public static void endWithIcon(android.app.Activity a, Integer id) {}
}
