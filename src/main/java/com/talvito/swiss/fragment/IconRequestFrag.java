package com.talvito.swiss.fragment;
// PLACEHOLDER: replaced by its issue
public class IconRequestFrag extends android.support.v4.app.Fragment {
public static String SAVE_LOC2 = ""; public interface TaskCallbacks { void onPreExecute2(); void onPostExecute2(StringBuilder result); }
}
