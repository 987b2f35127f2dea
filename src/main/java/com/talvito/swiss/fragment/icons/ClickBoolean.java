package com.talvito.swiss.fragment.icons;
// PLACEHOLDER: replaced by its issue
public class ClickBoolean {
public static boolean getValue() { return false; } public static void setValue(boolean v) {}
}
