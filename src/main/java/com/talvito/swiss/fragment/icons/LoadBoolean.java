package com.talvito.swiss.fragment.icons;
// PLACEHOLDER: replaced by its issue
public class LoadBoolean {
public static boolean getValue() { return false; }
}
