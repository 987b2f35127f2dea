package com.talvito.swiss.core.wallpaper;
// PLACEHOLDER: replaced by its issue
public class UtilCat {
public static java.util.ArrayList<NodeCategory> getValue() { return null; }
}
