package com.talvito.swiss.util;
// PLACEHOLDER: replaced by its issue
public class GetDeviceInfo {
public static String getSizeName(android.content.Context c) { return ""; } public static String getDensityName(android.content.Context c) { return ""; }
}
