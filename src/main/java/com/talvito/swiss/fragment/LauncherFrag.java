package com.talvito.swiss.fragment;
// PLACEHOLDER: replaced by its issue
public class LauncherFrag extends android.support.v4.app.Fragment {

}
